/*
 * Sets up process-wide libraries once at start, before any screen runs.
 */
package com.drabetro.cloud.base;

import android.app.Application;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CloudApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // ImageLoader.displayImage throws until it is initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // MainActivity reads the areas from LocationUtils in its first request, so this has to run
        // here first.
        LocationUtils.getInstance().init(this);
    }
}
