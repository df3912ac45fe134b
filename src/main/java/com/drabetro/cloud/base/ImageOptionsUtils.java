/*
 * Builds Universal Image Loader display options for list images.
 */
package com.drabetro.cloud.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptionsUtils {
    /** Options for list images, cached in memory and on disk, drawn with corners of the given radius (px). */
    public static DisplayImageOptions getListOptions(int cornerRadius) {
        // A new options object is built on each call; a radius of 0 gives square corners.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }
}
