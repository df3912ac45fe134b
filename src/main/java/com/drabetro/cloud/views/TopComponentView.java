/*
 * A vertical block of top items, built row by row in code rather than through a list adapter.
 * initView creates the LinearLayout that holds the rows and pads the view. Each bindData call
 * clears the rows and inflates one per entry, filling its title, tag icon, date and source. A
 * tapped row hands its index and the whole list to the detail screen. An empty or missing list
 * hides the whole view.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.TopEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * TOP组件
 */

public class TopComponentView extends FrameLayout {
    private Context context;
    private LinearLayout itemContainer;

    public TopComponentView(Context context) {
        this(context, null);
    }

    public TopComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Created in code and added as this FrameLayout's only child.
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer);
        int dp_5 = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        // 5 dp of padding above and below the block.
        setPadding(0, dp_5, 0, dp_5);
    }

    /**
     * 点击事件
     */
    private void onItemClick(int position, List arrayList, View view) {
        // Forwards the tapped index and the full list to ActivityUtils.startNewsDetailActivity.
        ActivityUtils.startNewsDetailActivity(context, position, arrayList);
    }

    /**
     * 绑定数据
     */
    public void bindData(TopEntity bean) {

        // Rows are cleared and the view set to GONE, so an empty block, such as a list of size 0,
        // takes no space.
        if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
            itemContainer.removeAllViews();
            setVisibility(GONE);
            return;
        }
        // Restores visibility, since an earlier call may have hidden the view.
        setVisibility(VISIBLE);
        List arrayList = bean.getList();
        // Clearing first keeps rows from piling up across binds, so a list of 3 always yields
        // exactly 3 rows.
        itemContainer.removeAllViews();
        for (int i = 0; i < arrayList.size(); i++) {
            // With a null root, the layout params on the row's root element are ignored, and
            // addView gives the row the container's default params.
            View itemView = LayoutInflater.from(context).inflate(R.layout.top_component_item_view, null);
            TextView titleTv = itemView.findViewById(R.id.tv_title);
            ImageView topTagIv = itemView.findViewById(R.id.iv_top);
            TextView dateTv = itemView.findViewById(R.id.tv_date);
            TextView sourceTv = itemView.findViewById(R.id.tv_source);
            NewItem item = (NewItem) arrayList.get(i);
            titleTv.setTypeface(BgTool.getCustomContentTypeFace(getContext()));
            titleTv.setText(item.getTitle());
            // Every row loads the same bean-level icon, with icon_top shown while loading and on
            // failure.
            com.bumptech.glide.Glide.with(context).load(bean.getIcon()).placeholder(R.drawable.icon_top).error(R.drawable.icon_top).diskCacheStrategy(DiskCacheStrategy.ALL).into(topTagIv);
            dateTv.setText(item.getCreated());
            sourceTv.setText(item.getSource());
            // A final copy of i for the lambda, so the third row passes 2.
            final int index = i;
            itemView.setOnClickListener(v -> {onItemClick(index, arrayList, v);});
            itemContainer.addView(itemView);
        }
    }
}
