/*
 * Lists services from getServices, ten per page, with the fixed third argument "2", in a
 * pull-to-refresh list that loads more at its end. onRefresh resets page to 1 and onLoad steps it
 * up. Both build an RxJava request that runs on the io scheduler and reaches WorkShopLoadCallback
 * on the main thread. The fragment is on the event bus from init until onDestroy, and a
 * ServiceChangedEvent scrolls to the top and refreshes.
 */
package com.welsavia.fragments.service;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.ServiceListAdapter;
import com.welsavia.common.event.ServiceChangedEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseFragment;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkShopServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.listView)
    public AutoListView mListView;

    ServiceListAdapter adapter;

    private int page = 1;
    boolean isLoadMore = false;

    @Override
    public void init() {
        EventBusUtils.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_service_type;
    }

    @Override
    public void initViews() {
        adapter = new ServiceListAdapter(getActivity(), new ArrayList<>());
        mListView.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(new WorkShopItemClickListener(this));
        // The first load happens here only if the page is visible by now, since loadData also
        // checks isVisibleToUser.
        loadData();
    }

    @Override
    public void loadData() {
        // The pager's visible hint may come before the views exist; initListeners asks again then.
        if (mRefreshLayout != null && isVisibleToUser) mRefreshLayout.AutoRefresh();
    }

    private void requestPage() {
        // Network work runs on the io scheduler and results are observed on the Android main
        // thread, so the callback may touch views; after one onLoad the page sent is "2".
        AppConfig.getInstance()
                .getServiceApi()
                .getServices(page + "", "10", "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkShopLoadCallback(this));
    }

    @Override
    public void onRefresh() {
        // Both fields are set before the request, so they already describe this request when the
        // callback, which holds this fragment, runs.
        page = 1;
        isLoadMore = false;
        requestPage();
    }

    @Override
    public void onLoad() {
        page++;
        isLoadMore = true;
        requestPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServiceChangedEvent event) {
        if (event != null) {
            // Scrolls back to the top first, so the refreshed list is seen from its start.
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();

        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in init so the bus stops delivering events to this
        // fragment.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
