/*
 * Serializable entry describing one item: id, type, title, two image URL strings, albumtype, the
 * zan and click longs, flag, brief, action and update. It can be built empty or through the
 * six-argument constructor and then completed with setters. Accessors do no checking or
 * conversion.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class SubItem implements Serializable{
	private static final long serialVersionUID = -3817245039320982652L;
	private long id;
	private String type;
	private String title;
	private String imgh_url;
	private String imgv_url;
	private int albumtype;
	private long zan;
	private long click;
	private int flag;
	private String brief;
	private String action;
	/**
	 * update is kept as a plain String; nothing here parses or validates it.
	 */
	private String update;
	/**
	 * Explicit no-arg constructor, required because the six-argument one suppresses Java's
	 * implicit default.
	 */
	public SubItem(){}
	/**
	 * Sets only id, type, title, imgh_url, zan and action. imgv_url, brief and update stay null,
	 * and albumtype, click and flag stay 0.
	 */
	public SubItem(long id, String type, String title, String imgh_url,
			long zan, String action) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.imgh_url = imgh_url;
		this.zan = zan;
		this.action = action;
	}
	public String getAction() {
		return action;
	}
	public int getAlbumtype() {
		return albumtype;
	}
	public String getBrief() {
		return brief;
	}
	public long getClick() {
		return click;
	}
	public int getFlag() {
		return flag;
	}
	public long getId() {
		return id;
	}
	public String getImgh_url() {
		return imgh_url;
	}
	public String getImgv_url() {
		return imgv_url;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public String getUpdate() {
		return update;
	}
	public long getZan() {
		return zan;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setAlbumtype(int albumtype) {
		this.albumtype = albumtype;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setClick(long click) {
		this.click = click;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImgh_url(String imgh_url) {
		this.imgh_url = imgh_url;
	}
	public void setImgv_url(String imgv_url) {
		this.imgv_url = imgv_url;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpdate(String update) {
		this.update = update;
	}
	public void setZan(long zan) {
		this.zan = zan;
	}
	
	
}
