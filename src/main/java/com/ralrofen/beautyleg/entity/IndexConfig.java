/*
 * Serializable triple of strings, title, dataurl and type, stored and returned unchanged. All
 * three stay null until their setters run, and nothing checks that dataurl is a well-formed URL.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class IndexConfig implements Serializable {
	private static final long serialVersionUID = -4633543956784925751L;
	private String title;
	private String dataurl;

	private String type;

	public String getDataurl() {
		return dataurl;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setDataurl(String dataurl) {
		this.dataurl = dataurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
