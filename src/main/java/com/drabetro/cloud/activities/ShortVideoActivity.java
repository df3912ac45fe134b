/*
 * Shows a two-column grid of short videos for a list id, loading 20 per page through the same
 * more-news request with an empty special-list argument, and opens a full-screen player at a
 * tapped item. The items list mirrors what the CollectsVideoAdapter holds and is handed to the
 * player together with the current page, page size and next-page flag so it can keep paging.
 * Refresh and load-more come from a SmartRefreshLayout and both go through loadList, which skips
 * while the loading view reports a load and on success replaces or appends by page. The first load
 * is started from initView, so afterViewInit is empty.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.adapters.CollectsVideoAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.CustomTextFooter;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wondertek.cj_yun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//视频详情列表
public class ShortVideoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private String title;
    private String listId;
    private CollectsVideoAdapter adapter;
    /**
     * Page currently requested or last loaded; it is also handed to the player as the page to
     * continue from.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Copy of all loaded items in order, cleared on a page-1 success, so its indices match the
     * adapter positions used in openVideoDetail.
     */
    private final List<NewItem> items = new ArrayList<>();
    protected LoadingView loadingView;
    private boolean firstLoad = true;
    /**
     * Starts true so the first load-more can request; it is then taken from the server's next-page
     * flag.
     */
    private boolean hasNextPage = true;

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_latyou;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        listId = getIntent().getStringExtra("list_id");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(title);

        recyclerView = findView(R.id.recycler_view);
        // Padding is cleared so the gaps between cells come only from the item decoration.
        recyclerView.setPadding(0, 0, 0, 0);
        refreshLayout = findView(R.id.smart_refresh_layout);
        CustomTextFooter textFooter = new CustomTextFooter(this);
        refreshLayout.setRefreshFooter(textFooter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 20 px to the right and 15 px below each cell, with the right gap removed for even
        // positions.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(20, 15));
        adapter = new CollectsVideoAdapter(R.layout.collects_video_item);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> openVideoDetail(adapter,view,position));

        loadingView = findView(R.id.loading_view);
        // Retry reloads whatever page is current, without resetting it to 1.
        loadingView.setFailedClickListener(() -> loadList());
        loadList();
        refreshLayout.setOnRefreshListener(refreshLayout12 -> {
            onRefreshList(refreshLayout12);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            onLoadMoreList(refreshLayout1);
        });
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {

    }

    private void openVideoDetail(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, TikTokShortVideoActivity.class);
        // The cast succeeds because items is an ArrayList, which is Serializable.
        intent.putExtra("list", (Serializable) items);// 传 list
        intent.putExtra("isHorVideo", true);
        intent.putExtra("pos", position);
        intent.putExtra("menuId", items.get(position).getMenuId());
        // total is the number of items loaded so far, not a count reported by the server.
        intent.putExtra("total", items.size());
        intent.putExtra("canLoadMore", true);
        intent.putExtra("page", page);
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("nextPage", hasNextPage);
        intent.putExtra("list_id", listId);
        startActivity(intent);
    }

    private void onRefreshList(RefreshLayout refreshLayout) {
        // While a later page is in flight, page keeps its number so that page's answer appends.
        if (!loadingView.isLoading()) page = 1;
        loadList();
    }

    private void onLoadMoreList(RefreshLayout refreshLayout) {
        // With no further page the footer is switched to its no-more-data state and the load-more
        // spinner is stopped at once.
        if (hasNextPage) {
            // page is advanced before the request; a failure rolls it back, an empty result does not.
            page ++;
            loadList();
        } else {
            this.refreshLayout.setNoMoreData(true);
            finishLoading();
        }
    }

    private void loadList() {
        // A trigger during a running load is ignored.
        if (loadingView.isLoading()) {
            return;
        }
        if (firstLoad) {
            loadingView.showLoading();
        }
        loadingView.setIsLoading(true);

        CTMediaCloudRequest.getInstance().requestMoreNewsList("", AccountUtils.getMemberId(activity), listId, page, pageSize, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(activity) {
            @Override
            public void onSuccess(NewsItemEntity newsItemEntity) {
                finishLoading();
                firstLoad = false;
                // Empty on page 1 shows the empty state; on a later page the grid stays as it is.
                if (newsItemEntity == null || newsItemEntity.getLists()==null || newsItemEntity.getLists().size() == 0) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.showContent();
                    }
                } else {
                    loadingView.showContent();
                    if (newsItemEntity.getLists()!=null && newsItemEntity.getLists().size() > 0){
                        if (page == 1) {
                            items.clear();
                        }
                        items.addAll(newsItemEntity.getLists());
                        // setList replaces the adapter's data for page 1 and addData appends
                        // otherwise, matching what was done to items.
                        if (page == 1) {
                            adapter.setList(newsItemEntity.getLists());
                        } else {
                            adapter.addData(newsItemEntity.getLists());
                        }
                    }
                    // Updated only for a non-empty answer; an empty answer leaves the previous
                    // value in place.
                    hasNextPage = newsItemEntity.isNextpage();
                }
            }

            @Override
            public void onFailure(String error) {
                finishLoading();
                // On a later page the rollback makes the next load-more ask for the same page
                // again, and the grid keeps its items.
                if (page == 1) {
                    loadingView.showFailed();
                } else {
                    page--;
                    firstLoad = false;
                    loadingView.showContent();
                }
            }
        });
    }

    /**
     * 结束刷新加载
     */
    private void finishLoading() {
        // Both are finished because the caller may be either a refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Spacing for the two-column grid: every cell gets a bottom gap, and only odd positions get a
     * right gap.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
        private int rightSpacing;
        private int bottomSpacing;

        public GridSpacingItemDecoration(int rightSpacing, int bottomSpacing) {
            this.rightSpacing  = rightSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = rightSpacing;
            outRect.bottom = bottomSpacing;
            // Example: position 0 gets right 0 and bottom 15, position 1 gets right 20 and bottom
            // 15, position 2 again right 0.
            if (parent.getChildLayoutPosition(view) % 2 == 0){
                outRect.right = 0;
            }
        }
    }

}
