/*
 * Thin wrappers over fastjson's JSON that turn json text into a bean and an object back into json
 * text.
 */
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonTools {

	/** Parses json into an instance of cls; null json gives null. */
	public static <T> T createJsonBean(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static String createJsonString(Object object) {
		return JSON.toJSONString(object);
	}
}
