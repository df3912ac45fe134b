/*
 * A horizontal strip of short-video items under a header icon, a title and a "more" area. The
 * constructors run initView, which inflates the layout, sets up the horizontal list with its
 * adapter and gives the drag container its footer. bindData then fills these views from one
 * component entity and wires three routes out. A "more" click and a drag past the list's end both
 * open the list screen with the title and list_id. An item click opens the full-screen player at
 * that position. Each bindData call replaces the list and all three listeners.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.activities.ShortVideoActivity;
import com.drabetro.cloud.activities.TikTokShortVideoActivity;
import com.drabetro.cloud.adapters.ShortVideoComponentAdapter;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.BgTool;
import com.fangxu.library.DragContainer;
import com.wondertek.cj_yun.R;

import java.io.Serializable;
import java.util.List;

/**
 * 短视频组件
 */

public class ShortVideoComponentView extends FrameLayout {
    /**
     * Kept for inflating, image loading and starting activities.
     */
    private Context context;
    private ImageView icon;
    private TextView title;
    private ShortVideoComponentAdapter adapter;
    private TextView moreIcon;
    private RelativeLayout moreLayout;
    /**
     * Wraps the list; its drag listener is set in bindData.
     */
    private DragContainer dragContainer;

    public ShortVideoComponentView(Context context) {
        this(context, null);
    }

    public ShortVideoComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 将dp转换成px
     */
    private int dpToPx(int dp) {
        // The cast truncates, so 40 dp is 80 px at density 2.0 and 60 px at density 1.5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Full parent width, height wrapping the header and list.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With this as root, the layout is attached to this FrameLayout, and the lookups below
        // search its children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.short_video_component_view, this);
        icon = contentView.findViewById(R.id.iv_icon);
        title = contentView.findViewById(R.id.tv_component_title);
        moreIcon = contentView.findViewById(R.id.tv_more_icon);
        moreLayout = contentView.findViewById(R.id.rl_more);
        BgTool.setTextColorAndIcon(context, moreIcon, R.string.text_icon_scroll_right);
        RecyclerView listRecycleView = contentView.findViewById(R.id.rvVideo);
        listRecycleView.setNestedScrollingEnabled(true);
        listRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ShortVideoComponentAdapter();
        dragContainer = contentView.findViewById(R.id.drag_rv);
        // The footer drawn by the drag container has a light background, 12-size grey text and a
        // width of 40 dp converted with dpToPx.
        DragFooterDrawer drawer = new DragFooterDrawer.Builder(getContext(), ContextCompat.getColor(getContext(), R.color.color_f4f4f4))
                .setTextSize(12.0F).setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666)).setWidth(dpToPx(40)).setOffset(58.0F)
                .build();
        dragContainer.setFooterDrawer(drawer);
        listRecycleView.setAdapter(adapter);
    }

    /**
     * Both type codes must match for true; a null entity throws a NullPointerException.
     */
    public static boolean isShortVideo(IndividuationListEntity componentEntity) {
        return componentEntity.getModule_type() == 5 &&
                componentEntity.getComponent_type() == 4;
    }

    /**
     * 跳转小视频场景类表
     */
    private void openListOnClick(IndividuationListEntity componentEntity, View v) {
        // list_id is sent as a String made by concatenation, so an id of 12 arrives as "12".
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("title", componentEntity.getTitle());

        intent.putExtra("list_id", componentEntity.getListidd() + "");
        context.startActivity(intent);
    }

    /**
     * 拖动跳转场景类表
     */
    private void openListOnDrag(IndividuationListEntity componentEntity) {
        // Builds the same intent as a "more" click, so dragging and tapping reach the same screen.
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("title", componentEntity.getTitle());

        intent.putExtra("list_id", componentEntity.getListidd() + "");
        context.startActivity(intent);
    }

    /**
     * 跳转小视频播放器
     */
    private void openTikTokPlayer(List arrayList, IndividuationListEntity componentEntity, BaseQuickAdapter adapter, View view, int position) {
        // The whole list goes to the player as a Serializable extra, with the tapped position and
        // that item's menuId and total, so the player can open at that item.
        Intent intent = new Intent(context, TikTokShortVideoActivity.class);
        intent.putExtra("list", (Serializable) arrayList);
        intent.putExtra("isHorVideo", true);
        intent.putExtra("pos", position);
        intent.putExtra("menuId", ((NewItem) arrayList.get(position)).getMenuId());
        intent.putExtra("list_id", componentEntity.getListidd() + "");
        intent.putExtra("total", ((NewItem) arrayList.get(position)).getTotal());
        intent.putExtra("canLoadMore", true);

        context.startActivity(intent);
    }

    /**
     * 绑定组件数据
     */
    public void bindData(IndividuationListEntity videoComponent) {
        // Null data returns before any view is touched, so whatever was bound before stays on
        // screen.
        if (videoComponent == null || videoComponent.getLists() == null) {
            return;
        }

        // Any value other than 1 hides the "more" area but keeps its space, since INVISIBLE still
        // takes part in layout.
        if (videoComponent.getShow_more() == 1) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.INVISIBLE);
        }

        // The component icon is shown while the image loads and if loading fails.
        com.bumptech.glide.Glide.with(context).load(videoComponent.getIcon_url()).placeholder(R.drawable.icon_component).error(R.drawable.icon_component).into(icon);
        // The listeners capture this entity, so a later bindData call replaces them with ones for
        // the new entity.
        moreLayout.setOnClickListener(v -> {openListOnClick(videoComponent, v); });
        dragContainer.setDragListener(() ->{openListOnDrag(videoComponent); });

        title.setText(videoComponent.getTitle());
        // The same list goes to the adapter and to the click handler, so a clicked position
        // indexes the same item in both.
        List adapterList = videoComponent.getLists();
        adapter.setList(adapterList);

        // The lambda's adapter parameter hides the field and is the adapter that reported the
        // click.
        adapter.setOnItemClickListener((adapter, view, position) ->{openTikTokPlayer(adapterList, videoComponent, adapter, view, position); });
    }


}
