/*
 * A TextView that shows a loading, empty or failed message, or hides itself for content. The
 * loading and failed flags track the state, and every message goes through show, which resets both
 * flags first.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/** Covers the content while it loads, is empty or failed to load; a tap on the failed state retries. */
public class LoadingView extends TextView {

    public interface OnFailedClickListener {
        void onFailedClick();
    }

    private OnFailedClickListener failedClickListener;
    private boolean loading;
    private boolean failed;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (failed && failedClickListener != null) {
                failedClickListener.onFailedClick();
            }
        });
    }

    public void setFailedClickListener(OnFailedClickListener listener) {
        failedClickListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Sets the flag only; the text and visibility stay as they are.
     */
    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    public void showLoading() {
        // loading is set after show, because show clears it.
        show(R.string.loading);
        loading = true;
    }

    /**
     * Hides the view and clears both flags.
     */
    public void showContent() {
        loading = false;
        failed = false;
        setVisibility(GONE);
    }

    public void showEmpty() {
        show(R.string.loading_empty);
    }

    public void showFailed() {
        show(R.string.loading_failed);
        // Set after show clears it; only in this state does a tap reach the listener.
        failed = true;
    }

    private void show(int textRes) {
        loading = false;
        failed = false;
        setText(textRes);
        setVisibility(VISIBLE);
    }
}
