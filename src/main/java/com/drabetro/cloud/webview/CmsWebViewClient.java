/*
 * Sends every link the page tries to open to the bridge, and reports finished page loads to an
 * optional callback.
 */
package com.drabetro.cloud.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jsbridge.core.web.handler.WebViewActivityBridge;

/** Keeps the loaded page in the view; links tapped in it open outside through the bridge. */
public class CmsWebViewClient extends WebViewClient {
    private final WebViewActivityBridge bridge;
    private final Runnable onPageFinished;

    public CmsWebViewClient(Context context, WebViewActivityBridge bridge, Runnable onPageFinished) {
        this.bridge = bridge;
        this.onPageFinished = onPageFinished;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True tells the WebView the link was handled outside. When the bridge finds no app for
        // it, false lets the WebView load the link in place.
        return bridge.openExternal(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The callback may be null, and then page completion is ignored.
        if (onPageFinished != null) onPageFinished.run();
    }
}
