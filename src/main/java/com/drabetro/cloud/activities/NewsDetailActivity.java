/*
 * Shows one news item passed in by ActivityUtils.startNewsDetailActivity: its title goes into the
 * title bar and its url into the web view. BaseActivity calls initData, initView and afterViewInit
 * in that order, so item is read before anything uses it.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.CmsWebView;
import com.wondertek.cj_yun.R;

/** The news detail: the item's title, and its page loaded from its url. */
public class NewsDetailActivity extends BaseActivity {
    private NewItem item;
    private CmsWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_news_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires the "newsItem" extra; without it item is null when initView reads the title.
        item = (NewItem) getIntent().getSerializableExtra("newsItem");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(item.getTitle());
        webView = findView(R.id.webView);
    }

    @Override
    protected void afterViewInit() {
        // A null or empty url leaves the web view blank.
        if (!TextUtils.isEmpty(item.getUrl())) {
            webView.loadUrl(item.getUrl());
        }
    }

    @Override
    public void onClick(View v) {
    }
}
