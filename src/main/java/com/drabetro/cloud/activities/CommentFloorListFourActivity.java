/*
 * Shows the comments of one content item, PAGE_SIZE at a time: afterViewInit loads page 1, the
 * scroll listener loads the next page at the bottom, and a successful reply result reloads page 1.
 * loadComments is the only request path, and loading, page and nextPage carry the paging state
 * between it and the listener. Taps on the comment bar areas open ReplyCommentActivity with the
 * same content, app and site ids.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.cloud.entities.CommentItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

//评论列表
public class CommentFloorListFourActivity extends BaseActivity {
    /**
     * The request code that ties onActivityResult back to the reply screen.
     */
    private static final int REQUEST_REPLY = 502;
    private static final int PAGE_SIZE = 20;
    protected View normalHeaderView;
    protected View popupHeaderView;
    protected TextView backView;
    protected TextView voiceView;
    protected TextView commentHintView;
    protected TextView emojiView;
    private String contentId;
    private int appId;
    private String title;
    private String siteId;
    private LoadingView loadingView;
    private BaseQuickAdapter<CommentItem, BaseViewHolder> adapter;
    /**
     * The last page that loaded successfully; it changes only on success, so a failed next page is
     * requested again on the next scroll.
     */
    private int page = 1;
    private boolean nextPage;
    /**
     * Set while a request is out, so scroll events during that time do not start another one.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_floor_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentId = getIntent().getStringExtra("topicSourceId");
        // A missing app_id reads as 0.
        appId = getIntent().getIntExtra("app_id", 0);
        title = getIntent().getStringExtra("title");
        siteId = getIntent().getStringExtra("share_site_id");
    }

    @Override
    protected void initView() {
        normalHeaderView = findView(R.id.normal_header);
        ((TextView) normalHeaderView).setText(title);
        popupHeaderView = findView(R.id.popup_header);
        backView = findView(R.id.back_view);
        backView.setOnClickListener(this);
        voiceView = findView(R.id.voice_view);
        commentHintView = findView(R.id.comment_hint_view);
        emojiView = findView(R.id.emoji_view);
        findView(R.id.comment_floor_inner_layout).setOnClickListener(this);
        findView(R.id.rl_video_comment).setOnClickListener(this);

        adapter = new BaseQuickAdapter<CommentItem, BaseViewHolder>(R.layout.comment_list_item) {
            @Override
            protected void convert(BaseViewHolder holder, CommentItem item) {
                holder.setText(R.id.tv_nickname, item.getNickname())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_created, item.getCreated());
            }
        };
        RecyclerView list = findView(R.id.comment_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Reaching the end of the list loads the next page while the server has one.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with page 2 loaded and nextPage true, reaching the bottom asks for
                // page 3.
                if (nextPage && !loading && !recyclerView.canScrollVertically(1)) {
                    loadComments(page + 1);
                }
            }
        });
        loadingView = findView(R.id.loading_view);
        // A retry from the failure view always restarts at page 1.
        loadingView.setFailedClickListener(() -> loadComments(1));
    }

    @Override
    protected void afterViewInit() {
        loadComments(1);
    }

    private void loadComments(int toPage) {
        loading = true;
        if (toPage == 1) {
            loadingView.showLoading();
        }
        CTMediaCloudRequest.getInstance().requestCommentList(contentId, appId, toPage, PAGE_SIZE, CommentEntity.class, new CmsSubscriber<CommentEntity>(this) {
            @Override
            public void onSuccess(CommentEntity entity) {
                loading = false;
                page = toPage;
                // A null reply ends paging.
                nextPage = entity != null && entity.isNextpage();
                // An empty first page shows the empty state; an empty later page adds nothing but
                // still updates page and nextPage.
                if (entity == null || entity.getLists() == null || entity.getLists().isEmpty()) {
                    if (toPage == 1) {
                        adapter.setList(null);
                        loadingView.showEmpty();
                    }
                    return;
                }
                loadingView.showContent();
                // Page 1 replaces the list, so a reload after a reply does not duplicate comments;
                // later pages append.
                if (toPage == 1) {
                    adapter.setList(entity.getLists());
                } else {
                    adapter.addData(entity.getLists());
                }
            }

            @Override
            public void onFailure(String error) {
                loading = false;
                // Only a first-page failure replaces the screen; a later failure shows the error
                // as a toast and keeps the comments already loaded.
                if (toPage == 1) {
                    loadingView.showFailed();
                } else {
                    showToast(error);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every other view registered with this listener opens the reply screen.
        if (v == backView) {
            finish();
            return;
        }
        Intent intent = new Intent(this, ReplyCommentActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("app_id", appId);
        intent.putExtra("share_site_id", siteId);
        startActivityForResult(intent, REQUEST_REPLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed reply leaves the list as it is.
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            loadComments(1);
        }
    }
}
