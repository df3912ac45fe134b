/*
 * A news item as the app carries it between screens. List rows show its title, source and thumb,
 * and the detail screen shows its title and loads its url.
 */
package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * Serializable so ActivityUtils can put it in the intent as the "newsItem" extra. MultiItemEntity
 * lets adapters that choose rows by item type use it.
 */
public class NewItem implements Serializable, MultiItemEntity {
	/**
	 * PushNotificationEntity extends this class, so a parsed push payload fills these same fields.
	 */
	private String contentid, title, summary, url, share_url, thumb, video, siteid, published_format_v1, created, source;
	/**
	 * Numbers that are not set stay 0 and strings stay null; NewsDetailActivity treats a null or
	 * empty url as nothing to load.
	 */
	private int appid, menuId, total, pv, is_collected, collection, is_digg, digg, comments;

	/**
	 * Always 0, so in such adapters every item maps to the same view type.
	 */
	@Override
	public int getItemType() { return 0; }

	public String getContentid() { return contentid; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getShare_url() { return share_url; }
	public void setShare_url(String share_url) { this.share_url = share_url; }
	/**
	 * thumb is the image that NewsListAdapter loads with Glide.
	 */
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public String getVideo() { return video; }
	public void setVideo(String video) { this.video = video; }
	public String getSiteid() { return siteid; }
	public void setSiteid(String siteid) { this.siteid = siteid; }
	public String getPublished_format_v1() { return published_format_v1; }
	public void setPublished_format_v1(String published_format_v1) { this.published_format_v1 = published_format_v1; }
	public String getCreated() { return created; }
	public void setCreated(String created) { this.created = created; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public int getMenuId() { return menuId; }
	public void setMenuId(int menuId) { this.menuId = menuId; }
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public int getPv() { return pv; }
	public void setPv(int pv) { this.pv = pv; }
	public int getIs_collected() { return is_collected; }
	public void setIs_collected(int is_collected) { this.is_collected = is_collected; }
	public int getCollection() { return collection; }
	public void setCollection(int collection) { this.collection = collection; }
	public int getIs_digg() { return is_digg; }
	public void setIs_digg(int is_digg) { this.is_digg = is_digg; }
	public int getDigg() { return digg; }
	public void setDigg(int digg) { this.digg = digg; }
	public int getComments() { return comments; }
	public void setComments(int comments) { this.comments = comments; }
}
