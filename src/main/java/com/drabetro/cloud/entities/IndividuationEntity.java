/*
 * The home list response: MainActivity passes this type to its request and turns each entry of
 * lists into a component view.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class IndividuationEntity implements Serializable {
	private List<IndividuationListEntity> lists;

	public List<IndividuationListEntity> getLists() { return lists; }
	public void setLists(List<IndividuationListEntity> lists) { this.lists = lists; }
}
