/*
 * Tests the individuation list screen, which loads pages of 15. It checks the last-refresh time
 * the screen stores in default shared preferences under refreshKey and shows in the refresh
 * header. It also checks the failure path, which stores nothing and retries on tap. stored() and
 * label() read that state straight from the preferences and the header view.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CmsServer;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndividuationNewsMoreActivityTest {
    private IndividuationNewsMoreActivity a;
    private PullToRefreshRecyclerView pull;
    private NewsListAdapter adapter;

    private void open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IndividuationNewsMoreActivity.class)
                .putExtra("title", "News group").putExtra("listid", 3);
        a = Robolectric.buildActivity(IndividuationNewsMoreActivity.class, in).setup().get();
        pull = a.findViewById(R.id.pull_to_recyclerview);
        adapter = (NewsListAdapter) pull.getRefreshableView().getAdapter();
    }

    private long stored() {
        return PreferenceManager.getDefaultSharedPreferences(a).getLong(a.refreshKey, 0);
    }

    private CharSequence label() {
        return ((TextView) pull.getRefreshHeader().getView()).getText();
    }

    @Test
    public void showsFirstGroupPullUpPagesWhileNextPageStoresRefreshTimeTapOpensDetail() {
        CmsServer.start();
        open();
        // After the first page, lastRefreshTime and the stored value are equal and non-zero. The
        // value is in seconds, since the header label formats it multiplied by 1000 as
        // milliseconds.
        CmsServer.await(() -> adapter.getDataSize() == 15);
        assertEquals(a.lastRefreshTime, stored());
        assertTrue(stored() > 0);
        assertEquals(TimerUtils.formatFreshDateTime(stored() * 1000), label().toString());
        // Each pull-up loads the next 15, giving 30 and then 45. The looper is idled around each
        // one so the footer settles before the next load. After 45, autoLoadMore returns false
        // because no page is left.
        for (int total : new int[]{30, 45}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(pull.autoLoadMore());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            CmsServer.await(() -> adapter.getDataSize() == total);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(pull.autoLoadMore());

        pull.getRefreshableView().findViewHolderForAdapterPosition(2).itemView.performClick();
        // The detail screen is started for result, with the tapped item and a non-null options
        // bundle.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(NewsDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(adapter.getItem(2).getContentid(), ((NewItem) next.intent.getSerializableExtra("newsItem")).getContentid());
        assertNotNull(next.options);
    }

    @Test
    public void failedLoadStoresNoRefreshTimeAndTapRetries() throws Exception {
        // Binding and then closing a ServerSocket leaves a free port with nothing listening, so
        // the request is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("cms.base.url", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
        open();
        LoadingView loading = a.findViewById(R.id.loading_view);
        CmsServer.await(() -> a.getString(R.string.loading_failed).contentEquals(loading.getText()));
        // A failed load keeps the refresh time at 0, both in the field and in preferences. The
        // header keeps its default pull_to_refresh text.
        assertEquals(0, a.lastRefreshTime);
        assertEquals(0, stored());
        assertEquals(a.getString(R.string.pull_to_refresh), label().toString());
        // CmsServer.start() points cms.base.url back at the server, so the tap retry succeeds, and
        // only then is a time stored.
        CmsServer.start();
        loading.performClick();
        CmsServer.await(() -> adapter.getDataSize() == 15);
        assertTrue(stored() > 0);
    }
}
