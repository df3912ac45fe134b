/*
 * Wraps one screen-bright wake lock: acquireWakeLock turns it on and releaseWakeLock turns it off.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the screen on while a video screen is in front. */
public class WakeLockManager {
    private final PowerManager.WakeLock wakeLock;

    public WakeLockManager(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "cloud:video");
        // Not reference counted, so one release undoes any number of acquires. acquire has no
        // timeout and holds until the lock is released.
        wakeLock.setReferenceCounted(false);
    }

    public void acquireWakeLock() {
        wakeLock.acquire();
    }

    public void releaseWakeLock() {
        // The isHeld check turns a release without an earlier acquire into a no-op.
        if (wakeLock.isHeld()) wakeLock.release();
    }
}
