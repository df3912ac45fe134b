/*
 * Holds the items in its own list, binds each position through the subclass's bindItem, and sends
 * taps to one listener; setList, appendList and clearList change the list and then redraw
 * everything with notifyDataSetChanged.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter holding its items, with a click listener per item. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener and the position are read at tap time, so a tap follows any moves made
        // since binding; a holder no longer in the adapter reports -1 (NO_POSITION).
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
        bindItem(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public List<T> getList() {
        // This is the live list, so changes made through it are not announced to the view.
        return list;
    }

    public int getDataSize() {
        return list.size();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setList(List<T> items) {
        list.clear();
        // items must not be null, because addAll throws on null.
        appendList(items);
    }

    public void appendList(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
