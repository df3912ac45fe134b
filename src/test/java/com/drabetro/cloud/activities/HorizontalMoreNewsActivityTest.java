/*
 * Tests the horizontal more-news list: paging on scroll, pull-down reload, tapping into the detail
 * page, the loading view's failure and empty states, and an empty later page. Most tests use
 * CmsServer, while serve starts a throwaway HttpServer that answers with a chosen list. Both
 * approaches work because CTMediaCloudRequest reads cms.base.url on every request, so each finally
 * block restarts CmsServer to point the property back at it.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CmsServer;
import com.sun.net.httpserver.HttpServer;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class HorizontalMoreNewsActivityTest {
    private HorizontalMoreNewsActivity a;
    private PullToRefreshRecyclerView pull;
    private NewsListAdapter adapter;
    private LoadingView loading;

    /**
     * list_id is passed as the string "2". The fields are re-read on every call, so a second
     * open() swaps in a new activity under test.
     */
    private void open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HorizontalMoreNewsActivity.class)
                .putExtra("title", "More").putExtra("list_id", "2");
        a = Robolectric.buildActivity(HorizontalMoreNewsActivity.class, in).setup().get();
        pull = a.findViewById(R.id.pull_to_recyclerview);
        adapter = (NewsListAdapter) pull.getRefreshableView().getAdapter();
        loading = a.findViewById(R.id.loading_view);
    }

    /**
     * Advances the main looper's clock by two seconds, so posted and delayed UI work, such as the
     * end of a refresh or scroll, runs before the next step.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Serves every request with the "lists" (and what follows it) that lists makes of its query. */
    private static HttpServer serve(Function<String, String> lists) throws IOException {
        // Port 0 lets the system choose a free port, and the chosen port is then written into
        // cms.base.url.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            // The function's output is spliced in right after "lists": so it can add sibling
            // fields. For example, [],"total":0 yields {"code":200,"data":{"lists":[],"total":0}}.
            byte[] body = ("{\"code\":200,\"data\":{\"lists\":" + lists.apply(x.getRequestURI().getQuery()) + "}}").getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        s.start();
        System.setProperty("cms.base.url", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
        return s;
    }

    private long distinct() {
        // Counts distinct content ids, so rows duplicated by paging or reload show up as a count
        // below the adapter size.
        return adapter.getList().stream().map(NewItem::getContentid).distinct().count();
    }

    @Test
    public void scrollingPagesToTotalPullDownReloadsPageOneTapOpensDetail() {
        CmsServer.start();
        open();
        CmsServer.await(() -> adapter.getDataSize() == 20);
        assertEquals(View.GONE, loading.getVisibility());
        // Each scroll far past the end requests the next page. The list grows to 20, then 40, then
        // 45 when the last page is short.
        for (int total : new int[]{40, 45}) {
            settle();
            pull.getRefreshableView().scrollBy(0, 100000);
            CmsServer.await(() -> adapter.getDataSize() == total);
        }
        // 45 distinct ids prove the pages were appended without repeats.
        assertEquals(45, distinct());

        pull.autoRefresh();
        settle();
        // Pull-down replaces the list with page one instead of adding to it, so the size drops
        // back to 20.
        CmsServer.await(() -> adapter.getDataSize() == 20);
        assertEquals(20, distinct());

        settle();
        RecyclerView.ViewHolder row = pull.getRefreshableView().findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        NewItem item = (NewItem) next.getSerializableExtra("newsItem");
        // The detail intent carries the tapped row's item, and the detail web view loads that
        // item's url.
        assertEquals(adapter.getItem(1).getContentid(), item.getContentid());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        assertEquals(item.getUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void failedFirstLoadRetriesOnTapAndEmptyListShowsEmpty() throws Exception {
        System.setProperty("cms.base.url", CmsServer.closedBase());
        open();
        // With nothing answering, the first load fails and the loading view shows the failure
        // text. A tap on it retries once the server is up.
        CmsServer.await(() -> a.getString(R.string.loading_failed).contentEquals(loading.getText()));
        CmsServer.start();
        loading.performClick();
        CmsServer.await(() -> adapter.getDataSize() == 20);
        assertEquals(View.GONE, loading.getVisibility());

        // An answer with an empty list and a total of 0 must leave the loading view visible with
        // the empty text, rather than hiding it.
        HttpServer empty = serve(q -> "[],\"total\":0");
        try {
            open();
            CmsServer.await(() -> a.getString(R.string.loading_empty).contentEquals(loading.getText()));
            assertEquals(View.VISIBLE, loading.getVisibility());
        } finally {
            empty.stop(0);
            CmsServer.start();
        }
    }

    @Test
    public void emptyLaterPageEndsItsLoadSoPullDownReloadsPageOne() throws Exception {
        AtomicInteger firstPages = new AtomicInteger();
        String items = IntStream.rangeClosed(1, 20).mapToObj(i -> "{\"contentid\":\"" + i + "\"}")
                .collect(Collectors.joining(",", "[", "]"));
        // Only queries containing &page=1& are counted; the trailing & keeps page=10 from
        // matching. incrementAndGet() > 0 is always true, so that part only counts. Page one holds
        // 20 items of a claimed total of 100, and every later page is empty.
        HttpServer s = serve(q -> (q.contains("&page=1&") && firstPages.incrementAndGet() > 0 ? items : "[]") + ",\"total\":100");
        try {
            open();
            CmsServer.await(() -> adapter.getDataSize() == 20);
            settle();
            pull.getRefreshableView().scrollBy(0, 100000);
            // The empty page 2 must still end its load, or the pull-down below would not start.
            CmsServer.await(() -> !loading.isLoading());
            pull.autoRefresh();
            settle();
            // A second page-one request proves the refresh went through after the empty page.
            CmsServer.await(() -> firstPages.get() == 2);
        } finally {
            s.stop(0);
            CmsServer.start();
        }
    }
}
