/*
 * A static, one-shot hand-off: prepareTransition stores the tapped view and item, and takeOptions,
 * called at the next start, uses them and then clears them.
 */
package app.common.helper.transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;

import java.lang.ref.WeakReference;

/** Keeps the tapped view so that the next news detail start scales up from it. */
public class NewsTransitionUtils {
    /**
     * Weak, so a kept view does not outlive its screen.
     */
    private static WeakReference<View> keptView;
    private static NewItem keptItem;

    public static void prepareTransition(Activity activity, View view, NewItem item) {
        keptView = new WeakReference<>(view);
        keptItem = item;
    }

    /** The start options for item when its view is kept, else null; the kept view is cleared. */
    public static Bundle takeOptions(NewItem item) {
        View view = keptView == null ? null : keptView.get();
        // Items are compared by identity, so only the same object that was passed to
        // prepareTransition matches.
        boolean match = view != null && keptItem == item;
        keptView = null;
        keptItem = null;
        // The animation scales up from the view's full bounds (0, 0, width, height).
        return match ? ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle() : null;
    }
}
