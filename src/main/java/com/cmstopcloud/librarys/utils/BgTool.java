/*
 * Puts an icon string on a TextView with the content typeface and, when asked, a colour; the
 * typeface getters return the platform's default and default bold faces.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Icon-font helpers; the icons are plain characters and the fonts the defaults. */
public class BgTool {

    public static void setTextColorAndIcon(Context context, TextView view, int strRes) {
        // Passes colour 0 with changeColor false, so no colour resource is looked up.
        setTextColorAndIcon(context, view, strRes, 0, false);
    }

    /** Sets the icon text; the colour only when changeColor is true. */
    public static void setTextColorAndIcon(Context context, TextView view, int strRes, int colorRes, boolean changeColor) {
        view.setTypeface(getCustomContentTypeFace(context));
        view.setText(strRes);
        if (changeColor) {
            // colorRes is resolved only here, so it must be a valid colour resource whenever
            // changeColor is true.
            view.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    public static Typeface getCustomContentTypeFace(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getCustomTitleTypeFace(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
