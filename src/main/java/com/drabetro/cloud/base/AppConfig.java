/*
 * Holds the fixed list of stat type names, each picked by its index.
 */
package com.drabetro.cloud.base;

public class AppConfig {
    /** Stat types sent with requestTj; index 3 is a short-video view. */
    public static final String[] TJs = {"news_view", "share", "digg", "short_video_view"};
}
