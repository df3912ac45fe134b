/*
 * Shows a full-screen vertical pager of short videos in which one VideoView is moved from page to
 * page. The starting list, position, page number and paging flags come from the launching intent.
 * initData merges locally stored like, collection and comment state into each item before initView
 * builds the pager over that list. The first video starts on the first global layout pass, and
 * later ones start from onPageSelected; both go through playVideoAt, which records the playing
 * index. Like, collect, comment and share taps arrive as adapter child clicks, and load-more
 * fetches further pages of the same list id.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import base.app.common.helper.CollectionApi;
import base.app.common.helper.DiggStatusHelper;
import base.app.common.helper.ShareHelper;
import base.app.common.storage.RequestTag;
import base.app.common.storage.ZanManager;
import base.app.common.video.VideoViewHelper;
import base.app.common.video.cache.VideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.adapters.TikTokShortVideoAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.tiktok.controller.TikTokController;
import com.drabetro.cloud.tiktok.render.RenderFactory;
import com.drabetro.cloud.utils.LiveShoppingDialogUtils;
import com.drabetro.cloud.views.CustomTextFooter;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import xyz.doikki.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class TikTokShortVideoActivity extends BaseActivity implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    /**
     * The single player for every page: playVideoAt detaches it and re-inserts it into the
     * container of whichever holder should play, and onDestroy releases it.
     */
    protected VideoView videoView;
    private TikTokController videoController;
    private TikTokShortVideoAdapter videoAdapter;
    private ViewPager2 viewPager;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Supplies the play URL for an item's video and pauses or resumes preloading around the
     * playing index while the pager scrolls.
     */
    private VideoPlayerManager videoUrlHelper;
    /**
     * Index of the page that is currently playing. It starts as the "pos" extra and only
     * playVideoAt changes it, so onPageSelected can skip a page that is already playing.
     */
    private int position;
    private MenuChildEntity menuEntity;
    /**
     * Replaced by the "list" extra in initData, then given to the adapter in initView.
     */
    private List<NewItem> items = new ArrayList<>();
    /**
     * One-based page for loadNewsList: onLoadMore increments it before requesting, and onRefresh
     * resets it to 1.
     */
    private int page = 1;
    private int pageSize = 0;
    /**
     * Scratch result reused for each item of the loop in initData.
     */
    boolean hasDigg;
    /**
     * isDigg and isCollected are reloaded from the tapped item on every child click; hasNextPage
     * decides whether onLoadMore sends a request.
     */
    private boolean isHorVideo = false, isDigg = false, isCollected = false, hasNextPage = false;
    private int menuId = 0, total = 0, itemCount = 0;
    /**
     * Configured domain URL with "/p/" appended; stays empty when the splash config has no domain
     * URL.
     */
    private String domainUrl = "", listId;

    /**
     * Holds the wake lock from onResume until onPause.
     */
    private WakeLockManager wakeLockManager;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_tiktok_video;
    }

    /**
     * Taken from the "canLoadMore" extra; it turns on both the footer load-more and auto
     * load-more.
     */
    private boolean canLoadMore = false;

    /**
     * Starts the first video through a one-shot layout listener. The listener uses viewPager,
     * which initView assigns.
     */
    @Override
    protected void afterViewInit() {
        registerLayoutListener();
    }

    /**
     * Reads the intent extras and adjusts each incoming item so that likes, collections and
     * comments recorded on this device show before the server reflects them.
     */
    @Override
    protected void initData(Bundle bundle) {
        if (getIntent() != null) {
            pageSize = getIntent().getIntExtra("pageSize", 0);
            items = (List<NewItem>) getIntent().getSerializableExtra("list");
            if (items != null) {
                // With a list of 10 items and no "pageSize" extra, pageSize becomes 10, so the
                // first load-more asks for page 2 with 10 items per page.
                if (pageSize == 0) {
                    pageSize = items.size();
                }
                for (int i = 0; i < items.size(); i++) {

                    final String diggKey = AccountUtils.getMemberId(this) + items.get(i).getContentid();
                    // This key holds the number of comments added locally for this member and
                    // content; that number is added to the server count further down.
                    String commentKey = "comment" + AccountUtils.getMemberId(this) + items.get(i).getContentid();
                    XmlUtils.getInstance(this).getKeyBooleanValue(diggKey, false);
                    // When the stored "isrefish" flag is true, a locally known like sets is_digg
                    // without raising the count. onDestroy stores false again.
                    boolean isRefresh = XmlUtils.getInstance(this).getKeyBooleanValue("isrefish",
                            false);
                    RequestTag<ZanData> requestTag = new RequestTag<>(this);
                    // hasDigg is a field, so it is cleared for each item: an item with an empty
                    // content id is not liked locally.
                    hasDigg = false;
                    if (!TextUtils.isEmpty(items.get(i).getContentid())) {
                        // With content id "0" and a URL, the like status is looked up by URL; any
                        // other non-empty content id is looked up by content id and site id.
                        if (!TextUtils.isEmpty(items.get(i).getUrl()) && (("0".equals(
                                items.get(i).getContentid())
                                || TextUtils.isEmpty(items.get(i).getContentid())))) {
                            hasDigg = DiggStatusHelper.isDiggedByUrl(this, requestTag, items.get(i).getUrl());
                        } else {
                            hasDigg = DiggStatusHelper.isDiggedByContentId(this, requestTag,
                                    items.get(i).getContentid(), items.get(i).getSiteid());
                        }
                    }

                    // The "<contentid>collection" key is written by the collect and uncollect
                    // handlers. Example: the server reports 5 collections, not collected, and the
                    // key is true, so the item becomes collected with 6.
                    if (items.get(i).getIs_collected() != 1) {
                        boolean isCollection = XmlUtils.getInstance(this).getKeyBooleanValue(
                                items.get(i).getContentid() + "collection", false);
                        if (isCollection) {
                            items.get(i).setIs_collected(1);
                            items.get(i).setCollection(items.get(i).getCollection() + 1);
                        }
                    }
                    // The server said not liked but this device recorded a like. Example: digg 12
                    // becomes 13 with is_digg 1, or stays 12 when isRefresh is true.
                    if (items.get(i).getIs_digg() == 0) {
                        if (hasDigg) {
                            if (items.get(i).getIs_digg() != 1) {//1 本地已点赞
                                if (isRefresh) {
                                    items.get(i).setDigg(items.get(i).getDigg());
                                } else {
                                    items.get(i).setDigg(items.get(i).getDigg() + 1);
                                }
                                items.get(i).setIs_digg(1);
                            }
                        }
                    }
                    int localComments = XmlUtils.getInstance(activity).getKeyIntValue(commentKey
                            , 0);
                    // Example: 3 comments from the server plus 2 stored locally shows 5.
                    if (localComments > 0) {
                        int comments = items.get(i).getComments();
                        items.get(i).setComments(comments + localComments);
                    }
                }
            }
            menuEntity = (MenuChildEntity) getIntent().getSerializableExtra("entity");
            isHorVideo = getIntent().getBooleanExtra("isHorVideo", false);
            position = getIntent().getIntExtra("pos", 0);
            page = getIntent().getIntExtra("page", 1);
            menuId = getIntent().getIntExtra("menuId", 0);
            listId = getIntent().getStringExtra("list_id");
            // An absent "list_id" becomes empty; this value is passed as the list id of every
            // load-more request.
            if (listId == null) listId = "";
            total = getIntent().getIntExtra("total", 0);
            if (items != null && items.size() > 0) {
                itemCount = items.size();
            }
            canLoadMore = getIntent().getBooleanExtra("canLoadMore", false);
            // Defaults to true when the extra is absent, so the first load-more sends a request
            // instead of showing "no more data".
            hasNextPage = getIntent().getBooleanExtra("nextPage", true);

        }

        SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(activity);
        if (splashStartEntity.getConfig() != null && splashStartEntity.getConfig().getDomain() !=
                null && splashStartEntity.getConfig().getDomain().getUrl() != null) {
            domainUrl = splashStartEntity.getConfig().getDomain().getUrl() + "/p/";
        }
        // Only created here; onResume acquires the lock and onPause releases it.
        wakeLockManager = new WakeLockManager(this);
    }


    @Override
    protected void initView() {

        // Draws under a transparent status bar with light status-bar text over the video.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.transparent).statusBarDarkFont(false, .0f).init();
        videoUrlHelper = VideoPlayerManager.getInstance(this);
        refreshLayout = findView(R.id.smart_refresh_layout);
        // The activity listens for both refresh and load-more, but pull-to-refresh is switched off
        // below, so only the footer load-more can fire, and only when canLoadMore is set.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(canLoadMore);
        refreshLayout.setEnableAutoLoadMore(canLoadMore);
        refreshLayout.setEnableRefresh(false);
        CustomTextFooter footer = new CustomTextFooter(this);
        refreshLayout.setRefreshFooter(footer);
        viewPager = findView(R.id.vp2);
        // Keeps up to 20 pages on each side of the current one laid out as children of the inner
        // RecyclerView. playVideoAt can only play a page whose holder is among those children.
        viewPager.setOffscreenPageLimit(20);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // One looping player with a shared controller; the render view comes from RenderFactory.
        videoView = new VideoView(this);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        videoController = new TikTokController(this);
        videoView.setRenderViewFactory(RenderFactory.create());
        videoView.setVideoController(videoController);
        videoView.setLooping(true);
        videoAdapter = new TikTokShortVideoAdapter(this, R.layout.item_tiktok_video, items);
        videoAdapter.addChildClickViewIds(R.id.iv_back, R.id.ll_like, R.id.ll_comment_left, R.id.txt_content, R.id.ll_collection_left, R.id.ll_share,
                R.id.ll_comment);

        viewPager.setAdapter(videoAdapter);
        // Jumps to the start page without animation. onPageSelected ignores this page because it
        // equals position, so the first play comes from the layout listener.
        viewPager.setCurrentItem(position, false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Direction of the current drag relative to scrollStartItem, passed to the preload
            // calls.
            private boolean isBackward;
            private int scrollStartItem;

            // Reports the page view and plays the video of the given page
            private void playPage(int position) {
                CTMediaCloudRequest.getInstance().requestTj(
                        videoAdapter.getData().get(position).getContentid(),
                        videoAdapter.getData().get(position).getAppid(),
                        AppConfig.TJs[3]);
                playVideoAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Remembers where a drag began so onPageScrolled can tell the direction.
                    scrollStartItem = viewPager.getCurrentItem();
                }
                // Preloading runs only while the pager is idle and is paused while dragging or
                // settling. Both calls use the playing index field, not the scroll position.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    videoUrlHelper.resumePreload(position, isBackward);
                } else {
                    videoUrlHelper.pausePreload(position, isBackward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Starting from item 5, dragging back reports 4, so isBackward becomes true; once
                // 6 is reported it becomes false.
                if (position == scrollStartItem) {
                    return;
                }
                isBackward = position < scrollStartItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The page is already playing, for example the start page selected by
                // setCurrentItem.
                if (position == TikTokShortVideoActivity.this.position) {
                    return;
                }
                // Posted so the search for the page's holder in playVideoAt runs after the current
                // frame's work.
                viewPager.post(() -> playPage(position));
            }
        });
        // ViewPager2 holds its RecyclerView as child 0; playVideoAt scans that view's children for
        // holders.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * Loads the tapped item's like and collection flags into fields, then acts on the tapped view
     * id.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final NewItem item = videoAdapter.getData().get(position);
        if (item.getIs_digg() == 1) {
            isDigg = true;
        } else {
            isDigg = false;
        }
        if (item.getIs_collected() == 1) {
            isCollected = true;
        } else {
            isCollected = false;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                TikTokShortVideoActivity.this.finish();
                break;
            case R.id.ll_like:
                // An item already liked sends no request. The item's is_digg becomes 1 only in
                // requestZan's success callback.
                if (isDigg) return;
                isDigg = true;
                requestZan(position, item.getContentid(), item.getUrl(), AccountUtils.getMemberId(this), item.getSiteid());
                break;
            case R.id.ll_comment:
                // The reply screen gets the content, app and site ids and opens under request code
                // 500. The comment-list screen below uses request code 501.
                if (ActivityUtils.isCanComment(this)) {
                    int app_id = item.getAppid();
                    Intent intent = new Intent(this, ReplyCommentActivity.class);
                    intent.putExtra("content_id", item.getContentid());
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("share_site_id", item.getSiteid());
                    TikTokShortVideoActivity.this.startActivityForResult(intent, 500);
                    TikTokShortVideoActivity.this.overridePendingTransition(R.anim.anim_in,
                            R.anim.anim_out);
                } else {
                    ToastUtils.show(this, getString(R.string.notcomment));
                }
                break;
            case R.id.ll_comment_left:
                if (ActivityUtils.isCanComment(this)) {
                    int app_id = item.getAppid();
                    Intent intent = new Intent(this, ShortVideoCommentActivity.class);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("topicSourceId", item.getContentid());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("share_site_id", item.getSiteid());
                    TikTokShortVideoActivity.this.startActivityForResult(intent, 501);
                    TikTokShortVideoActivity.this.overridePendingTransition(R.anim.anim_in,
                            R.anim.anim_out);
                } else {
                    showToast("评论已关闭");
                }
                break;
            // Shows the item summary in a description dialog.
            case R.id.txt_content:
                LiveShoppingDialogUtils.Companion.showDesDialog(this, "简介", item.getSummary
                        ());
                break;
            case R.id.ll_collection_left:
                // Toggles collection. Each success callback writes the "<contentid>collection" key
                // that initData reads on a later open, changes the count by one and redraws the
                // icon and label of the tapped page. Failures change nothing.
                if (isCollected) {
                    CollectionApi.cancelCollection(AccountUtils.getMemberId(this), item.getSiteid(), item.getAppid(), item.getContentid(), item.getUrl(), new CmsSubscriber(this) {
                        @Override
                        public void onSuccess(Object o) {
                            isCollected = false;
                            XmlUtils.getInstance(TikTokShortVideoActivity.this).saveKey(item.getContentid() + "collection", false);
                            videoAdapter.getData().get(position).setIs_collected(0);
                            videoAdapter.getData().get(position).setCollection(item.getCollection() - 1);
                            ((ImageView) videoAdapter.getViewByPosition(position, R.id.iv_collection)).setImageResource(R.drawable.tiktok_colliction);
                            ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_collection_num)).setText(getResources().getString(R.string.collect));
                            ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_collection_num)).setTextColor(getResources().getColor(R.color.color_ffffff));
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                } else {
                    CollectionApi.addCollection(this, item, new CmsSubscriber(this) {
                        @Override
                        public void onSuccess(Object o) {
                            isCollected = true;
                            XmlUtils.getInstance(TikTokShortVideoActivity.this).saveKey(item.getContentid() + "collection", true);
                            videoAdapter.getData().get(position).setIs_collected(1);
                            videoAdapter.getData().get(position).setCollection(item.getCollection() + 1);
                            ((ImageView) videoAdapter.getViewByPosition(position, R.id.iv_collection)).setImageResource(R.drawable.tiktok_is_collection);
                            ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_collection_num)).setText(getResources().getString(R.string.collected));
                            ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_collection_num)).setTextColor(getResources().getColor(R.color.color_ffffff));
                            showToast("收藏成功");
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                }
                break;
            case R.id.ll_share:
                // Builds a share entity from the item's fields; the thumbnail serves as both share
                // image and thumb.
                NewsDetailEntity detailEntity = new NewsDetailEntity();
                detailEntity.setTitle(item.getTitle());
                detailEntity.setShare_url(item.getShare_url());
                detailEntity.appId = item.getAppid();
                detailEntity.setShare_image(item.getThumb());
                detailEntity.setThumb(item.getThumb());
                detailEntity.setContentid(item.getContentid());
                detailEntity.setSummary(item.getSummary());
                detailEntity.setPublished_format_v1(item.getPublished_format_v1());
                ShareHelper.share(activity, detailEntity);
                break;
        }
    }

    /**
     * Requests page `page` of `pageSize` items for listId. Page 1 replaces the adapter data, and
     * later pages are appended.
     */
    private void loadNewsList() {
        CTMediaCloudRequest.getInstance().requestMoreNewsList("", AccountUtils.getMemberId(activity), listId,
                page, pageSize, NewsItemEntity.class, new
                        CmsSubscriber<NewsItemEntity>(activity) {
                            @Override
                            public void onSuccess(NewsItemEntity newsItemEntity) {
                                // Ends the footer animation first so it also stops for empty
                                // responses.
                                finishRefreshing();
                                // An empty or null page returns without touching hasNextPage or
                                // page. If page 3 is empty, the next load-more asks for page 4.
                                if (newsItemEntity == null || newsItemEntity.getLists() == null || newsItemEntity.getLists().size() == 0) {
                                    return;
                                }
                                if (newsItemEntity.getLists().size() > 0) {
                                    if (page == 1) {
                                        videoAdapter.setList(newsItemEntity.getLists());
                                    } else {
                                        videoAdapter.addData(newsItemEntity.getLists());
                                    }
                                }
                                // Decides whether the next onLoadMore sends a request or marks no
                                // more data.
                                hasNextPage = newsItemEntity.isNextpage();
                            }

                            @Override
                            public void onFailure(String msg) {
                                finishRefreshing();
                                // A failed later page is requested again by the next load-more.
                                if (page > 1) page--;
                            }
                        });

    }

    @Override
    protected void onDestroy() {
        // Stops the shared player manager, drops preload tasks and releases the player before the
        // activity is torn down.
        IjkVideoPlayerManager.getInstance().destory();
        videoUrlHelper.removeAllPreloadTask();
        videoView.release();
        // Clears the flag that stops initData from adding 1 to locally liked items, so the next
        // open adds it again.
        XmlUtils.getInstance(this).saveKey("isrefish", false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the screen is kept on only while this activity is in front.
        wakeLockManager.releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLockManager.acquireWakeLock();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop: playback resumes when the activity becomes visible and pauses when
        // it is hidden.
        videoView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }

    /**
     * With hasNextPage true and page 2, page 3 is requested, and a failed request puts page back
     * to 2. Otherwise the footer shows that there is no more data.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (hasNextPage) {
            page++;
            loadNewsList();
        } else {
            this.refreshLayout.setNoMoreData(true);
            finishRefreshing();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A reset to page 1 makes a successful response replace the whole list.
        page = 1;
        loadNewsList();
    }

    /**
     * Ends both footer and header animations, whichever one is running.
     */
    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Runs once after the pager's first layout, when holders exist: it reports a view of the start
     * page, plays it, then removes itself so later layouts don't restart playback.
     */
    private void registerLayoutListener() {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CTMediaCloudRequest.getInstance().requestTj(
                        videoAdapter.getData().get(position).getContentid(),
                        videoAdapter.getData().get(position).getAppid(),
                        AppConfig.TJs[3]);
                playVideoAt(position);
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Finds the attached holder whose bound position matches, using the holder stored as each item
     * view's tag. If no attached holder matches, nothing plays and position keeps its old value.
     */
    private void playVideoAt(int position) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            TikTokShortVideoAdapter.TikTokHolder holder = (TikTokShortVideoAdapter.TikTokHolder) itemView.getTag();
            if (holder.position != position) continue;
            // Stops the previous video and detaches the player from its old page before it is
            // moved.
            videoView.release();
            VideoViewHelper.removeFromParent(videoView);
            final NewItem item = videoAdapter.getData().get(position);
            String playUrl = videoUrlHelper.getPlayUrl(item.getVideo());
            videoView.setUrl(playUrl);
            // Attaches the page's overlay view to the controller so it follows this player's
            // state.
            videoController.addControlComponent(holder.tikTokView, true);
            // Index 0 places the player beneath the container's other children, so the overlay
            // stays on top.
            holder.videoContainer.addView(videoView, 0);
            videoView.start();
            // Reports a "SYS_READ" integral event for each video started.
            ActivityUtils.getIntegarl(activity, "SYS_READ");
            // Set only after a match; onPageSelected compares against this value.
            this.position = position;
            break;
        }
    }

    /**
     * Sends the like. On success it saves a ZanData record through ZanManager, marks the item
     * liked and redraws the like icon and count of that page.
     */
    private void requestZan(final int position, final String contentid, final String url, final
    String memberid, final String siteid) {
        CTMediaCloudRequest.getInstance().requestZan(contentid, memberid, NewItem.class, new
                CmsSubscriber<NewItem>(this) {
                    @Override
                    public void onSuccess(final NewItem data) {
                        ZanData zanData = new ZanData(contentid, url, siteid);
                        RequestTag<ZanData> requestTag = new RequestTag<>(TikTokShortVideoActivity.this);
                        ZanManager.getInstance(TikTokShortVideoActivity.this).saveZan(requestTag, zanData);
                        videoAdapter.getData().get(position).setIs_digg(1);
                        // The count comes from the server response plus one. Example: digg 41 in
                        // the response shows "42", since the addition happens before the string
                        // concatenation.
                        videoAdapter.getData().get(position).setDigg(data.getDigg() + 1);
                        ToastUtils.show(
                                TikTokShortVideoActivity.this,
                                getResources().getString(R.string.zan_success));
                        ((ImageView) videoAdapter.getViewByPosition(position, R.id.iv_like)).setImageResource(R.drawable.tiktoklike);
                        ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_like_num)).setText(data.getDigg() + 1 + "");
                        ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_like_num)).setTextColor(getResources().getColor(R.color.color_ffffff));
                    }

                    @Override
                    public void onFailure(final String msg) {
                        // On failure the item stays unliked, so another tap sends the request
                        // again.
                        ToastUtils.show(TikTokShortVideoActivity.this,
                                getResources().getString(R.string.zan_fail));
                    }
                });
    }

}
