/*
 * A process-wide instance that reads the stored "areas" preference through XmlUtils, using the
 * context that init provides.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;

/** The user's area for area-bound lists. The app has no location source: the stored "areas" value, or "". */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();
    private Context context;

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /** Called once by the Application: the callers of getAreas hand it no context. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAreas() {
        // Until init has run there is no context, so the default is returned without reading the
        // store.
        return context == null ? "" : XmlUtils.getInstance(context).getKeyStringValue("areas", "");
    }
}
