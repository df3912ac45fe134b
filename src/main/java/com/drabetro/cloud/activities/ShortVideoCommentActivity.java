/*
 * Turns the inherited comment floor screen into a bottom popup: after the parent's initView, it
 * swaps the normal header for the popup header, pins the window to the bottom at full width and
 * three quarters of the screen height with no dimming, and restyles the back button and the
 * footer's write-comment bar. All the views it adjusts are inherited fields used after the super
 * call. The footer changes set a fixed height, clear margins, and reapply icons, colors and text
 * sizes to the voice, hint and emoji views.
 */
package com.drabetro.cloud.activities;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.common.helper.statusbar.StatusBarUtils;

import com.drabetro.cloud.utils.DisplayUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

//视频评论
public class ShortVideoCommentActivity extends CommentFloorListFourActivity {

    @Override
    protected void initView() {
        super.initView();

        normalHeaderView.setVisibility(View.GONE);
        popupHeaderView.setVisibility(View.VISIBLE);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Whenever the system UI visibility changes, the flags are reapplied: layout stable with
        // immersive sticky on KitKat and later, low profile below it.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            int uiOptions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
            window.getDecorView().setSystemUiVisibility(uiOptions);
        });
        // Enter and exit animations come from the AnimBottom style.
        window.setWindowAnimations(R.style.AnimBottom);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DisplayUtils.getScreenWidth(this);
        // Integer division happens first: a height of 1922 gives 480 * 3 = 1440, dropping the
        // remainder.
        layoutParams.height = DisplayUtils.getScreenHeight(this) / 4 * 3;
        window.setAttributes(layoutParams);
        // A dim amount of 0 leaves the content behind the popup undarkened.
        window.setDimAmount(0);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        // This size is reused for both the back icon and the emoji icon.
        int textSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        int paddingSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        BgTool.setTextColorAndIcon(this, backView, R.string.text_icon_back, R.color.color_222222, true);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LinearLayout footerView = findView(R.id.comment_floor_inner_layout);
        //修改高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
        // The cast requires the footer's parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown; the footer gets a fixed 50dp height and no margins.
        params.height = getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP);
        params.setMargins(0, 0, 0, 0);
        footerView.setLayoutParams(params);
        footerView.setPadding(paddingSize, 0, paddingSize, 0);
        // The footer background is replaced with the top-line drawable.
        footerView.setBackgroundResource(R.drawable.shape_top_line_dedede);

        /**
         * 写评论区域:修改icon、边距、字体颜色和字体大小
         */
        LinearLayout.LayoutParams editCommentParams = (LinearLayout.LayoutParams) voiceView.getLayoutParams();
        editCommentParams.setMargins(0, 0, 0, 0);
        voiceView.setLayoutParams(editCommentParams);
        // The voice view loses its margins and gets the voice icon in the dark text color.
        BgTool.setTextColorAndIcon(this, voiceView, R.string.text_icon_five_voice, R.color.color_222222, true);

        LinearLayout.LayoutParams editTxtParams = (LinearLayout.LayoutParams) commentHintView.getLayoutParams();
        // The hint gets a 15dp left margin, gray color, 12dp text and the write-comment text.
        editTxtParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        commentHintView.setLayoutParams(editTxtParams);
        commentHintView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        commentHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP));
        commentHintView.setText(R.string.comment_write_desc);

        // The emoji icon uses the same color and 20dp size as the back icon.
        BgTool.setTextColorAndIcon(this, emojiView, R.string.text_icon_five_emoji, R.color.color_222222, true);
        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The emoji view's margins are cleared too.
        LinearLayout.LayoutParams emojiParams = (LinearLayout.LayoutParams) emojiView.getLayoutParams();
        emojiParams.setMargins(0, 0, 0, 0);
        emojiView.setLayoutParams(emojiParams);

    }
}
