/*
 * Wraps the default SharedPreferences with typed getters and savers; each getInstance builds a new
 * wrapper, but every wrapper reads and writes the same preferences.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's key/value store: the default SharedPreferences. */
public class XmlUtils {
    private final SharedPreferences sp;

    private XmlUtils(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context.getApplicationContext());
    }

    /**
     * Each getter must use the type its key was saved with; reading a key under another type
     * throws ClassCastException.
     */
    public boolean getKeyBooleanValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getKeyIntValue(String key, int def) {
        return sp.getInt(key, def);
    }

    public String getKeyStringValue(String key, String def) {
        return sp.getString(key, def);
    }

    public void saveKey(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the save sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveKey(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void saveKey(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void saveKey(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
