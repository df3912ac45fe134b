/*
 * Binds NewItem entries into short-video pages on BaseQuickAdapter with a custom TikTokHolder.
 * convert fills the like, collection and comment counters and appends an icon to the title text.
 * It starts playback of the item's video through VideoPlayerManager, keyed by adapter position,
 * and records the position and url on the holder. When a holder leaves the window, the url stored
 * on it is used to stop that video, so convert must set holder.video for each bound item.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.app.common.video.cache.VideoPlayerManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.tiktok.component.TikTokView;
import com.cmstopcloud.librarys.utils.DensityUtil;
import com.wondertek.cj_yun.R;

import java.util.List;

public class TikTokShortVideoAdapter extends BaseQuickAdapter<NewItem, TikTokShortVideoAdapter.TikTokHolder> {

    private Context context;

    public TikTokShortVideoAdapter(Context context, int layoutResId, List<NewItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Caches the child views once and stores itself as the item view's tag, so code holding only
     * the view can reach the holder. The thumbnail, type and content views are looked up inside
     * tikTokView, not the item root.
     */
    public class TikTokHolder extends BaseViewHolder {

        public TikTokView tikTokView;
        public ImageView thumbView;
        public FrameLayout videoContainer;
        public TextView typeView;
        public TextView contentView;
        /** Adapter position captured at bind time. */
        public int position;
        /** Video url bound to this holder; onViewDetachedFromWindow stops it. */
        public String video;

        public TikTokHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            videoContainer = itemView.findViewById(R.id.video_container);
            tikTokView = itemView.findViewById(R.id.tiktok_View);
            thumbView = tikTokView.findViewById(R.id.iv_thumb);
            typeView = tikTokView.findViewById(R.id.tv_type);
            contentView = tikTokView.findViewById(R.id.txt_content);
        }
    }

    @Override
    protected void convert(TikTokHolder holder, NewItem entity) {
        //点赞
        if (entity.getIs_digg() == 1) {
            Glide.with(context).load(R.drawable.tiktoklike).into(((ImageView) holder.getView(R.id.iv_like)));
        } else {
            Glide.with(context).load(R.drawable.tiktoklike_not).into(((ImageView) holder.getView(R.id.iv_like)));
        }

        // When liked but the count is 0, the counter shows 1, so a liked item never reads zero;
        // when not liked and the count is 0, it shows the thumb_up label instead of a number. Both
        // branches set the same white text color.
        if (entity.getIs_digg() == 1) {//已点
            ((TextView) holder.getView(R.id.txt_like_num)).setTextColor(context.getResources().getColor(R.color.color_ffffff));
            if (entity.getDigg() == 0) {
                holder.setText(R.id.txt_like_num, "" + (entity.getDigg() + 1));
            } else {
                holder.setText(R.id.txt_like_num, "" + entity.getDigg());
            }
        } else {
            if (entity.getDigg() == 0) {
                holder.setText(R.id.txt_like_num, "" + context.getResources().getString(R.string.thumb_up));
            } else {
                holder.setText(R.id.txt_like_num, "" + entity.getDigg());
            }
            ((TextView) holder.getView(R.id.txt_like_num)).setTextColor(context.getResources().getColor(R.color.color_ffffff));
        }
        //收藏
        if (entity.getIs_collected() == 1) {
            Glide.with(context).load(R.drawable.tiktok_is_collection).into((ImageView) holder.getView(R.id.iv_collection));
            ((TextView) holder.getView(R.id.txt_collection_num)).setTextColor(context.getResources().getColor(R.color.color_ffffff));
            if (entity.getCollection() == 0) {
                holder.setText(R.id.txt_collection_num, "" + (entity.getCollection() + 1));
            } else {
                holder.setText(R.id.txt_collection_num, "" + entity.getCollection());
            }
        } else {
            if (entity.getCollection() == 0) {
                holder.setText(R.id.txt_collection_num, "" + context.getResources().getString(R.string.collect));
            } else {
                holder.setText(R.id.txt_collection_num, "" + entity.getCollection());
            }
            Glide.with(context).load(R.drawable.tiktok_colliction).into((ImageView) holder.getView(R.id.iv_collection));
            ((TextView) holder.getView(R.id.txt_collection_num)).setTextColor(context.getResources().getColor(R.color.color_ffffff));
        }
        //内容添加图标
        SpannableString spannableString = new SpannableString(entity.getTitle() + "   ");
        Drawable drawable = context.getResources().getDrawable(R.drawable.jianjie_icon);
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 33), DensityUtil.dip2px(context, 20));//设置宽高
        ImageSpan span = new ImageSpan(drawable);//dwrawable为可以用drawable，bitmap等
        spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) holder.getView(R.id.txt_content)).setText(spannableString);

        //设置评论量
        holder.setText(R.id.txt_comment_num, entity.getComments() == 0 ? context.getResources().getString(R.string.comment) : "" + entity.getComments());

        // Playback starts as soon as the item is bound, keyed by the adapter position; an empty or
        // null url is replaced in the entity by an empty string.
        if (!TextUtils.isEmpty(entity.getVideo())) {
            VideoPlayerManager.getInstance(context).play(entity.getVideo(), holder.getAdapterPosition());
        } else {//视频地址为空时统一置为空字符串
            entity.setVideo("");
        }
        // Position and url are stored after play so onViewDetachedFromWindow can stop this exact
        // video.
        holder.position = holder.getAdapterPosition();
        holder.video = entity.getVideo();
        // The black placeholder shows while the thumbnail loads.
        Glide.with(context).load(entity.getThumb()).placeholder(android.R.color.black).into(holder.thumbView);
    }


    @Override
    public void onViewDetachedFromWindow(TikTokHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The video bound to the holder, which the data may no longer hold at its position.
        VideoPlayerManager.getInstance(holder.itemView.getContext()).stop(holder.video);
    }
}
