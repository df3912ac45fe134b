/*
 * One page of comments from the server: the items, a total count and whether a further page
 * exists. total and nextpage stay 0 and false when they are not set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {
	private List<CommentItem> lists;
	private int total;
	private boolean nextpage;

	public List<CommentItem> getLists() { return lists; }
	public void setLists(List<CommentItem> lists) { this.lists = lists; }
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
}
