/*
 * A push payload. MainActivity parses the stored JSON into this type with FastJsonTools, and
 * because it extends NewItem it opens the news detail as it is.
 */
package com.drabetro.cloud.entities;

public class PushNotificationEntity extends NewItem {
	private String content;
	private int modelid;
	private String pageSource;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getModelid() { return modelid; }
	public void setModelid(int modelid) { this.modelid = modelid; }
	public String getPageSource() { return pageSource; }
	public void setPageSource(String pageSource) { this.pageSource = pageSource; }
}
