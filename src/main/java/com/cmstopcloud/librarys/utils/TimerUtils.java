/*
 * Formats a time as month, day, hours and minutes, with no year, in the device's default time
 * zone.
 */
package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {
    /** The "last updated" label of a refresh at millis, e.g. "03-21 14:05". */
    public static String formatFreshDateTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
