/*
 * A RecyclerView linear layout manager that differs from the stock one only in its default item
 * layout params: items that have no params of their own fill the parent's width and size their
 * height to their content.
 */
package com.welsavia.common.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * LinearLayoutManager whose default item layout params are match_parent wide and wrap_content high.
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {
    public AutoLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Used in either orientation, so items in a horizontal list also ask for the full parent
        // width.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
