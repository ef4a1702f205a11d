/*
 * Shows a paged list of videos whose source depends on a type passed in the arguments. Types 3 and
 * 4 call getVideoList with that type, and any other value, including the default -1, calls
 * getOriginalAndHotVideos; both ask for 10 items per page. onRefresh resets pageIndex to 1 and
 * replaces the adapter's list, while onLoad advances pageIndex and appends to it. A refused or
 * failed load-more steps the page back so the same page is asked for next time. Tapping an item
 * opens VideoPlayDetailActivity with the video id and the same type.
 */
package com.welsavia.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.TidbitsAdapter;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.video.VideoPlayDetailActivity;
import com.welsavia.network.CommonObserver;

import java.util.List;

public class OriginalHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoRecyclerView.OnLoadMoreListener {
    @BindView(R.id.list_view)
    AutoRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    AutoSwipeRefreshLayout mRefreshLayout;

    private boolean loadingMore;
    private int pageIndex = 1;
    private TidbitsAdapter adapter;
    /**
     * -1 when no type is passed, which sends requests to the original-and-hot endpoint.
     */
    private int videoType = -1;

    public static OriginalHotFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("all_type", type);
        OriginalHotFragment fragment = new OriginalHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArgs() {
        super.initArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoType = bundle.getInt("all_type", -1);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tidbits;
    }

    @Override
    public void initViews() {
        super.initViews();
        setHeaderLayoutVisible(false);
        setStatusBarVisible(false);
        adapter = new TidbitsAdapter(getActivity());
        mRecyclerView.setLayoutManager(new AutoLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.AutoRefresh();
    }
    /**
     * 获取特定类型视频
     */
    private void requestTypedVideos(final boolean loadMore) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().getVideoList(videoType,pageIndex,10), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);

                // Unchecked cast of the raw response; data.data is assumed to hold
                // FastVideoCountEntity items.
                CommonEntity<List<FastVideoCountEntity>> data = (CommonEntity) o;
                // When the server refuses, its message is shown and a load-more undoes onLoad's
                // increment. For example, a refused page 3 leaves pageIndex at 2, so the next
                // onLoad asks for page 3 again.
                if (data.status == true) {
                    if (loadMore) {
                        adapter.appendVideos(data.data);
                    } else {
                        adapter.setVideos(data.data);
                    }
                } else {
                    showToast(data.msg);
                    if (loadMore) {
                        pageIndex--;
                    }
                }
                // Only a refresh shows the swipe spinner, so only a refresh stops it; load-more
                // progress is ended by onLoadComplete below.
                if (!loadMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Whether the server reports this as the last page is passed on, so the list knows
                // if more loads may follow.
                mRecyclerView.onLoadComplete(data.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endFailedLoad(loadMore);
            }
        });
    }

    /**
     * A failed request: a load-more rolls its page back, a refresh stops the spinner, and the list
     * reports no further pages until the next refresh.
     */
    private void endFailedLoad(boolean loadMore) {
        if (loadMore) {
            pageIndex--;
        } else {
            mRefreshLayout.setRefreshing(false);
        }
        mRecyclerView.onLoadComplete(true);
    }

    /**
     * Same flow as requestTypedVideos, but it asks for original and hot videos with no type
     * filter.
     */
    private void requestHotVideos(final boolean loadMore) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().getOriginalAndHotVideos(pageIndex,10), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);

                CommonEntity<List<FastVideoCountEntity>> data = (CommonEntity) o;
                if (data.status == true) {
                    if (loadMore) {
                        adapter.appendVideos(data.data);
                    } else {
                        adapter.setVideos(data.data);
                    }
                } else {
                    showToast(data.msg);
                    if (loadMore) {
                        pageIndex--;
                    }
                }
                if (!loadMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                mRecyclerView.onLoadComplete(data.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endFailedLoad(loadMore);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mRecyclerView.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnItemClickListener(new AutoRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                // Positions beyond the adapter's items are ignored.
                if(position<adapter.getItemCount()){
                    FastVideoCountEntity entity=adapter.getVideo(position);
                    Intent intent = new Intent(getActivity(), VideoPlayDetailActivity.class);
                    intent.putExtra("video_id",entity.id);
                    // The type is passed on so the detail screen gets the same category this list
                    // was built with.
                    intent.putExtra("video_type",videoType);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadingMore = false;
        // Types 3 and 4 need the typed endpoint; every other value uses the hot endpoint.
        if(videoType==3||videoType==4){
            requestTypedVideos(loadingMore);
        }else{
            requestHotVideos(loadingMore);
        }
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request so the call asks for the next page; the failure
        // paths roll it back.
        pageIndex++;
        loadingMore = true;
        if(videoType==3||videoType==4){
            requestTypedVideos(loadingMore);
        }else{
            requestHotVideos(loadingMore);
        }
    }

    @Override
    public void onClick(View v) {
        // Only header_back_img reacts, by finishing the host activity; any other id does nothing.
        switch (v.getId()) {
            case R.id.header_back_img:
                getActivity().finish();
                break;
        }
    }

}
