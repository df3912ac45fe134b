/*
 * Decides whether the app is in the foreground from the system's list of running processes.
 */
package com.cmstopcloud.librarys.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtil {
    /** True when this app's process runs in the foreground. */
    public static boolean getRunningProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // When no process list is available, the answer is false.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process whose name equals the package name counts, and only at foreground
            // importance; any lower importance gives false.
            if (context.getPackageName().equals(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
