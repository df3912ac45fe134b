/*
 * Reads and clears the stored member id, kept in XmlUtils under "memberId".
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

public class AccountUtils {
    private static final String KEY_MEMBER_ID = "memberId";

    public static String getMemberId(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue(KEY_MEMBER_ID, "");
    }

    /**
     * Writes back the same default that getMemberId returns when nothing is stored, so afterwards
     * it reads as no member.
     */
    public static void clearAccount(Context context) {
        XmlUtils.getInstance(context).saveKey(KEY_MEMBER_ID, "");
    }
}
