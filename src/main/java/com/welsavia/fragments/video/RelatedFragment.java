/*
 * Shows a paged list of videos related to one video id, fetched ten at a time from the config
 * service and handed to a TidbitsAdapter. The id comes from the arguments bundle under "video_id"
 * in initArgs or from setVideoId. initViews loads page one in replace mode. Each load-more
 * callback from the recycler view moves to the next page and appends its items. Tapping a row
 * opens the detail screen for that video and finishes the current activity, and the close button
 * posts a panel-close event on the event bus.
 */
package com.welsavia.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.adapters.TidbitsAdapter;
import com.welsavia.common.event.VideoPanelCloseEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.video.VideoPlayDetailActivity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * 相关视频列表
 */
public class RelatedFragment extends BaseFragment implements View.OnClickListener, AutoRecyclerView.OnLoadMoreListener {
    @BindView(R.id.listView)
    AutoRecyclerView mRecyclerView;
    /**
     * Created in initViews; refreshList and the response handler rely on initViews having run
     * first.
     */
    private TidbitsAdapter adapter;
    /**
     * 1-based page number sent with each request. onLoad raises it before requesting, and a failed
     * load-more rolls it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Records the last mode asked for; the response handler uses the final parameter captured by
     * loadData, not this field.
     */
    private boolean loadingMore;
    // 视频的ID
    private String videoId="";

    /**
     * The id goes into the arguments bundle under "video_id", the same key initArgs reads, so it
     * is kept when the system recreates the fragment.
     */
    public static RelatedFragment newInstance(String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        RelatedFragment fragment = new RelatedFragment();
        fragment.setArguments(bundle);
        return fragment;
     }
    /**
     * Changes the id used by later loads only; it starts no request, and initArgs replaces it
     * whenever arguments are present.
     */
    public void setVideoId(String videoId){
        this.videoId = videoId;
    }

    @Override
    public void initArgs() {
        super.initArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Replaces the empty default; loadData sends nothing while the id is empty.
            videoId = bundle.getString("video_id");
            Logger.error("video..id/",videoId);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_side_lights_layout;
    }

    /**
     * Redraws the rows the adapter already holds without fetching anything; it does nothing before
     * initViews has created the adapter.
     */
    public void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        super.initViews();
        setHeaderLayoutVisible(false);
        setStatusBarVisible(false);
        ButterKnife.bind(getActivity());
        adapter = new TidbitsAdapter(getActivity());
        mRecyclerView.setLayoutManager(new AutoLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // Back to the first page, and the assignment inside the call both clears the field and
        // selects replace mode.
        page = 1;
        loadData(loadingMore = false);

    }

    @OnClick(R.id.close_btn)
    public void closeBtn() {
        EventBusUtils.post(new VideoPanelCloseEvent());
    }

    private void loadData(final boolean loadingMore) {
        // Without an id no request is made, so the list stays empty and onLoadComplete is not
        // called for this load.
        if (StringUtils2.isEmpty(videoId)) {
            Logger.error("Error id is not " , "-1");
            return;
        }
        // The page size of 10 is fixed here; only the page number changes between calls.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance()
                .getConfigDao().getRelatedVideos(videoId, page, 10), new CommonObserver<CommonEntity<List<FastVideoCountEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<FastVideoCountEntity>> listCommonEntity) {
                super.onNext(listCommonEntity);
                if (listCommonEntity.status) {
                    // A load-more adds the batch after the existing rows, while a first load
                    // replaces the whole list.
                    if (loadingMore) {
                        // 追加视频列表
                        adapter.appendVideos(listCommonEntity.data);
                    } else {
                        adapter.setVideos(listCommonEntity.data);
                    }
                } else {
                    showToast(listCommonEntity.msg);
                    if (loadingMore) {
                        // Undoes the increment from onLoad, so after a failure on page 3 the field
                        // returns to 2 and the next scroll asks for page 3 again.
                        page--;
                    }
                }
                // Runs for success and failure alike, telling the list the load is over and
                // whether the server reported the last page.
                mRecyclerView.onLoadComplete(listCommonEntity.isLastPage());
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnItemClickListener(new AutoRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the adapter's item range.
                if (position < adapter.getItemCount()) {
                    FastVideoCountEntity videoEntity = adapter.getVideo(position);
                    Intent intent = new Intent(getActivity(), VideoPlayDetailActivity.class);
                    intent.putExtra("video_id", videoEntity.id);
                    startActivity(intent);
                    // The current activity is finished, so the new detail screen replaces it
                    // instead of stacking on top.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // After page 1 has loaded, this sets page to 2 and requests it in append mode.
        page++;
        loadingMore = true;
        loadData(loadingMore);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


}
