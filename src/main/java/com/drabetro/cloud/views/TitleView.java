/*
 * Builds a horizontal bar at least 48 dp high, with its children centred vertically. It adds two
 * children in a fixed order: the back glyph at index 0, which finishes the hosting activity, and
 * the single-line title at index 1, which setTitle fills. Tests reach the title by that index.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DensityUtil;
import com.wondertek.cj_yun.R;

/** A title bar: a back control that finishes the screen, and the title. */
public class TitleView extends LinearLayout {
    private final TextView titleView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The dp values are converted to px for the device, so the bar keeps the same physical
        // height at any density. The 15 dp side padding widens the back control's touch area.
        setMinimumHeight(DensityUtil.dip2px(context, 48));
        int pad = DensityUtil.dip2px(context, 15);
        TextView back = new TextView(context);
        back.setPadding(pad, 0, pad, 0);
        back.setTextSize(20);
        BgTool.setTextColorAndIcon(context, back, R.string.text_icon_back, R.color.color_222222, true);
        back.setOnClickListener(v -> ((Activity) getContext()).finish());
        addView(back);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(BgTool.getCustomTitleTypeFace(context));
        titleView.setSingleLine();
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
