/*
 * Checks a like by url, or by content id and site id, building the same keys that
 * ZanManager.saveZan writes; a key that was never saved reads false.
 */
package base.app.common.helper;

import android.content.Context;

import base.app.common.storage.RequestTag;
import base.app.common.storage.ZanManager;

import com.drabetro.cloud.entities.ZanData;

/** Answers from ZanManager's local store whether an item was liked here. */
public class DiggStatusHelper {
    public static boolean isDiggedByUrl(Context context, RequestTag<ZanData> tag, String url) {
        return ZanManager.getInstance(context).isSaved(ZanManager.urlKey(url));
    }

    public static boolean isDiggedByContentId(Context context, RequestTag<ZanData> tag, String contentId, String siteId) {
        // The arguments go contentId first, then siteId, which is the order contentKey expects.
        return ZanManager.getInstance(context).isSaved(ZanManager.contentKey(contentId, siteId));
    }
}
