/*
 * Reports the screen width from DisplayUtils, in px, as the window width for any context.
 */
package widget.screen.utils;

import android.content.Context;

import com.drabetro.cloud.utils.DisplayUtils;

public class WindowSizeUtils {
    /** The window width in px: the app's windows span the screen. */
    public static int getWindowWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}
