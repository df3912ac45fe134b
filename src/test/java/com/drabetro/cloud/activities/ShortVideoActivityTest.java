/*
 * Tests the short-video grid: page one of list 1 from CmsServer, a tap into the player, pull-down
 * refresh, load-more to the end, and a failed load-more that is retried. Each test starts with a
 * reset server and 20 loaded items. List 1 holds 25 items in all, so page 2 adds 5 and ends the
 * list. Polls on the refresh state idle the main looper 100 ms per check so the layout's
 * animations move on.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.ctmediacloud.CmsServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {
    private ShortVideoActivity a;
    private RecyclerView grid;

    @Before
    public void openList1() {
        CmsServer.start();
        CmsServer.reset();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShortVideoActivity.class)
                .putExtra("title", "Short videos").putExtra("list_id", "1");
        a = Robolectric.buildActivity(ShortVideoActivity.class, in).setup().get();
        grid = a.findViewById(R.id.recycler_view);
        CmsServer.await(() -> grid.getAdapter().getItemCount() == 20);
        // Measuring and laying out the grid at 1080 x 4000 px binds enough view holders for
        // findViewHolderForAdapterPosition to find the cells the tests read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
    }

    private View cell(int pos, int id) {
        return grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    @Test
    public void pageOneFillsGridAndTapOpensPlayer() {
        assertEquals("Short video 1", ((TextView) cell(0, R.id.tv_title)).getText().toString());
        // Item 0 shows its count formatted as 1.2w followed by the watch_num text, while item 1
        // hides the count view entirely.
        assertEquals("1.2w" + a.getString(R.string.watch_num), ((TextView) cell(0, R.id.tv_look_num)).getText().toString());
        assertEquals(View.GONE, cell(1, R.id.tv_look_num).getVisibility());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The player receives the whole loaded page and where to continue: position 1, page 1,
        // page size 20, nextPage true and the list id.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TikTokShortVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20, ((List<?>) next.getSerializableExtra("list")).size());
        assertEquals(1, next.getIntExtra("pos", -1));
        assertEquals(1, next.getIntExtra("page", -1));
        assertEquals(20, next.getIntExtra("pageSize", -1));
        assertTrue(next.getBooleanExtra("nextPage", false));
        assertEquals("1", next.getStringExtra("list_id"));
    }

    @Test
    public void pullDownRefreshEndsAndLoadMoreStillLoadsPage2() {
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag goes down at y 100, moves every 40 px from 140 to 900, then lifts at
        // 900. That is far enough to trigger the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int y = 140; y <= 900; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, 900, 0));
        CmsServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return refresh.getState() == RefreshState.None;
        });
        // After the refresh ends, load-more must still be enabled and fetch page 2, which raises
        // the count to 25.
        assertTrue(refresh.autoLoadMore());
        CmsServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return grid.getAdapter().getItemCount() == 25;
        });
    }

    @Test
    public void loadMoreAppendsThenFooterSaysAllLoaded() throws Exception {
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
        // The load-more listener is taken by reflection and called directly, so loading runs
        // without the footer's gesture or animation.
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        OnLoadMoreListener more = (OnLoadMoreListener) f.get(refresh);
        more.onLoadMore(refresh);
        CmsServer.await(() -> grid.getAdapter().getItemCount() == 25);

        // A second call with nothing left sets the footer to the all-loaded text.
        more.onLoadMore(refresh);
        RefreshFooter footer = refresh.getRefreshFooter();
        TextView text = footer.getView().findViewById(R.id.srl_classics_title);
        assertEquals("已经全部加载完毕", text.getText().toString());
        // With no more data, state changes leave the text alone.
        footer.onStateChanged(refresh, RefreshState.None, RefreshState.Loading);
        assertEquals("已经全部加载完毕", text.getText().toString());
        assertEquals(25, grid.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadMoreIsRequestedAgainByTheNext() throws Exception {
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
        // Points requests at a base that fails, so this load-more ends with no items added.
        System.setProperty("cms.base.url", CmsServer.closedBase());
        assertTrue(refresh.autoLoadMore());
        CmsServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return refresh.getState() == RefreshState.None;
        });
        CmsServer.start();
        // The failed page 2 is requested again by the next load-more rather than skipped, so the
        // count reaches 25.
        assertTrue(refresh.autoLoadMore());
        CmsServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return grid.getAdapter().getItemCount() == 25;
        });
    }
}
