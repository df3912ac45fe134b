/*
 * Builds like keys and reads and writes them as booleans through XmlUtils; saveZan records every
 * key an item can later be looked up by.
 */
package base.app.common.storage;

import android.content.Context;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.ZanData;

/** The local store of likes (the app's preferences), keyed by content id and site id, or by url. */
public class ZanManager {
    private final Context context;

    private ZanManager(Context context) {
        // Keeps the application context, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    public static ZanManager getInstance(Context context) {
        return new ZanManager(context);
    }

    public static String contentKey(String contentId, String siteId) {
        // For example, contentId "12" and siteId "3" give "zan_3_12".
        return "zan_" + siteId + "_" + contentId;
    }

    public static String urlKey(String url) {
        return "zan_url_" + url;
    }

    public void saveZan(RequestTag<ZanData> tag, ZanData data) {
        XmlUtils xml = XmlUtils.getInstance(tag.getContext());
        // A content id that is empty or "0" is skipped, so such an item can be found only by its
        // url.
        if (!TextUtils.isEmpty(data.getContentid()) && !"0".equals(data.getContentid())) {
            xml.saveKey(contentKey(data.getContentid(), data.getSiteid()), true);
        }
        if (!TextUtils.isEmpty(data.getUrl())) xml.saveKey(urlKey(data.getUrl()), true);
    }

    public boolean isSaved(String key) {
        return XmlUtils.getInstance(context).getKeyBooleanValue(key, false);
    }
}
