package com.welsavia.common.views;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter whose items can be read by position.
 */
public abstract class AutoRecyclerBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public abstract Object getItem(int position);
}
