/*
 * Serializable holder for one album item: a description, an index number and a name, each read and
 * written through plain getters and setters with no checks.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

/**
 * 
 * 专辑项目，每个项目有标题和描述
 * 
 *
 */
public class AlbumItem implements Serializable{
	/**
	 * Fixed serial id, so serialized items stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -6744310960629624936L;
	
	/** 专辑项目描述 */
	private String description;
	
	/** 专辑项目编号 */
	private int itemIdx;
	
	/** 专辑项目名称 */
	private String itemName;

	public String getDescription() {
		return description;
	}

	public int getItemIdx() {
		return itemIdx;
	}

	public String getItemName() {
		return itemName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setItemIdx(int itemIdx) {
		this.itemIdx = itemIdx;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	
}
