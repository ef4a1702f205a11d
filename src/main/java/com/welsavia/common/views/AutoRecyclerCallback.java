/*
 * An ItemTouchHelper callback for drag and swipe on any RecyclerView adapter. It reports each drag
 * move or swipe removal to the adapter through its notify methods and leaves the adapter's item
 * data unchanged. The allowed directions come from the constructor.
 */
package com.welsavia.common.views;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动与侧滑事件
 */

public class AutoRecyclerCallback<T extends RecyclerView.Adapter> extends ItemTouchHelper.SimpleCallback {

    private T mAdapter;

    public AutoRecyclerCallback(int dragDirs, int swipeDirs,T mAdapter) {
        super(dragDirs, swipeDirs);
        this.mAdapter = mAdapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = viewHolder1.getAdapterPosition();//得到目标ViewHolder的position

        //更新UI中的Item的位置
        mAdapter.notifyItemMoved(fromPosition, toPosition);

        // Accepts every drop target, so ItemTouchHelper treats each move as done.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();

        // Uses the holder's current adapter position, so the removal animation matches any pending
        // adapter changes.
        mAdapter.notifyItemRemoved(position);
    }
}
