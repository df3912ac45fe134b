package widget.screen.utils;

import android.content.Context;

public class WindowSizeUtils {
    /** The window width in px. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
