/*
 * Adapts the player's BaseVideoController to the short-video feed by dropping its own layout and
 * its mobile network prompt.
 */
package com.drabetro.cloud.tiktok.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/** Controller without a layout of its own: the page's TikTokView is its only component. */
public class TikTokController extends BaseVideoController {
    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // 0 means the base class inflates no layout.
        return 0;
    }

    /** No warning view here, so the feed plays on any network. */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
