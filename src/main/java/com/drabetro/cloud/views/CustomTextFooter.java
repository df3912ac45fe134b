/*
 * A pull-to-load footer built on the library's classic footer, with its own texts for loading and
 * for the end of the data. onStateChanged updates the title, arrow and progress view as the load
 * state moves on. setNoMoreData switches to a fixed "all loaded" text and stops the spinner. Both
 * methods share the mNoMoreData flag, so after setNoMoreData(true) state changes leave the view
 * alone until setNoMoreData(false) is called.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * description:刷新footer
 */

public class CustomTextFooter extends ClassicsFooter {

    public CustomTextFooter(Context context) {
        super(context);
    }

    public CustomTextFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is not passed on, so this builds the view the same way as the two-argument
     * constructor.
     */
    public CustomTextFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // While mNoMoreData is true, every state change is ignored; in this class only setNoMoreData(boolean) sets it.
        if (!mNoMoreData) {
            // None and PullUpToLoad break out of the switch to the shared steps below, which set
            // mTextPulling and turn the arrow to 180; None also shows the arrow first. Every other
            // case returns early.
            switch (newState) {
                case None:
                    mArrowView.setVisibility(VISIBLE);
                    break;
                case PullUpToLoad:
                    break;
                case Loading:
                case LoadReleased:
                    mArrowView.setVisibility(GONE);
                    mTitleText.setText("内容加载中");
                    return;
                case ReleaseToLoad:
                    mTitleText.setText(mTextRelease);
                    // Turning back to 0 here and to 180 while pulling makes the arrow flip as the
                    // pull crosses the release point.
                    mArrowView.animate().rotation(0);
                    return;
                case Refreshing:
                    mTitleText.setText(mTextRefreshing);
                    mProgressView.setVisibility(GONE);
                    mArrowView.setVisibility(GONE);
                    return;
                // Any other state leaves the footer as it is.
                default:
                    return;
            }
            mTitleText.setText(mTextPulling);
            mArrowView.animate().rotation(180);
        }
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        // The view changes only when the flag actually changes, so calling twice with the same
        // value does nothing the second time.
        if (mNoMoreData != success) {
            mNoMoreData = success;
            if (success) {
                mTitleText.setText("已经全部加载完毕");
                mArrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(mTextPulling);
                mArrowView.setVisibility(VISIBLE);
            }
            ProgressDrawable spinner = (ProgressDrawable) mProgressDrawable;
            // With no ProgressDrawable, the progress view is turned back to 0 over 300 ms instead
            // of stopping a spinner.
            if (spinner != null) {
                spinner.stop();
            } else {
                mProgressView.animate().rotation(0).setDuration(300);
            }
            mProgressView.setVisibility(GONE);
        }
        // Returns true whether or not the flag changed.
        return true;
    }

}
