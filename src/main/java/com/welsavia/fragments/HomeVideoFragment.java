/*
 * Shows a pull-to-refresh list built from two separate requests, one for a HomeVideoEntity and one
 * for a list of FastVideoCountEntity items, both feeding the same HomeVideoFragAdapter. Whichever
 * response first brings data creates the adapter and attaches it with a linear layout manager. The
 * other response then updates that adapter through setHomeVideo or setHotVideos. A refresh gesture
 * re-sends both requests. An ExchangeClickEvent from the EventBus re-sends only the second request
 * and scrolls the list to position 3. The fragment registers on the bus in initViews and
 * unregisters in onDestroy.
 */
package com.welsavia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.HomeVideoFragAdapter;
import com.welsavia.common.event.ExchangeClickEvent;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.entity.HomeVideoEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the last non-null home video data from a successful response; each later success
     * replaces it.
     */
    private HomeVideoEntity videoEntity;

    @BindView(R.id.refresh_layout)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Stays null until the first successful response with data. The null check in each response
     * handler decides whether to create this adapter or update it.
     */
    private HomeVideoFragAdapter videoAdapter;

    public static HomeVideoFragment newInstance() {
        return new HomeVideoFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_home_video_layout;
    }


    @Override
    public void initViews() {
        super.initViews();
        // The fragment is unregistered again in onDestroy, so exchangeClick only receives events
        // between these two points.
        EventBusUtils.register(this);
        setHeaderTitleImage(ResourceUtils.getDrawable(R.drawable.app_title_icon));
        setHeaderBackImgVisible(false);
        // This call sends the home video request. Together with the next line,
        // both requests go out on first display.
        loadHomeVideo();
        loadVideoCounts(true);
    }

    /**
     * Smoothly scrolls the list back to its first item.
     */
    public void scrollToTop(){
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refreshLayout.setOnRefreshListener(this);
    }

    // Loads the home video data into the list; on failure shows the error view with a retry button.
    private void loadHomeVideo() {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().getHomeVideo(), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                // The observer receives an untyped Object, so it is cast here before the typed
                // handler runs.
                handleVideoResponse((CommonEntity<HomeVideoEntity>) o);
            }

            // A false status and a null data field both end the same way: the server message is
            // shown as a toast and the list is left as it was.
            public void handleVideoResponse(CommonEntity<HomeVideoEntity> entity) {
                super.onNext(entity);
                if (entity.status) {
                    if (entity.data != null) {
                        videoEntity = entity.data;
                        if (videoAdapter == null) {
                            videoAdapter = new HomeVideoFragAdapter(getActivity(), videoEntity);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(videoAdapter);
                        } else {
                            videoAdapter.setHomeVideo(videoEntity);
                        }
                    } else {
                        showToast(entity.getMsg());
                    }
                } else {
                    showToast(entity.getMsg());
                }
                // The spinner is stopped whatever the status, whether or not data came
                // back.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request stops the spinner and swaps in the error view. The retry button
                // hides that view and re-sends only the home video request. The listener is set
                // again on each failure, replacing the previous one.
                super.onError(e);
                Logger.error("HomeVideoFragment", "error message :" + e.getMessage());
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
                showNetError();
                getRefreshButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setErrorLayoutVisible(false);
                        loadHomeVideo();
                    }
                });
            }
        });
    }

    /**
     * Passing true (first load or refresh) only applies the data. Passing false (exchange event)
     * also scrolls the list to position 3.
     */
    public void loadVideoCounts(final boolean initial) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().getHotVideos(), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleVideoCountResponse((CommonEntity<List<FastVideoCountEntity>>) o);
            }

            public void handleVideoCountResponse(CommonEntity<List<FastVideoCountEntity>> entity) {
                super.onNext(entity);
                if (entity.status) {
                    if (!initial) {
                        // This scroll runs on every successful status, before the code checks
                        // whether the returned list is empty.
                        recyclerView.smoothScrollToPosition(3);
                    }
                    // A null or empty list changes nothing and shows no toast.
                    if (entity.data != null && entity.data.size() > 0) {
                        if (videoAdapter == null) {
                            videoAdapter = new HomeVideoFragAdapter(getActivity(), entity.data);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(videoAdapter);
                        } else {
                            videoAdapter.setHotVideos(entity.data);
                        }
                    }
                } else {
                    // Unlike the home video handler, this one never stops the refresh spinner.
                    // This observer does not override onError.
                    showToast(entity.msg);
                }
            }
        });
    }

    /**
     * MAIN delivery lets the handler touch the RecyclerView directly. Any non-null event reloads
     * the counts with initial set to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeClick(ExchangeClickEvent event) {
        if (event != null) {
            loadVideoCounts(false);
        }
    }

    /**
     * Both requests go out again. The spinner stops only when the home video response or its error
     * arrives.
     */
    @Override
    public void onRefresh() {
        loadHomeVideo();
        loadVideoCounts(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
