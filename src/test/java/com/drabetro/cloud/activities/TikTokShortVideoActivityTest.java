/*
 * Robolectric tests that drive TikTokShortVideoActivity against the local CMS server that
 * CmsServer runs. Most tests fetch a real list with serverList(), open the activity on it through
 * the intent that open() builds, then read pages from the ViewPager2's inner RecyclerView and rows
 * from the adapter's data. setUp resets the server data before every test, so likes and
 * collections made by one test do not shift the counts another test expects. Answers arrive
 * asynchronously, so every check that depends on one waits in CmsServer.await, which keeps running
 * the main looper.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import base.app.common.helper.DiggStatusHelper;
import base.app.common.storage.RequestTag;
import base.app.common.storage.ZanManager;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.adapters.TikTokShortVideoAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.utils.LiveShoppingDialogUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.CmsServer;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class TikTokShortVideoActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // start() launches the server only once, but it also points cms.base.url back at it, which
        // undoes the closed port set by failedLoadMoreIsRequestedAgainByTheNext.
        CmsServer.start();
        // Counts read through serverList() start from the data file's values again, so asserted
        // values such as digg + 1 hold in any test order.
        CmsServer.reset();
        // Gives every data source a 10 000 ms duration with no preparation delay, so the video
        // view can reach STATE_PLAYING; without a provider, Robolectric's shadow player rejects
        // data sources it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    /**
     * Requests list "1", page 1, 20 items, and waits for the answer; on failure got[0] stays null,
     * so the await fails after 10 s. Later calls reread the server's current like and collection
     * counts.
     */
    private ArrayList<NewItem> serverList() {
        NewsItemEntity[] got = new NewsItemEntity[1];
        CTMediaCloudRequest.getInstance().requestMoreNewsList("", "", "1", 1, 20, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(ctx) {
                    public void onSuccess(NewsItemEntity e) { got[0] = e; }
                    public void onFailure(String m) { }
                });
        CmsServer.await(() -> got[0] != null);
        return new ArrayList<>(got[0].getLists());
    }

    /**
     * The paging extras (page 1, pageSize 20, list_id "1") match what serverList() fetched, so a
     * load more continues after those 20 items; setup() runs the activity through create, start
     * and resume.
     */
    private TikTokShortVideoActivity open(List<NewItem> items, int pos) {
        Intent i = new Intent(ctx, TikTokShortVideoActivity.class).putExtra("list", new ArrayList<>(items))
                .putExtra("isHorVideo", true).putExtra("pos", pos).putExtra("page", 1).putExtra("pageSize", 20)
                .putExtra("nextPage", true).putExtra("list_id", "1").putExtra("canLoadMore", true);
        return Robolectric.buildActivity(TikTokShortVideoActivity.class, i).setup().get();
    }

    /**
     * The ViewPager2's first child is its RecyclerView; a position whose page is not laid out has
     * no holder, so this call throws a NullPointerException.
     */
    private static View page(TikTokShortVideoActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.vp2);
        return ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * The adapter's list, after the activity has merged the locally stored likes, collections and
     * comments into it.
     */
    private static List<NewItem> data(TikTokShortVideoActivity a) {
        return ((TikTokShortVideoAdapter) ((ViewPager2) a.findViewById(R.id.vp2)).getAdapter()).getData();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPageAtPosPlaysItsVideoAndStoresALike() throws Exception {
        List<NewItem> items = serverList();
        NewItem item = items.get(2);
        TikTokShortVideoActivity a = open(items, 2);
        // Playback can only start because setUp gave the shadow media player a duration for the
        // URL.
        CmsServer.await(() -> a.videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals(2, ((ViewPager2) a.findViewById(R.id.vp2)).getCurrentItem());
        View page = page(a, 2);
        // One player is moved between pages, so its parent must be the container of the page now
        // shown.
        assertSame(page.findViewById(R.id.video_container), a.videoView.getParent());
        // mUrl is a private field of BaseVideoView; reading it by reflection shows which URL the
        // player was given.
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(item.getVideo(), url.get(a.videoView));

        int digg = item.getDigg();
        page.findViewById(R.id.ll_like).performClick();
        RequestTag<ZanData> tag = new RequestTag<>(ctx);
        // The like counts as stored once DiggStatusHelper finds it for this content id and site
        // id; the new RequestTag is only used for this lookup.
        CmsServer.await(() -> DiggStatusHelper.isDiggedByContentId(ctx, tag, item.getContentid(), item.getSiteid()));
        assertEquals("" + (digg + 1), text(page, R.id.txt_like_num));
        // a second tap on like sends nothing
        page.findViewById(R.id.ll_like).performClick();
        // The pause gives a second request, if one were sent, time to reach the server; with digg
        // 3 the server must then hold 4, not 5.
        Thread.sleep(300);
        assertEquals(digg + 1, serverList().get(2).getDigg());
        assertEquals("" + (digg + 1), text(page, R.id.txt_like_num));

        // a page bound again shows only its new item's title
        RecyclerView.ViewHolder holder = ((RecyclerView) ((ViewPager2) a.findViewById(R.id.vp2)).getChildAt(0))
                .findViewHolderForAdapterPosition(2);
        ((RecyclerView.Adapter) ((ViewPager2) a.findViewById(R.id.vp2)).getAdapter()).bindViewHolder(holder, 1);
        // The text is the title followed by three spaces exactly, so any text left over from item
        // 2 makes the equality fail.
        assertEquals(items.get(1).getTitle() + "   ", text(holder.itemView, R.id.txt_content));
    }

    /**
     * Every item gets site id "10", the same site id under which the test stores the like for
     * "b1".
     */
    private static NewItem item(String id, int digg, int collection, int comments) {
        NewItem n = new NewItem();
        n.setContentid(id);
        n.setSiteid("10");
        n.setDigg(digg);
        n.setCollection(collection);
        n.setComments(comments);
        return n;
    }

    @Test
    public void initDataMergesTheLocallyStoredLikesCollectionsAndComments() {
        // The stored state is keyed by content id: "<id>collection" for a collection,
        // "comment<id>" for extra comments, and a saved ZanData for a like.
        XmlUtils xml = XmlUtils.getInstance(ctx);
        xml.saveKey("c1collection", true);
        xml.saveKey("comment" + "d1", 2);
        ZanManager.getInstance(ctx).saveZan(new RequestTag<>(ctx), new ZanData("b1", null, "10"));
        List<NewItem> items = Arrays.asList(item("c1", 0, 7, 0), item("b1", 5, 0, 0), item("", 5, 0, 0),
                item("d1", 0, 0, 12));
        // Traced: c1 goes from 7 to 8 collections and is marked collected, b1 from 5 to 6 likes
        // and is marked liked, and d1 from 12 comments to 12 + 2 = 14.
        List<NewItem> got = data(open(items, 0));
        assertEquals(1, got.get(0).getIs_collected());
        assertEquals(8, got.get(0).getCollection());
        assertEquals(1, got.get(1).getIs_digg());
        assertEquals(6, got.get(1).getDigg());
        // an item without content id does not take the like of the one before it
        assertEquals(0, got.get(2).getIs_digg());
        assertEquals(5, got.get(2).getDigg());
        assertEquals(14, got.get(3).getComments());

        // With "isrefish" set, a stored like only sets the flag: b1 is marked liked but keeps its
        // count of 5.
        xml.saveKey("isrefish", true);
        got = data(open(Arrays.asList(item("b1", 5, 0, 0)), 0));
        assertEquals(1, got.get(0).getIs_digg());
        assertEquals(5, got.get(0).getDigg());
    }

    @Test
    public void collectAndUncollectGoThroughTheServer() {
        List<NewItem> items = serverList();
        NewItem item = items.get(1);
        int count = item.getCollection();
        TikTokShortVideoActivity a = open(items, 1);
        View page = page(a, 1);
        assertEquals("" + count, text(page, R.id.txt_collection_num)); // uncollected: its count, not a label
        XmlUtils xml = XmlUtils.getInstance(ctx);
        String key = item.getContentid() + "collection";
        page.findViewById(R.id.ll_collection_left).performClick();
        // The boolean under "<contentid>collection" is the same key the previous test seeds; the
        // wait ends once the activity has handled the server's answer.
        CmsServer.await(() -> xml.getKeyBooleanValue(key, false));
        assertEquals(1, data(a).get(1).getIs_collected());
        // Once collected, the label replaces the count; after uncollecting, the "collect" label is
        // shown, not the count, so the count appears only before the first toggle.
        assertEquals(ctx.getString(R.string.collected), text(page, R.id.txt_collection_num));
        // The server's own count is read back, so the change must have been sent, not just drawn.
        assertEquals(count + 1, serverList().get(1).getCollection());

        page.findViewById(R.id.ll_collection_left).performClick();
        CmsServer.await(() -> !xml.getKeyBooleanValue(key, true));
        assertEquals(0, data(a).get(1).getIs_collected());
        assertEquals(ctx.getString(R.string.collect), text(page, R.id.txt_collection_num));
        assertEquals(count, serverList().get(1).getCollection());
    }

    @Test
    public void descriptionTextIsFilteredAndFullWidthFormsNarrowed() {
        // stringFilter and ToDBC are Kotlin companion functions, reached from Java through
        // Companion.
        LiveShoppingDialogUtils.Companion c = LiveShoppingDialogUtils.Companion;
        // Traced: the spaces at both ends go, each pair of full-width brackets becomes one square
        // bracket, and the full-width ！ and ： become ! and :.
        assertEquals("[标题]!:", c.stringFilter(" 『【标题】』！： "));
        // Full-width letters, digits and the ideographic space become their ASCII forms, while
        // Chinese characters are kept as they are.
        assertEquals("AB 12!", c.ToDBC("ＡＢ　１２！"));
        assertEquals("中文 a", c.ToDBC("中文　ａ"));
    }

    @Test
    public void failedLoadMoreIsRequestedAgainByTheNext() throws Exception {
        TikTokShortVideoActivity a = open(serverList(), 0);
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
        // The activity is already built with live data; only the following load more goes to a
        // port where nothing listens.
        System.setProperty("cms.base.url", CmsServer.closedBase());
        for (int size : new int[]{20, 25}) {
            // autoLoadMore returns true only when it actually starts a load.
            assertTrue(refresh.autoLoadMore());
            CmsServer.await(() -> {
                // Advancing the main looper's clock by 100 ms lets the refresh layout finish its
                // animation and return to RefreshState.None.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return refresh.getState() == RefreshState.None;
            });
            // Traced: the failed load leaves 20 items; start() then points requests back at the
            // server, and the second load adds the last 5 items to make 25, which holds only if
            // the failed page is requested again.
            assertEquals(size, data(a).size());
            CmsServer.start();
        }
    }

    @Test
    public void shorterDataDetachesItsPagesWithoutCrashing() {
        TikTokShortVideoActivity a = open(serverList(), 0);
        RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.vp2)).getChildAt(0);
        // More than one page must be attached before the shrink, or the test would prove nothing.
        assertTrue(pages.getChildCount() > 1);
        ((TikTokShortVideoAdapter) pages.getAdapter()).setList(serverList().subList(0, 1));
        // The RecyclerView must drop the pages beyond the new single item and end with one child.
        CmsServer.await(() -> pages.getChildCount() == 1);
    }
}
