package com.welsavia.common.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Vertical LinearLayoutManager whose smoothScrollToPosition speed can be tuned: setSpeedRatio
 * multiplies the time the default scroller takes per pixel, so 0.5 scrolls twice as fast and 2
 * half as fast.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    /**
     * The default LinearSmoothScroller speed: 25 ms per inch.
     */
    private static final float MILLISECONDS_PER_INCH = 25f;

    private double mSpeedRatio = 1d;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    /**
     * Ratios of 0 or below are ignored.
     */
    public void setSpeedRatio(double speedRatio) {
        if (speedRatio > 0) {
            this.mSpeedRatio = speedRatio;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return (float) (MILLISECONDS_PER_INCH * mSpeedRatio / displayMetrics.densityDpi);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
