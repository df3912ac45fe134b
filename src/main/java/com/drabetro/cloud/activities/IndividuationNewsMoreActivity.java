/*
 * Shows a paged list for an integer list id, requesting 15 items per page along with the member id
 * and current areas, and displaying the first inner list of the response in a NewsListAdapter.
 * loadNews is the single entry for the first load, retry, pull-down and pull-up; it returns early
 * while the loading view reports a load, and its isLoadingShow flag decides whether full-screen
 * loading and failure states are used. On success handleNewsData replaces or appends by page and
 * takes the has-more state from the response's next-page flag, while finishRefresh stores the
 * refresh time under a key built from the list id. Tapping an item prepares a transition and opens
 * details with the whole adapter list.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import app.common.helper.transition.NewsTransitionUtils;

import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.IndividuationEntity;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 更多列表页
 */
public class IndividuationNewsMoreActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>
        ,BaseRecyclerAdapter.OnItemClickListener{
    private String title;

    private LoadingView loadingView;
    private PullToRefreshRecyclerView pullRefreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private NewsListAdapter adapter;
    /**
     * Read from the "listid" extra, which gives 0 when the extra is missing.
     */
    private int listId;
    private int page = 1;
    private int pageSize = 15;
    /**
     * Preferences key for the last refresh time; the leading space is part of the literal, so
     * anything reading the same key must match it exactly.
     */
    protected String refreshKey;
    /**
     * Seconds since the epoch of the last successful load, 0 until one succeeds.
     */
    protected long lastRefreshTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_individuation_news_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        listId = getIntent().getIntExtra("listid", 0);
        // Example: list id 12 gives the key " individuation_news_more_refresh_12".
        refreshKey = " individuation_news_more_refresh_"+listId;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(title);


        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry goes back to page 1 and uses the full-screen loading state.
                page =1;
                loadNews(true);
            }
        });
        pullRefreshView = findView(R.id.pull_to_recyclerview);
        recyclerView = pullRefreshView.getRefreshableView();
        // Here the next page is fetched by pulling up; scroll loading is switched off.
        pullRefreshView.setPullLoadEnabled(true);
        pullRefreshView.setScrollLoadEnabled(false);
        pullRefreshView.setOnRefreshListener(this);

        adapter = new NewsListAdapter(activity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    protected void afterViewInit() {
        loadNews(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position, View view) {
        final NewItem item = adapter.getItem(position);
        NewsTransitionUtils.prepareTransition(activity, view,item);
        // The position is passed together with the adapter's full list rather than the single
        // tapped item.
        ActivityUtils.startNewsDetailActivity(this,position, adapter.getList());
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // While a later page is in flight, page keeps its number so that page's answer appends.
        if (!loadingView.isLoading()) page = 1;
        loadNews(false);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadNews(false);
    }

    private void loadNews(final boolean isLoadingShow) {

        // Any trigger during a running load is ignored.
        if (loadingView.isLoading()) {
            return;
        }
        // Only the first load and retry show the full-screen animation; pull gestures just mark
        // the loading flag.
        if (isLoadingShow) {//是否显示请求加载动画
            loadingView.showLoading();
        } else {
            loadingView.setIsLoading(true);
        }

        // The request carries the member id and the areas from LocationUtils, so the answer
        // depends on the signed-in member and location.
        CTMediaCloudRequest.getInstance().requestNewsMoreListData(listId, page, pageSize, null, null, null, AccountUtils.getMemberId(this),LocationUtils.getInstance().getAreas(), IndividuationEntity.class, new CmsSubscriber<IndividuationEntity>(activity) {
            @Override
            public void onSuccess(IndividuationEntity data) {
                // refresh is true only on success, so a failed request keeps the last-updated time.
                finishRefresh(true, null);
                handleNewsData(data);
            }
            @Override
            public void onFailure(String error) {
                finishRefresh(false, error);
                // A failed full-screen load shows the failed view with retry; a failed pull keeps
                // the list already shown.
                if (isLoadingShow) {
                    loadingView.showFailed();
                } else {
                    loadingView.showContent();
                }
            }
        });
    }


    private void handleNewsData(IndividuationEntity newsItemEntity) {
        // The data sits in the first element of the outer list; the answer counts as empty if the
        // entity is null, the outer list is empty, its first element is null or that element's
        // inner list is empty.
        if (newsItemEntity == null || newsItemEntity.getLists().size() == 0 || newsItemEntity.getLists().get(0) == null || newsItemEntity.getLists().get(0).getLists().size() == 0) {
            // page is not advanced on an empty answer, so the next pull asks for the same page.
            if (page == 1) {
                loadingView.showEmpty();
            } else {
                loadingView.showContent();
            }
            return;
        }
        loadingView.showContent();
        if (page == 1) {
            // A page-1 answer clears and replaces the list; later pages append.
            adapter.clearList();
            adapter.setList(newsItemEntity.getLists().get(0).getLists());
        } else {
            adapter.appendList(newsItemEntity.getLists().get(0).getLists());
        }
        // Whether more pages exist comes from the server's next-page flag, not from counting
        // items.
        pullRefreshView.setHasMoreData(newsItemEntity.getLists().get(0).isNextPage());
        // Advanced only after data was shown, so the next pull-up asks for the following page.
        page += 1;
    }


    protected void finishRefresh(boolean refresh, String errorReason) {
        // Both directions are completed since either gesture may have started the load.
        pullRefreshView.onPullUpRefreshComplete();
        pullRefreshView.onPullDownRefreshComplete();
        if(refresh){
            saveRefreshTime();
        }
    }
    private void saveRefreshTime() {
        // The label uses milliseconds while the stored value is whole seconds; for example
        // 5,000,123 ms is saved as 5000.
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(activity).saveKey(refreshKey, lastRefreshTime);
        pullRefreshView.setLastUpdatedLabel(label);
    }
}
