/*
 * Detaches a view from its parent so it can be added somewhere else; a view with no ViewGroup
 * parent is left as it is.
 */
package base.app.common.video;

import android.view.View;
import android.view.ViewGroup;

public class VideoViewHelper {
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
