// Stand-in for com.zt.player (the IJK list-video player module, not served): the shared holder of list players.
package com.zt.player;

import xyz.doikki.videoplayer.player.VideoViewManager;

public class IjkVideoPlayerManager {
    /** The VideoViewManager tag under which list screens register their player. */
    public static final String TAG_LIST = "list";
    private static final IjkVideoPlayerManager INSTANCE = new IjkVideoPlayerManager();

    public static IjkVideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Releases and drops the list player held, if any. */
    public void destory() {
        VideoViewManager.instance().releaseByTag(TAG_LIST);
    }
}
