package com.welsavia.common.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewGroup that places its children left to right and starts a new line when the next child
 * does not fit the width (the row layout of cn.lankton.flowlayout, which the app uses elsewhere).
 */
public class FlowLayout extends cn.lankton.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
