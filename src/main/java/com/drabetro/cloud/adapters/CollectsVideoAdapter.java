/*
 * Binds NewItem entries to video cards sized from the screen width: each convert call computes the
 * card size, loads the thumbnail through Glide with a fallback drawable, and sets the title. It
 * then shows a shortened view count followed by a localized suffix, and hides the count when it is
 * zero.
 */
package com.drabetro.cloud.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DisplayUtils;
import com.wondertek.cj_yun.R;

import java.text.DecimalFormat;

public class CollectsVideoAdapter extends BaseQuickAdapter<NewItem, BaseViewHolder> {

    public CollectsVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Counts under 10000 are returned as plain digits; larger ones are divided by 10000 and shown
     * with one decimal and a "w" suffix, e.g. 12345 becomes 1.2345 and then "1.2w", and 10000
     * gives "1.0w".
     */
    private String formatViewCount(int count) {
        if (count < 10000) {
            return "" + count;
        }
        DecimalFormat df = new DecimalFormat("#.0");
        double realCount = count / 10000.0;
        return df.format(realCount) + "w";
    }

    // 自定义dimen
    protected int getDimenPixelByDp(int dp) {
        Resources resources = getContext().getResources();
        // The dimen is looked up by the name DIMEN_<dp>DP in the app package; when no such
        // resource exists the lookup yields 0, getDimensionPixelSize throws, and the method
        // returns 0.
        int resourceId = resources.getIdentifier("DIMEN_" + dp + "DP", "dimen", getContext().getPackageName());
        try {
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewItem entity) {
        ImageView thumb = holder.findView(R.id.iv_thumb);
        TextView title = holder.findView(R.id.tv_title);
        TextView pv = holder.findView(R.id.tv_look_num);
        RelativeLayout rl_layout = holder.findView(R.id.rl_layout);

        // Card width is half the screen width less a 15dp gap, and height is 1.5 times that width
        // with integer division; e.g. 1080px and a 45px gap give 517 wide and 775 tall.
        int screenWidth = (int) ((DisplayUtils.getScreenWidth(getContext()) - getDimenPixelByDp(15)) / 2.0F);
        //按宽高比计算图片高度
        int height = screenWidth * 270 / 180;
        // New LayoutParams are set on every bind, so recycled holders get the current size.
        rl_layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, height));

        Glide.with(getContext())
                .load(entity.getThumb())
                .error(R.drawable.default_square_thumb)
                .into(thumb);
        title.setText(entity.getTitle());
        if (entity.getPv() != 0) {
            pv.setVisibility(View.VISIBLE);
            pv.setText(formatViewCount(entity.getPv()) + getContext().getResources().getString(R.string.watch_num));
        } else {
            pv.setVisibility(View.GONE);
        }
    }
}
