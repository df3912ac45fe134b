/*
 * Draws the end-of-list footer for the drag container's BaseFooterDrawer. The Builder collects the
 * colours, text size, trigger width and top offset, and build() passes them to the private
 * constructor, which also loads the two hint strings. While the user drags, drawFooter paints the
 * band and picks its text with shouldTriggerEvent, the same method that decides whether releasing
 * fires the event.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.fangxu.library.footer.BaseFooterDrawer;
import com.wondertek.cj_yun.R;

/**
 * The footer shown when a component's list is dragged past its end: a band in the footer colour with
 * a vertical hint that changes to the release text once the drag passes the footer width.
 */
public class DragFooterDrawer extends BaseFooterDrawer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int footerColor;
    private final int textColor;
    private final float textSize;
    private final int width;
    private final float offset;
    private final String moreText;
    private final String releaseText;

    private DragFooterDrawer(Builder builder) {
        footerColor = builder.footerColor;
        textColor = builder.textColor;
        textSize = builder.textSize;
        width = builder.width;
        offset = builder.offset;
        moreText = builder.context.getString(R.string.drag_more);
        releaseText = builder.context.getString(R.string.drag_release);
    }

    @Override
    public boolean shouldTriggerEvent(float dragDistance) {
        // Example: with width 100, a drag of 100 does not trigger and a drag of 101 does. A width
        // left unset at 0 makes any positive drag trigger.
        return dragDistance > width;
    }

    @Override
    public void drawFooter(Canvas canvas, float left, float top, float right, float bottom) {
        paint.setColor(footerColor);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Uses the drawn band width as the drag distance, so the text switches exactly when
        // release would trigger.
        String text = shouldTriggerEvent(right - left) ? releaseText : moreText;
        // One character per line, centred in the first footer width, starting offset px below the top.
        float x = left + Math.min(right - left, width) / 2f;
        float y = top + offset;
        // Draws the text one character per line; with textSize 30 the lines are 36 px apart.
        for (int i = 0; i < text.length(); i++, y += textSize * 1.2f) {
            canvas.drawText(text, i, i + 1, x, y, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private final int footerColor;
        private int textColor;
        private float textSize;
        private int width;
        private float offset;

        /**
         * Any field not set on the builder stays 0.
         */
        public Builder(Context context, int footerColor) {
            this.context = context;
            this.footerColor = footerColor;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public DragFooterDrawer build() {
            return new DragFooterDrawer(this);
        }
    }
}
