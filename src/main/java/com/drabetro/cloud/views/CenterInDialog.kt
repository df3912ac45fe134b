/*
 * Builds a dialog that takes its content view at construction and centres it, as wide as
 * WindowSizeUtils reports the window and as tall as its content.
 */
package com.drabetro.cloud.views

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.wondertek.cj_yun.R
import widget.screen.utils.WindowSizeUtils

open class CenterInDialog(context: Context, view: View) : Dialog(context, R.style.animation_dialog) {

    init {
        initView(view)
    }

    private fun initView(view: View) {
        setContentView(view)
        var layoutParams: WindowManager.LayoutParams? = this.window?.attributes
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.width = WindowSizeUtils.getWindowWidth(this.context)
        layoutParams?.gravity = Gravity.CENTER
        // Assigning the edited attributes back to the window is what applies the new size and
        // gravity.
        this.window?.attributes = layoutParams
    }
}
