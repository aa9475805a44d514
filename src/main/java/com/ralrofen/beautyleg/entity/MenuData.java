/*
 * Serializable holder for two lists, Group and Model. Each is stored and returned by reference and
 * is null until set, so callers should expect a missing list.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.List;

public class MenuData implements Serializable {
	private static final long serialVersionUID = 7555110103952745250L;
	private List<Group> groups;
	private List<Model> models;

	public List<Group> getGroups() {
		return groups;
	}

	public List<Model> getModels() {
		return models;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}

	public void setModels(List<Model> models) {
		this.models = models;
	}

}
