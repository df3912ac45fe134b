/*
 * Binds NewItem entries into RecyclerView rows showing a title in a custom typeface and a
 * thumbnail loaded with Glide. The init block registers one layout for item type 0, and convert
 * runs on each bind to set margins, text and image.
 */
package com.drabetro.cloud.adapters

import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.NewItem
import com.cmstopcloud.librarys.utils.BgTool
import com.wondertek.cj_yun.R

class ShortVideoComponentAdapter :
    BaseMultiItemQuickAdapter<NewItem, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.short_video_component_item_view)
    }

    /**
     * Converts dp to whole pixels with the display density, truncating; at density 2.75, 15 dp
     * gives 41.25 and so 41 px.
     */
    private fun dp2px(dpValue: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: NewItem) {
        val position = getItemPosition(item)
        // The cast requires the rl view's layout params to be RecyclerView.LayoutParams.
        val layoutParams = holder.getView<RelativeLayout>(R.id.rl).layoutParams as RecyclerView.LayoutParams
        // Margins are set on every bind because recycled holders keep the previous row's values;
        // only the row at position 0 gets a 15 dp left inset.
        if (position != 0) {
            layoutParams.leftMargin = dp2px(0)
            layoutParams.rightMargin = dp2px(0)
        } else {
            layoutParams.leftMargin = dp2px(15)
            layoutParams.rightMargin = dp2px(0)
        }

        holder.setText(R.id.tv_title, item.title)
        holder.getView<TextView>(R.id.tv_title).typeface = BgTool.getCustomTitleTypeFace(context)
        Glide.with(context)
            .load(item.thumb)
            .placeholder(R.drawable.default_square_thumb)
            .error(R.drawable.default_square_thumb)
            .into(holder.getView<ImageView>(R.id.iv_thumb))
    }
}
