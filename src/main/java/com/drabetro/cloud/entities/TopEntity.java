/*
 * Serializable data holder pairing an icon string and a menu id with a list of NewItem entries,
 * read and written through plain getters and setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class TopEntity implements Serializable {
	private String icon;
	private List<NewItem> list;
	private String menu_id;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<NewItem> getList() {
		return list;
	}

	public void setList(List<NewItem> list) {
		this.list = list;
	}

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}
}
