/*
 * One section entry: name, type and action strings, an int feedSize and two child lists, SubItem
 * and SubKeyword. Both list getters hand back the stored reference rather than a copy, so callers
 * share it and can modify it. Either list is null until its setter runs.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.List;

public class MainItem implements Serializable {
	private static final long serialVersionUID = -5795161781037105370L;
	private String name;

	private String type;
	
	private String action;

	/**
	 * The explicit 0 equals the int default; nothing ties this value to the size of subItemList.
	 */
	private int feedSize = 0;
	private List<SubItem> subItemList;
	private List<SubKeyword> subKeywordList;

	public String getAction() {
		return action;
	}

	public int getFeedSize() {
		return feedSize;
	}

	public String getName() {
		return name;
	}

	public List<SubItem> getSubItemList() {
		return subItemList;
	}

	public List<SubKeyword> getSubKeywordList() {
		return subKeywordList;
	}

	public String getType() {
		return type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setFeedSize(int feedSize) {
		this.feedSize = feedSize;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubItemList(List<SubItem> subItemList) {
		this.subItemList = subItemList;
	}

	public void setSubKeywordList(List<SubKeyword> subKeywordList) {
		this.subKeywordList = subKeywordList;
	}

	public void setType(String type) {
		this.type = type;
	}

}
