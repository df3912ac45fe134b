/*
 * Shows a paged news list for the list id passed in the intent, fetching 20 items per page through
 * CTMediaCloudRequest into a NewsListAdapter inside a pull-to-refresh recycler view. initData
 * reads the extras, initView wires the loading view, refresh view and adapter, and afterViewInit
 * starts the first load. Retry, pull-down and scroll loading all go through loadNews, which skips
 * a new request while the loading view reports one in progress. The callbacks and appendNews share
 * page and firstLoad: page 1 replaces the list, later pages append, and tapping an item opens its
 * detail screen.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

/**
 * 单行列表转多行列表
 */
public class HorizontalMoreNewsActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>
        ,BaseRecyclerAdapter.OnItemClickListener{
    /**
     * These three values come from the "title", "list_id" and "is_special_list" extras; the last
     * two are passed to the request unchanged.
     */
    private String title;
    private String listId;
    private String isSpecialList;
    private LoadingView loadingView;
    private PullToRefreshRecyclerView pullRefreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private NewsListAdapter adapter;

    /**
     * Next page to request; it is advanced only in appendNews after a non-empty answer, so an
     * empty or failed answer asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Full-screen loading is shown only while this is true; it is cleared by the first success, or
     * by a failure on a later page.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.act_horizontal_more_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        listId = getIntent().getStringExtra("list_id");
        isSpecialList = getIntent().getStringExtra("is_special_list");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(title);

        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry restarts from page 1 so the answer clears whatever the adapter still
                // holds.
                page=1;
                loadNews();
            }
        });
        pullRefreshView = findView(R.id.pull_to_recyclerview);
        recyclerView = pullRefreshView.getRefreshableView();
        pullRefreshView.setOnRefreshListener(this);
        // The pull-up gesture is off and scroll loading is on; the next page is requested with the
        // page number appendNews left behind.
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(true);

        adapter = new NewsListAdapter(activity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    protected void afterViewInit() {
        loadNews();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position, View view) {
        // A fresh Intent and Bundle are passed along with the tapped adapter item.
        ActivityUtils.startNewsDetailActivity(activity,new Intent(),new Bundle(),adapter.getItem(position),true);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // While a later page is in flight, page keeps its number so that page's answer appends.
        if (!loadingView.isLoading()) page = 1;
        loadNews();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // page is not changed here, because appendNews already moved it past the last loaded page.
        loadNews();
    }

    private void loadNews() {

        // The pull indicators are finished even when the call is dropped, so a gesture during a
        // running load does not leave them spinning.
        if (loadingView.isLoading()) {
            finishRefresh();
            return;
        }
        if (firstLoad) {
            loadingView.showLoading();
        }
        // Marked before the request starts so any trigger arriving before the answer returns at
        // the guard above.
        loadingView.setIsLoading(true);

        CTMediaCloudRequest.getInstance().requestMoreNewsList(isSpecialList, AccountUtils.getMemberId(activity), listId, page, pageSize, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(activity) {
            @Override
            public void onSuccess(NewsItemEntity newsItemEntity) {
                firstLoad = false;
                finishRefresh();

                // A non-empty answer is appended; an empty one on page 1 shows the empty state,
                // while on a later page the loaded items stay visible.
                if (newsItemEntity != null && newsItemEntity.getLists()!=null && newsItemEntity.getLists().size() != 0) {
                    loadingView.showContent();
                    appendNews(newsItemEntity);
                } else {
                    if (page == 1) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.showContent();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                finishRefresh();
                // Only a failed first page replaces the list with the failed view and its retry; a
                // later page failure keeps the items already shown.
                if (page == 1) {
                    loadingView.showFailed();
                } else {
                    firstLoad = false;
                    loadingView.showContent();
                }
            }
        });
    }

    private void finishRefresh() {
        // Both directions are completed because the caller does not know which gesture started the
        // load.
        pullRefreshView.onPullDownRefreshComplete();
        pullRefreshView.onPullUpRefreshComplete();
    }

    private void appendNews(NewsItemEntity newsItemEntity) {

        // A page-1 answer replaces the list instead of appending to it.
        if (page == 1) {
            adapter.clearList();
        }

        adapter.appendList(newsItemEntity.getLists());
        page += 1;
        boolean hasMoreData;
        // Example: with a total of 45, two pages of 20 give 40 < 45, so more is allowed; after
        // page 3 the size is 45, which is not below 45, so loading stops.
        hasMoreData = adapter.getDataSize() < newsItemEntity.getTotal();
        pullRefreshView.setHasMoreData(hasMoreData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared video player manager is shut down when this screen is destroyed.
        IjkVideoPlayerManager.getInstance().destory();
    }
}
