// Stand-in for the DragFooterView library (com.fangxu.library): what DragContainer asks of a footer drawer.
package com.fangxu.library.footer;

import android.graphics.Canvas;

public abstract class BaseFooterDrawer {
    /** Draws the footer into the region the dragged child has uncovered. */
    public abstract void drawFooter(Canvas canvas, float left, float top, float right, float bottom);

    /** Whether a drag released at this distance (px) calls the drag listener. */
    public abstract boolean shouldTriggerEvent(float dragDistance);
}
