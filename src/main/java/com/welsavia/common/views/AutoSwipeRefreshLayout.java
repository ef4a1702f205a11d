package com.welsavia.common.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout that can start a refresh from code: AutoRefresh shows the spinner and calls
 * the refresh listener, as a pull by the user would; loadOver hides the spinner again.
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Kept here because SwipeRefreshLayout does not call its listener for setRefreshing(true).
     */
    private OnRefreshListener mRefreshListener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.mRefreshListener = listener;
    }

    private boolean refreshPending;

    /**
     * Shows the spinner and runs the listener's onRefresh on the next turn of the main loop, so a
     * screen may call it while setting up, before it sets the listener. Calls made while one is
     * pending start a single refresh.
     */
    public void AutoRefresh() {
        setRefreshing(true);
        if (refreshPending) {
            return;
        }
        refreshPending = true;
        post(new Runnable() {
            @Override
            public void run() {
                refreshPending = false;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * Ends the refresh: the spinner is hidden.
     */
    public void loadOver() {
        setRefreshing(false);
    }
}
