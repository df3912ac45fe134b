package com.cmstopcloud.librarys.utils;

/** The user's area for area-bound lists. The app has no location source: the stored "areas" value, or "". */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public String getAreas() {
        XmlUtils xml = XmlUtils.last();
        return xml == null ? "" : xml.getKeyStringValue("areas", "");
    }
}
