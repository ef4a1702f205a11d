/*
 * Shows a two-column grid of person entries with pull-to-refresh and load-more. The first refresh
 * waits for lazyLoad: initListeners sets needRefresh, and the refresh starts only once the
 * fragment is visible to the user. A refresh loads page 1 and replaces both the adapter's entries
 * and the cached persons, while a load-more appends the next page. isLoadingMore selects the mode
 * in the shared response handler. When offline, a refresh shows the cached persons, and tapping an
 * entry opens its detail screen without reading a result back.
 */
package com.welsavia.fragments.information;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.http.HttpObserver;
import com.welsavia.common.adapters.PrePersonalAdapter;
import com.welsavia.common.utils.InformationCache;
import com.welsavia.common.utils.RxUtils;
import com.welsavia.common.utils.JsonUtils;
import com.welsavia.common.utils.LogUtils;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.PrePersonalEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.PrePersonDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonInformationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoRecyclerView.OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    AutoRecyclerView mRecyclerView;

    /**
     * The list handed to the adapter at creation; an offline refresh reassigns it to the cached
     * list.
     */
    private List<PrePersonalEntity> personList;
    private PrePersonalAdapter adapter;
    private int pageSize = 55;
    /**
     * Starts at 0, but onRefresh sets it to 1 before any request is made.
     */
    private int pageIndex;

    private boolean isLoadingMore;
    private int clickedPosition;

    public static PersonInformationFragment newInstance() {
        return new PersonInformationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_person_info;
    }

    @Override
    public void initViews() {
        personList = new ArrayList<>();
        adapter = new PrePersonalAdapter(getContext(), personList);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        int spacing = 20;
        // The first decoration argument repeats the grid's column count of 2.
        mRecyclerView.addItemDecoration(new AutoRecyclerItemDecoration(2, spacing, true));

        mRecyclerView.setAdapter(adapter);

        setTitleBarVisible(false);
    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        mRecyclerView.setOnItemClickListener(new AdapterClickListener());
        // needRefresh and isVisibleToUser are inherited from BaseFragment; setting the flag here
        // lets the lazyLoad call below start the first refresh.
        needRefresh = true;

        lazyLoad();
    }

    private class AdapterClickListener implements AutoRecyclerView.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            clickedPosition = position;

            Intent intent = new Intent(getActivity(), PrePersonDetailActivity.class);
            // The entry is passed as JSON under "infor_detail_data", and startActivity expects no
            // result.
            intent.putExtra("infor_detail_data", JsonUtils.toJson(adapter.getItem(position)));
            startActivity(intent);
        }
    }

    // Refreshes only once the views are ready and the fragment is visible
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (needRefresh && isVisibleToUser) {
            mRefreshLayout.AutoRefresh();
            // Clearing the flag stops later lazyLoad calls from refreshing again.
            needRefresh = false;
        }
    }

    private void loadPersons() {
        // Here the page number is the second argument, after the count.
        RxUtils.subscribe(WelsaViaApplication.getInstance().getPersonService().getCharacters(10, pageIndex), new HttpObserver() {
            @Override
            public void onNext(Object value) {
                CommonEntity<List<PrePersonalEntity>> data = (CommonEntity<List<PrePersonalEntity>>) value;
                super.onNext(data);
                // A refresh replaces the entries and clears the person cache before saving, while
                // a load-more appends. The cache therefore restarts from page 1 on each refresh.
                if (data.status) {
                    if (isLoadingMore) {
                        adapter.addEntities(data.data);
                    } else {
                        adapter.setEntities(data.data);
                        InformationCache.clearPersons();
                    }
                    InformationCache.savePersons(data.data);
                } else {
                    showToast(data.msg);
                    // A failed load-more moves back one page, so the same page is requested again
                    // on the next onLoad.
                    if (isLoadingMore) {
                        pageIndex--;
                    }
                }

                if (!isLoadingMore)
                    mRefreshLayout.setRefreshing(false);
                // The footer learns whether the server reported the last page, in both refresh and
                // load-more modes.
                mRecyclerView.onLoadComplete(data.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A refresh only stops its spinner; a load-more rolls the page back and ends the
                // footer's loading state.
                if (!isLoadingMore)
                    mRefreshLayout.setRefreshing(false);
                else {
                    pageIndex--;
                    mRecyclerView.onLoadComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        LogUtils.info("PersonInformationFragment", "onRefresh...");
        // Offline branch: the cached persons replace the adapter's entries, and paging state is
        // left untouched.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !NetworkUtils.isNetworkAvailable(getContext())) {
            // Offline: show the cached persons
            personList = InformationCache.getPersons();
            adapter.setEntities(personList);

            mRefreshLayout.setRefreshing(false);
        } else {
            pageIndex = 1;
            isLoadingMore = false;
            loadPersons();
        }
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request and undone in loadPersons if the request fails.
        pageIndex++;
        isLoadingMore = true;
        loadPersons();
    }
}
