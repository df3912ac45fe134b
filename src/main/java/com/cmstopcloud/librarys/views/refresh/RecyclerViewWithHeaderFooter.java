/*
 * It has only a Context constructor, so it is created in code, and it sets a vertical
 * LinearLayoutManager at once so an adapter can be attached without one.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The vertical list inside PullToRefreshRecyclerView. */
public class RecyclerViewWithHeaderFooter extends RecyclerView {
    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
