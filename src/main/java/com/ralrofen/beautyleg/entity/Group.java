package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

/**
 * A model group of the group tab, as groupList.jsp sends it (id, name, description, coverimage).
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 3906417342093315736L;
	private long id;
	private String name;
	private String description;
	private String coverimage;

	public String getCoverimage() {
		return coverimage;
	}

	public String getDescription() {
		return description;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
