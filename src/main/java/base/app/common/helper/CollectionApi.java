/*
 * Thin wrappers over CTMediaCloudRequest that ask for a collection change and have the reply
 * parsed as NewItem for the subscriber.
 */
package base.app.common.helper;

import android.content.Context;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/** Adds and cancels a member's collection on the server; the answer is the item after the change. */
public class CollectionApi {
    public static void cancelCollection(String memberId, String siteId, int appId, String contentId, String url,
                                        CmsSubscriber subscriber) {
        // Cancel takes its ids and url exactly as the caller gives them.
        CTMediaCloudRequest.getInstance().requestCancelCollection(memberId, siteId, appId, contentId, url,
                NewItem.class, subscriber);
    }

    public static void addCollection(Context context, NewItem item, CmsSubscriber subscriber) {
        // Add takes the member id from AccountUtils, and the site, app and content ids and the url
        // from item.
        CTMediaCloudRequest.getInstance().requestAddCollection(AccountUtils.getMemberId(context), item.getSiteid(),
                item.getAppid(), item.getContentid(), item.getUrl(), NewItem.class, subscriber);
    }
}
