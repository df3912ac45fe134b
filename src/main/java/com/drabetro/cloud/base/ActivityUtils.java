/*
 * Helpers shared by screens: opening a news detail, reading the can_comment flag and counting user
 * actions in XmlUtils. Both detail overloads end in one method, which puts the item under
 * "newsItem", the key NewsDetailActivity reads back.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.List;

import app.common.helper.transition.NewsTransitionUtils;

public class ActivityUtils {

    public static void startNewsDetailActivity(Context context, int position, List<NewItem> list) {
        // Throws if position is outside the list; this form always asks for the transition.
        startNewsDetailActivity(context, new Intent(), new Bundle(), list.get(position), true);
    }

    /** Opens the detail of item; withTransition lets it scale up from the view kept by NewsTransitionUtils. */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean withTransition) {
        bundle.putSerializable("newsItem", item);
        intent.setClass(context, NewsDetailActivity.class).putExtras(bundle);
        // The options are taken on every call but passed to startActivity only when withTransition
        // is true.
        Bundle options = NewsTransitionUtils.takeOptions(item);
        context.startActivity(intent, withTransition ? options : null);
    }

    public static boolean isCanComment(Context context) {
        return context.getResources().getBoolean(R.bool.can_comment);
    }

    /** Counts one more user action (e.g. "SYS_READ") locally and returns the new count. */
    public static int getIntegarl(Context context, String action) {
        XmlUtils xml = XmlUtils.getInstance(context);
        // Example: for "SYS_READ" the key is "integarl_SYS_READ". With nothing stored it reads 0,
        // so 1 is saved and returned, and the next call returns 2.
        int count = xml.getKeyIntValue("integarl_" + action, 0) + 1;
        xml.saveKey("integarl_" + action, count);
        return count;
    }
}
