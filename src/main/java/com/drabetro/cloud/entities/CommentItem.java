/*
 * A single comment. ReplyCommentActivity asks for this type as the response to a published
 * comment.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class CommentItem implements Serializable {
	private int id;
	/**
	 * created is kept as a string; nothing here parses it as a date.
	 */
	private String contentid, nickname, content, created;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getContentid() { return contentid; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getCreated() { return created; }
	public void setCreated(String created) { this.created = created; }
}
