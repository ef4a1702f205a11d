/*
 * Gives every RecyclerView item a fixed gap on the left, right and bottom, and a top gap only for
 * adapter position 0.
 */
package com.welsavia.common.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recycleview 控制单元格间距
 */
public class AutoSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public AutoSpacesItemDecoration(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // 只有第一个item设置顶部间距
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
