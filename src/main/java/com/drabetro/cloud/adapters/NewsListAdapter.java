/*
 * Binds NewItem rows for a RecyclerView. onCreateViewHolder inflates news_list_item, and bindItem
 * fills in the row's title, source and thumbnail, loading the image with Glide.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

/** News rows: thumbnail, title and source. */
public class NewsListAdapter extends BaseRecyclerAdapter<NewItem> {
    /**
     * Used both to inflate rows and as the Glide context, so image loads follow the lifecycle of
     * this context.
     */
    private final Context context;

    public NewsListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent to get its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created. The
        // views are looked up again on each bind rather than cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, NewItem item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_source)).setText(item.getSource());
        Glide.with(context).load(item.getThumb()).into((ImageView) holder.itemView.findViewById(R.id.iv_thumb));
    }
}
