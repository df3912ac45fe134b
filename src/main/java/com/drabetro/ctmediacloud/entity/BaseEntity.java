/*
 * fastjson fills this bean from each answer, and send also builds one by hand with code -1 on
 * failure. It is Serializable so that deliver can put it in an Intent.
 */
package com.drabetro.ctmediacloud.entity;

import java.io.Serializable;

/** The envelope of every CMS answer: code 200 is success, 401 means the login has expired. */
public class BaseEntity implements Serializable {
	private int code;
	private String message;

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
