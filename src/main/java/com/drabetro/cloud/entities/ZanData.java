/*
 * Content id, url and site id, fixed at construction; the class has no setters, so a built
 * instance never changes.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class ZanData implements Serializable {
	private String contentid, url, siteid;

	public ZanData(String contentid, String url, String siteid) {
		this.contentid = contentid;
		this.url = url;
		this.siteid = siteid;
	}

	public String getContentid() { return contentid; }
	public String getUrl() { return url; }
	public String getSiteid() { return siteid; }
}
