/*
 * One home component: its items, title, icon url and several integer flags.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class IndividuationListEntity implements Serializable {
	/**
	 * The component's items; for components that are not short videos, MainActivity hands this
	 * list to a TopEntity.
	 */
	private List<NewItem> lists;
	private boolean nextPage;
	/**
	 * These integers are 0 when they are not set.
	 */
	private int module_type, component_type, show_more;
	private String title, icon_url;
	private int listid;

	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }
	public boolean isNextPage() { return nextPage; }
	public void setNextPage(boolean nextPage) { this.nextPage = nextPage; }
	public int getModule_type() { return module_type; }
	public void setModule_type(int module_type) { this.module_type = module_type; }
	public int getComponent_type() { return component_type; }
	public void setComponent_type(int component_type) { this.component_type = component_type; }
	public int getShow_more() { return show_more; }
	public void setShow_more(int show_more) { this.show_more = show_more; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	/**
	 * MainActivity uses this as the TopEntity icon.
	 */
	public String getIcon_url() { return icon_url; }
	public void setIcon_url(String icon_url) { this.icon_url = icon_url; }
	/**
	 * Reads listid; its setter is setListid.
	 */
	public int getListidd() { return listid; }
	public void setListid(int listid) { this.listid = listid; }
}
