/*
 * Serializable record for one animated item: its album (albumid), its position (idx), its file
 * location (filedirectory plus filename), a videoUrl and several int and string attributes. Every
 * accessor only stores or returns its field, with no validation or defaults, so numeric fields
 * read 0 and strings read null until set.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class Gif implements Serializable {
	/**
	 * Fixed stream version shared by serialized copies; changing it makes earlier serialized Gif
	 * objects unreadable.
	 */
	private static final long serialVersionUID = -8209771766548902350L;
	
	private long id;
	private long albumid;
	private String filedirectory;
	private String filename;
	private int idx;
	private int portrait;
	private String description;
	/**
	 * status, worktype and portrait are plain ints whose allowed values are not checked here; any
	 * int is stored as given.
	 */
	private int status;
	private int worktype;
	private String srcuser;
	private String videoUrl;
	
	public long getAlbumid() {
		return albumid;
	}
	public String getDescription() {
		return description;
	}
	public String getFiledirectory() {
		return filedirectory;
	}
	public String getFilename() {
		return filename;
	}
	public long getId() {
		return id;
	}
	public int getIdx() {
		return idx;
	}
	public int getPortrait() {
		return portrait;
	}
	public String getSrcuser() {
		return srcuser;
	}
	public int getStatus() {
		return status;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public int getWorktype() {
		return worktype;
	}
	public void setAlbumid(long albumid) {
		this.albumid = albumid;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFiledirectory(String filedirectory) {
		this.filedirectory = filedirectory;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	public void setPortrait(int portrait) {
		this.portrait = portrait;
	}
	public void setSrcuser(String srcuser) {
		this.srcuser = srcuser;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setWorktype(int worktype) {
		this.worktype = worktype;
	}
	
	

}
