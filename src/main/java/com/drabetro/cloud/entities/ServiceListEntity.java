/*
 * A service entry with an icon, a name and keywords, all kept as plain strings and filled only
 * through the setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class ServiceListEntity implements Serializable {
	private String ico, name, keywords;

	public String getIco() { return ico; }
	public void setIco(String ico) { this.ico = ico; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getKeywords() { return keywords; }
	public void setKeywords(String keywords) { this.keywords = keywords; }
}
