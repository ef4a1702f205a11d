/*
 * A list screen with pull-to-refresh and load-more. initListeners registers the fragment itself as
 * the listener for both gestures. The two callbacks only update shared paging state: onRefresh
 * resets to page 1 with loadingMore off, and onLoad advances the page with loadingMore on.
 */
package com.welsavia.fragments.video;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.modules.base.BaseFragment;

/**
 * Description:热点视图
 */
public class HotVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener{

    @BindView(R.id.hot_video_refresh)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.hot_list_view)
    AutoListView listView;

    private boolean loadingMore;
    /**
     * Starts at 0, so an onLoad before any refresh sets it to 1.
     */
    private int pageIndex;
    @Override
    public int getContentLayoutId() {
        return R.layout.frag_hot_video_view;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page, whatever page load-more had reached.
        pageIndex=1;
        loadingMore=false;
    }

    @Override
    public void onLoad() {
        // Each load-more moves one page ahead of the last page requested.
        pageIndex++;
        loadingMore=true;
    }
}
