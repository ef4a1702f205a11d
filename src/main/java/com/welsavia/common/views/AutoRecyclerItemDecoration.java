package com.welsavia.common.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid of spanCount columns. Columns get equal widths because each item's
 * left and right offsets are split by its column; rows are spacing apart. With includeEdge the
 * outer edges (left, right, top of the first row and bottom) get spacing too, otherwise only the
 * gaps between items do.
 * <p>
 * In an AutoRecyclerView, header and footer rows get no offsets and positions are counted from
 * the first item after the headers.
 */
public class AutoRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public AutoRecyclerItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        // A count below 1 would divide by zero; it is treated as one column.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (parent instanceof AutoRecyclerView) {
            position = ((AutoRecyclerView) parent).getWrappedPosition(position);
            if (position == RecyclerView.NO_POSITION) {
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        int column = position % spanCount;

        if (includeEdge) {
            // e.g. 2 columns, spacing 20: column 0 gets 20 left / 10 right, column 1 gets 10 / 20.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // e.g. 2 columns, spacing 20: column 0 gets 0 left / 10 right, column 1 gets 10 / 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
