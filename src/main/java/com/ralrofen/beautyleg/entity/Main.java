/*
 * Serializable container pairing a list of MainItem entries with a long lastupdatetime. The list
 * is held by reference: edits made through getMainItems change this object, and the list stays
 * null until set.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.List;

public class Main implements Serializable {
	private static final long serialVersionUID = -5427078730413994571L;
	private List<MainItem> mainItems;
	private long lastupdatetime;

	public long getLastupdatetime() {
		return lastupdatetime;
	}

	public List<MainItem> getMainItems() {
		return mainItems;
	}

	public void setLastupdatetime(long lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}

	public void setMainItems(List<MainItem> mainItems) {
		this.mainItems = mainItems;
	}

}
