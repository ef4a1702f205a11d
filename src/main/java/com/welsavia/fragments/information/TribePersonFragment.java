/*
 * Shows a two-column grid of character entries from the personal service, refreshed by pull-down
 * and extended page by page through the recycler's load-more callback. onRefresh and onLoad set
 * the shared page and isLoadingMore fields before loadCharacters runs. Its callbacks use
 * isLoadingMore to choose between replacing and appending entities, and which indicator to stop.
 * The first refresh goes through loadData and the dataLoaded and userVisible flags, and tapping a
 * cell opens a detail screen with that entity as JSON.
 */
package com.welsavia.fragments.information;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.PrePersonalAdapter;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.PrePersonalEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.PrePersonDetailActivity;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.List;

public class TribePersonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoRecyclerView.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    AutoRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    /**
     * The adapter is built on this list; later data goes through the adapter's setEntities and
     * addEntities.
     */
    private List<PrePersonalEntity> personList;
    private PrePersonalAdapter adapter;
    private int page;
    private boolean isLoadingMore;
    private int clickedPosition;
    private int requestCode = 55;

    public static TribePersonFragment newInstance() {
        TribePersonFragment fragment = new TribePersonFragment();
        return fragment;
    }

    @Override
    public int getContentLayoutId()  {
        return R.layout.frag_person_info;
    }

    @Override
    public void initViews() {
        personList = new ArrayList<PrePersonalEntity>();
        adapter = new PrePersonalAdapter(getContext(), personList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Uses the same span count, 2, as the GridLayoutManager above.
        mRecyclerView.addItemDecoration(new AutoRecyclerItemDecoration(2, 20, true));
        mRecyclerView.setAdapter(adapter);
        setStatusBarVisible(false);

    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnItemClickListener(new AutoRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                clickedPosition = position;
                Intent i = new Intent(getActivity(), PrePersonDetailActivity.class);
                // A position at or past the adapter's item count starts nothing.
                if (position < adapter.getItemCount()) {
                    i.putExtra("infor_detail_data", GsonUtils.toJson(adapter.getEntity(position)));
                    startActivity(i);
                }
            }
        });
        // Marks the first load as pending and tries it at once; loadData performs it only if
        // userVisible is already true, and clears the flag so the refresh runs once.
        dataLoaded=true;
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // refresh once, when the page is visible and still pending
        if(dataLoaded&&userVisible) {
            mRefreshLayout.AutoRefresh();
            dataLoaded=false;
        }
    }

    /**
     * Does nothing while mRecyclerView is null, before binding or after unbind.
     */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private void loadCharacters() {
        // Asks for 10 characters on the current page; in this call the page size comes before the
        // page number.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getPersonalService().getCharacters(10, page), new CommonObserver<CommonEntity<List<PrePersonalEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<PrePersonalEntity>> result) {
                super.onNext(result);
                // Success replaces the entities on a refresh and appends them on a load-more; a
                // failure shows the message and, for a load-more, steps page back, so a rejected
                // page 2 leaves page at 1 and the next onLoad retries 2.
                if (result.status) {
                    if (isLoadingMore) {
                        adapter.addEntities(result.data);
                    } else {
                        adapter.setEntities(result.data);
                    }
                } else {
                    showToast(result.msg);
                    if (isLoadingMore) {
                        page--;
                    }
                }
                if (!isLoadingMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Passes the server's last-page flag and a string resource for the recycler to use
                // when finishing the load.
                mRecyclerView.onLoadComplete(result.isLastPage(), ResourceUtils.getString(R.string.has_update_data));
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error ends loading as if the last page were reached, then stops the spinner
                // or the footer depending on the request type; the retry layout appears only when
                // the grid is empty.
                mRecyclerView.onLoadComplete(true);
                if (!isLoadingMore) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRecyclerView.onLoadComplete();
                }
                if (adapter.getItemCount() == 0) {
                    showNetError();
                    getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setErrorLayoutVisible(false);
                            mRefreshLayout.AutoRefresh();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        isLoadingMore = false;
        loadCharacters();
    }

    @Override
    public void onLoad() {
        page++;
        isLoadingMore = true;
        loadCharacters();
    }

}
