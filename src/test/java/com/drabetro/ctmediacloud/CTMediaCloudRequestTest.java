/*
 * Tests CTMediaCloudRequest.requestMoreNewsList against the local server: how a list is parsed and
 * paged, how each kind of failure reaches onFailure, and how an expired login clears the account.
 * Each request goes through news(), which waits for either callback and checks that it ran on the
 * main thread.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Records the result or the error message, and the thread that delivered it.
	 */
	static class Result<T> extends CmsSubscriber<T> {
		T data;
		String error;
		Thread thread;

		Result() { super(RuntimeEnvironment.getApplication()); }
		@Override public void onSuccess(T t) { data = t; thread = Thread.currentThread(); }
		@Override public void onFailure(String message) { error = message; thread = Thread.currentThread(); }
	}

	@Before
	public void setUp() {
		CmsServer.start();
	}

	private Result<NewsItemEntity> news(String memberId, String listId, int page) {
		Result<NewsItemEntity> r = new Result<>();
		CTMediaCloudRequest.getInstance().requestMoreNewsList("", memberId, listId, page, 20, NewsItemEntity.class, r);
		// A thread is set by either callback, so the wait ends on success and on failure alike.
		CmsServer.await(() -> r.thread != null);
		assertSame(Looper.getMainLooper().getThread(), r.thread);
		return r;
	}

	@Test
	public void newsListIsParsedAndPagedUntilTheServerHasNoMore() {
		// Traced for list "2" with 45 items at 20 per page: page 2 holds items 21 to 40, so it
		// starts with "News 21" and has a next page; page 3 holds the last 45 - 40 = 5 items and
		// has none.
		NewsItemEntity page2 = news("", "2", 2).data, page3 = news("", "2", 3).data;
		assertEquals(45, page2.getTotal());
		assertEquals(20, page2.getLists().size());
		assertEquals("News 21", page2.getLists().get(0).getTitle());
		assertEquals(75, page2.getLists().get(0).getPv());
		assertTrue(page2.isNextpage());
		assertEquals(5, page3.getLists().size());
		assertFalse(page3.isNextpage());
	}

	@Test
	public void failedAnswersReachOnFailureWithTheirMessage() {
		// The server's own error text reaches onFailure unchanged.
		assertEquals("no list 7", news("", "7", 1).error);
		// These properties stay set after the test ends; the next setUp calls start(), which
		// resets cms.base.url.
		System.setProperty("cms.base.url", CmsServer.start() + "missing/");
		assertTrue(news("", "2", 1).error.startsWith("HTTP 404"));
		// Nothing listens on port 1, so the connection is refused.
		System.setProperty("cms.base.url", "http://127.0.0.1:1/");
		assertTrue(news("", "2", 1).error.contains("refused"));
	}

	@Test
	public void expiredLoginBroadcastReachesTheReceiverWhichClearsTheAccount() {
		// A member id of "expired" makes the server answer "login expired", which also triggers
		// the broadcast that clears the account.
		XmlUtils.getInstance(app).saveKey("memberId", "expired");
		Result<NewsItemEntity> r = news(AccountUtils.getMemberId(app), "2", 1);
		assertEquals("login expired", r.error);
		// The account is cleared later than onFailure, so the test waits for it.
		CmsServer.await(() -> AccountUtils.getMemberId(app).isEmpty());
	}
}
