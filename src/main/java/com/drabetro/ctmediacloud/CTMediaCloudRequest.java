/*
 * Each public method only names an API path, picks GET or POST and lists its parameters. send
 * queues the call on the shared pool, fetch does the HTTP exchange, and deliver hands the outcome
 * to the subscriber through a main-looper Handler. All callers share the one instance and
 * therefore one pool. A call without a subscriber, such as requestTj, is fire-and-forget: its
 * outcome is dropped.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.entity.BaseEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the CMS API at the base URL of system property "cms.base.url". Each request runs on a
 * background thread; the answer {"code", "message", "data"} reaches the subscriber on the main thread:
 * onSuccess with "data" parsed into the given class when code is 200, else onFailure with the message.
 */
public class CTMediaCloudRequest {
	private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();
	/**
	 * A cached pool creates threads as calls arrive and reuses idle ones, so concurrent requests
	 * don't wait behind each other.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static CTMediaCloudRequest getInstance() {
		return INSTANCE;
	}

	public <T> void requestMoreNewsList(String specialList, String memberId, String listId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
		send(false, "news/list", cls, subscriber, "special", specialList, "memberid", memberId, "listid", listId, "page", page, "pagesize", pageSize);
	}

	public <T> void requestNewsMoreListData(int listId, int page, int pageSize, String lat, String lng, String cityCode, String memberId, String areas, Class<T> cls, CmsSubscriber<T> subscriber) {
		send(false, "individuation/list", cls, subscriber, "listid", listId, "page", page, "pagesize", pageSize, "lat", lat, "lng", lng, "citycode", cityCode, "memberid", memberId, "areas", areas);
	}

	/** Likes the content; the answer is the content as it stood before the like. */
	public <T> void requestZan(String contentId, String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
		send(true, "zan", cls, subscriber, "contentid", contentId, "memberid", memberId);
	}

	/** Counts one event of the given type (AppConfig.TJs) for the content; nobody waits for the answer. */
	public void requestTj(String contentId, int appId, String type) {
		send(true, "tj", null, null, "contentid", contentId, "appid", appId, "type", type);
	}

	public <T> void requestAddCollection(String memberId, String siteId, int appId, String contentId, String url, Class<T> cls, CmsSubscriber<T> subscriber) {
		send(true, "collection/add", cls, subscriber, "memberid", memberId, "siteid", siteId, "appid", appId, "contentid", contentId, "url", url);
	}

	public <T> void requestCancelCollection(String memberId, String siteId, int appId, String contentId, String url, Class<T> cls, CmsSubscriber<T> subscriber) {
		send(true, "collection/cancel", cls, subscriber, "memberid", memberId, "siteid", siteId, "appid", appId, "contentid", contentId, "url", url);
	}

	public <T> void requestCommentList(String contentId, int appId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
		send(false, "comment/list", cls, subscriber, "contentid", contentId, "appid", appId, "page", page, "pagesize", pageSize);
	}

	/** Publishes a comment; the answer is the stored comment. */
	public <T> void requestPublishComment(String contentId, int appId, String siteId, String memberId, String content, Class<T> cls, CmsSubscriber<T> subscriber) {
		send(true, "comment/publish", cls, subscriber, "contentid", contentId, "appid", appId, "siteid", siteId, "memberid", memberId, "content", content);
	}

	/** params: name, value pairs; null values are left out. */
	private <T> void send(boolean post, String path, Class<T> cls, CmsSubscriber<T> subscriber, Object... params) {
		executor.execute(() -> {
			BaseEntity answer;
			T data = null;
			try {
				String json = fetch(post, path, params);
				// The body is parsed twice: first into the envelope for code and message, then
				// only its "data" field into cls. A null cls skips the second parse, and a later
				// success is then delivered as onSuccess(null).
				answer = FastJsonTools.createJsonBean(json, BaseEntity.class);
				if (answer.getCode() == 200 && cls != null) {
					data = FastJsonTools.createJsonBean(JSON.parseObject(json).getString("data"), cls);
				}
			} catch (Exception e) {
				// Every failure becomes code -1 with the exception's message, or its toString when
				// the message is null. That covers a refused connection, a non-200 HTTP status, an
				// empty body and unparsable JSON, so a subscriber always hears back.
				answer = new BaseEntity();
				answer.setCode(-1);
				answer.setMessage(e.getMessage() != null ? e.getMessage() : e.toString());
			}
			if (subscriber != null) {
				// The values are copied into effectively final locals so that the posted lambda
				// can capture them.
				BaseEntity result = answer;
				T parsed = data;
				new Handler(Looper.getMainLooper()).post(() -> deliver(subscriber, result, parsed));
			}
		});
	}

	private static <T> void deliver(CmsSubscriber<T> subscriber, BaseEntity answer, T data) {
		if (answer.getCode() == 200) {
			subscriber.onSuccess(data);
			return;
		}
		if (answer.getCode() == 401) { // login expired: the receiver clears the account
			Context context = subscriber.getContext();
			// Only an envelope code of 401 reaches this broadcast; an HTTP 401 status was already
			// turned into code -1 by send. The whole envelope travels as the extra, and the
			// broadcast is sent before onFailure runs.
			context.sendBroadcast(new Intent(context, RemoteLoginBroadcastReceiver.class).putExtra("RemoteLoginBroadcastReceiver", answer));
		}
		subscriber.onFailure(answer.getMessage());
	}

	private static String fetch(boolean post, String path, Object[] params) throws IOException {
		StringBuilder form = new StringBuilder();
		// Steps over the parameters two at a time, as name and value, and a null value drops the
		// whole pair. For example, ("contentid", "5", "memberid", null, "page", 2) gives
		// contentid=5&page=2. Only values are URL-encoded.
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] != null) {
				form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
		}
		// The property is read on every call, so setting it redirects all later requests at once;
		// the tests depend on this. Without it, requests go to a local default.
		String base = System.getProperty("cms.base.url", "http://localhost:8090/");
		// GET puts the form in the query string. POST leaves the URL bare and writes the form as
		// the request body below.
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path + (post ? "" : "?" + form)).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		if (post) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
		}
		// Any status other than 200 fails before the body is read. The server's own code field is
		// only looked at after HTTP succeeds.
		if (connection.getResponseCode() != 200) {
			throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
		}
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token. An empty body throws, and send reports that as a failure.
			return in.useDelimiter("\\A").next();
		}
	}
}
