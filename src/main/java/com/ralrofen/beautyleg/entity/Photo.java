/*
 * Serializable record for one photo: filedirectory and filename locate the file, idx gives its
 * position, and thumbpicurl holds a thumbnail URL. Every accessor stores or returns its field
 * unchanged; strings start null and idx 0 until set.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class Photo implements Serializable {
	private static final long serialVersionUID = -7903231701023662658L;

	private String filedirectory;
	private String filename;
	private int idx;
	private String thumbpicurl;

	public String getFiledirectory() {
		return filedirectory;
	}

	public String getFilename() {
		return filename;
	}

	public int getIdx() {
		return idx;
	}

	public String getThumbpicurl() {
		return thumbpicurl;
	}

	public void setFiledirectory(String filedirectory) {
		this.filedirectory = filedirectory;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setThumbpicurl(String thumbpicurl) {
		this.thumbpicurl = thumbpicurl;
	}

}
