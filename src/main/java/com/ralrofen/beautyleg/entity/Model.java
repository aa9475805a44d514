/*
 * Serializable record for one Model: numeric id and groupid, two name strings, status and flag
 * ints, a cover image string, a creation Date, an album count and a description. Accessors pass
 * values straight through without validation.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.Date;

public class Model implements Serializable {
	private static final long serialVersionUID = 7239414052376264598L;
	private long id;
	private String name;
	private String namecn;
	private int status;
	private int flag;
	private long groupid;
	private String coverimage;
	/**
	 * Date is mutable and is stored and returned by reference, so changing the Date passed to
	 * setCreatetime or returned by getCreatetime changes this Model too.
	 */
	private Date createtime;
	/**
	 * albumcount is set independently; nothing here counts albums or keeps it in step with other
	 * data.
	 */
	private int albumcount;
	private String description;

	public int getAlbumcount() {
		return albumcount;
	}

	public String getCoverimage() {
		return coverimage;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public String getDescription() {
		return description;
	}

	public int getFlag() {
		return flag;
	}

	public long getGroupid() {
		return groupid;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNamecn() {
		return namecn;
	}

	public int getStatus() {
		return status;
	}

	public void setAlbumcount(int albumcount) {
		this.albumcount = albumcount;
	}

	public void setCoverimage(String coverimage) {
		this.coverimage = coverimage;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNamecn(String namecn) {
		this.namecn = namecn;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
