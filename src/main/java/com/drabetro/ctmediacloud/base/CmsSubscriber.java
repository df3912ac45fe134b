/*
 * Each request gets its own subclass instance. On code 401, deliver uses this context to send the
 * login-expired broadcast.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/** Receives the answer of one CTMediaCloudRequest call on the main thread. */
public abstract class CmsSubscriber<T> {
	private final Context context;

	public CmsSubscriber(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public abstract void onSuccess(T t);

	public abstract void onFailure(String message);
}
