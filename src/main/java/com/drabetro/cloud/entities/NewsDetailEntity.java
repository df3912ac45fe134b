/*
 * Fields for showing and sharing one item: title, share url and image, thumb, content id, summary
 * and publish text.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class NewsDetailEntity implements Serializable {
	/**
	 * Public and without accessors, unlike the other fields, so it is set and read directly.
	 */
	public int appId;
	private String title, share_url, share_image, thumb, contentid, summary, published_format_v1;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getShare_url() { return share_url; }
	public void setShare_url(String share_url) { this.share_url = share_url; }
	public void setShare_image(String share_image) { this.share_image = share_image; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public void setSummary(String summary) { this.summary = summary; }
	public void setPublished_format_v1(String published_format_v1) { this.published_format_v1 = published_format_v1; }
}
