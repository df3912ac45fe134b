/*
 * The library's refresh and load-more callbacks are bridged to one OnRefreshListener. Pull-ups
 * from the footer and from onScrolledToEnd both go through pullUp, which sets pullingUp until
 * onPullUpRefreshComplete clears it. The caller ends each cycle with onPullDownRefreshComplete or
 * onPullUpRefreshComplete, and reports the end of the data with setHasMoreData.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.DensityUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.wondertek.cj_yun.R;

/**
 * A SmartRefreshLayout around one refreshable view: pull-down refreshes, pull-up (when pull-load is on)
 * or scrolling to the end (when scroll-load is on and there is more data) loads more. The header shows
 * the last-updated label.
 */
public abstract class PullToRefreshBases<T extends View> extends SmartRefreshLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    private final T refreshableView;
    private final TextView labelView;
    private OnRefreshListener<T> listener;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    /**
     * True from a pull-up until onPullUpRefreshComplete, so reaching the end of the list starts
     * only one load at a time.
     */
    private boolean pullingUp;

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setMinHeight(DensityUtil.dip2px(context, 50));
        labelView.setText(R.string.pull_to_refresh);
        // The header is the plain label wrapped as a refresh header, so setLastUpdatedLabel
        // replaces its text.
        setRefreshHeader(new RefreshHeaderWrapper(labelView));
        setRefreshFooter(new ClassicsFooter(context));
        refreshableView = createRefreshableView(context);
        addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Loading from the footer starts off; setPullLoadEnabled turns it on.
        setEnableLoadMore(false);
        // Auto load is off, so end-of-list loads come only from onScrolledToEnd and its
        // scroll-load checks.
        setEnableAutoLoadMore(false);
        // The call goes to super because this class's own setOnRefreshListener takes the other
        // listener type; both lambdas read listener when they fire, so the listener may be set
        // after construction.
        super.setOnRefreshListener(layout -> {
            if (listener != null) {
                listener.onPullDownToRefresh(this);
            }
        });
        setOnLoadMoreListener(layout -> pullUp());
    }

    protected abstract T createRefreshableView(Context context);

    /** Subclasses call this when their view was scrolled to its end. */
    protected void onScrolledToEnd() {
        if (scrollLoadEnabled && hasMoreData && !pullingUp) {
            pullUp();
        }
    }

    private void pullUp() {
        pullingUp = true;
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // Also tells the footer that there is no more data to load.
        setNoMoreData(!hasMoreData);
    }

    public void onPullDownRefreshComplete() {
        finishRefresh();
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
        finishLoadMore();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        labelView.setText(label);
    }
}
