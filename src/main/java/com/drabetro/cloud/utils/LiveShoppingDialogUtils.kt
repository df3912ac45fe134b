/*
 * Shows a bottom-anchored description dialog whose body is HTML rendered in a web view, with
 * helpers to widen a view's touch area and to normalise punctuation. showDesDialog inflates the
 * layout, fills the title and a filtered copy of the HTML as text, enlarges the close view's hit
 * area, then loads the raw HTML and sizes the window to the screen width before showing it.
 */
package com.drabetro.cloud.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.CmsWebViewClient
import com.wondertek.cj_yun.R
import jsbridge.core.web.handler.WebViewActivityBridge
import java.util.regex.Matcher
import java.util.regex.Pattern

class LiveShoppingDialogUtils {
    companion object {

        // 扩展View的触摸区域
        private fun expandViewTouchDelegate(view: View, top: Int, bottom: Int, left: Int, right: Int) {
            (view.parent as View).post(object : Runnable {
                // Running this from a post on the parent defers it past the pending layout pass,
                // so getHitRect returns measured bounds.
                override fun run() {
                    // take a small rect, we'll expand it
                    val bounds = Rect()
                    // allow the view to respond to the event.
                    view.isEnabled = true
                    // get the hit rectangle of the view in its parent's coordinates
                    view.getHitRect(bounds)
                    // apply hit rectangle padding passed by parameter
                    bounds.top -= top
                    // Each side grows outward by its own argument: a hit rect from top 100 to
                    // bottom 140 with 10 on both becomes 90 to 150.
                    bounds.bottom += bottom
                    bounds.left -= left
                    bounds.right += right
                    // instantiate the expandable touch listener
                    val touchDelegate = TouchDelegate(bounds, view)

                    // the touch delegate must be set on the View parent because the View's area is expanding.
                    if (view.parent is View) {
                        val parent = view.parent as View
                        // A parent holds a single touch delegate, so expanding a second child of
                        // the same parent replaces this one.
                        parent.touchDelegate = touchDelegate
                    }
                }
            })
        }

        /**
         * Rewrites characters by code: 12288 becomes 32, and codes 65281 through 65374 are shifted
         * down by 65248, so 65281 becomes 33; every other character passes through unchanged.
         */
        fun ToDBC(input: String): String {
            val c = input.toCharArray()
            for (i in c.indices) {
                if (c[i].code == 12288) {
                    c[i] = 32.toChar()
                    continue
                }
                if (c[i].code > 65280 && c[i].code < 65375) c[i] = (c[i].code - 65248).toChar()
            }
            return String(c)
        }

        fun showDesDialog(context: Context, title: String?, html: String?) {
            // Nothing is shown when html is null or empty.
            if (TextUtils.isEmpty(html)) return
            val dialog = Dialog(context, R.style.custom_dialog)
            val view =
                LayoutInflater.from(context).inflate(R.layout.live_vertical_des_dialog_view, null)
            val margin: Float = context.resources.getDimension(R.dimen.DIMEN_10DP)
            dialog.setContentView(view)
            val titleTV = view.findViewById<TextView>(R.id.titleTV)
            titleTV.text = title
            val contentTV: TextView = view.findViewById(R.id.tv_content)
            contentTV.text = if (html != null) stringFilter(html) else null
            val close: View = view.findViewById(R.id.closeView)
            close.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }
            })

            var buttonPadding = context.resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)
            expandViewTouchDelegate(
                close,
                buttonPadding,
                buttonPadding,
                buttonPadding,
                buttonPadding
            )
            val webView = view.findViewById<CmsWebView>(R.id.webView)
            webView.settings.javaScriptEnabled = false
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here.
            val bridge =
                WebViewActivityBridge(
                    context as Activity,
                    webView
                )
            webView.webViewClient =
                CmsWebViewClient(context, bridge, null)
            // The web view receives the unfiltered HTML, while the text view above got the output
            // of stringFilter.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank")
            val window = dialog.window
            window?.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(R.style.AnimBottom)
            var layoutParamss = window?.attributes
            layoutParamss?.width = DisplayUtils.getScreenWidth(context)
            window?.attributes = layoutParamss
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            window?.setDimAmount(0f)
            dialog.show()
        }

        /**
         * Maps 【 】 ！ ： to their ASCII counterparts, deletes 『 and 』, then trims surrounding
         * whitespace; for example 【Live】！ becomes [Live]!.
         */
        fun stringFilter(str: String): String {
            val s: String = str.replace("【".toRegex(), "[")
            val n = s.replace("】".toRegex(), "]")
            val a = n.replace("！".toRegex(), "!")
            val b = a.replace("：".toRegex(), ":")
            val p: Pattern = Pattern.compile("[『』]")
            val m: Matcher = p.matcher(b)
            val r = m.replaceAll("")
            return r.trim()
        }
    }


}
