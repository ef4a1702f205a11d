package com.welsavia.common.views;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter whose items of type V can be read by position.
 */
public abstract class AutoRecyclerBaseAdapter<T extends RecyclerView.ViewHolder, V> extends RecyclerView.Adapter<T> {

    public abstract V getItem(int position);
}
