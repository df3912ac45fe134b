/*
 * Opens a URL with whatever app handles ACTION_VIEW, starting that app from the held activity.
 */
package jsbridge.core.web.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.drabetro.cloud.webview.CmsWebView;

/** Ties a CmsWebView to the activity that shows it; opens tapped links outside the page. */
public class WebViewActivityBridge {
    private final Activity activity;

    public WebViewActivityBridge(Activity activity, CmsWebView webView) {
        this.activity = activity;
    }

    public boolean openExternal(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            // False when no installed app can open the URL; CmsWebViewClient then lets the WebView
            // load it in place.
            return false;
        }
    }
}
