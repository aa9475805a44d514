package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

/**
 * A keyword chip of an index row (subKeywordList of main data): its text and the action it opens.
 */
public class SubKeyword implements Serializable {
	private static final long serialVersionUID = -2075304918856341162L;
	private String name;
	private String action;

	public String getAction() {
		return action;
	}

	public String getName() {
		return name;
	}

}
