/*
 * A WebView with no behaviour of its own; the second constructor is the one layout inflation uses.
 */
package com.drabetro.cloud.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CmsWebView extends WebView {
    public CmsWebView(Context context) {
        super(context);
    }

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
