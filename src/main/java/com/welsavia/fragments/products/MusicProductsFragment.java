/*
 * Shows a paged list of products for the uid from the fragment's arguments, grouped three to a
 * row. onRefresh and onLoad set the shared page and loadingMore fields before requestData fetches
 * that page. The main-thread callbacks pass the rows from splitIntoRows to the adapter, replacing
 * the shown rows on refresh and appending on load-more. A ProductsRefreshEvent received between
 * init and onDestroy scrolls to the top and refreshes.
 */
package com.welsavia.fragments.products;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.ProductsCenterAdapter;
import com.welsavia.common.event.ProductsRefreshEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ImageOptionsFactory;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.ProductsEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.user.ChoiceProductsCenterActivity;
import com.welsavia.modules.service.PublicServiceActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicProductsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;

    ProductsCenterAdapter adapter;
    /**
     * Read from the "uid" argument in init; it is null when the fragment was given no arguments,
     * and is sent as null then.
     */
    private String uid;
    /**
     * Starts at 1, is reset to 1 by onRefresh and is raised by onLoad before the request, so it
     * always names the page being asked for.
     */
    private int page = 1;
    /**
     * Set by onRefresh and onLoad and read in onNext to choose between replacing and appending.
     */
    boolean loadingMore = false;

    @Override
    public void init() {
        EventBusUtils.register(this);
        Bundle args = getArguments();
        if (args != null) {
            this.uid = args.getString("uid");
        }
    }

    @Override
    public int getLayoutId() {
        // The layout has to provide views with ids refreshLayout and listView for the bindings
        // above.
        return R.layout.frag_service_type;
    }

    @Override
    public void initViews() {
        adapter = new ProductsCenterAdapter(getActivity(), new ArrayList<List<ProductsEntity>>());
        adapter.setImageOptions(ImageOptionsFactory.create(getActivity()));
        // The adapter's display type depends on whether the hosting activity is
        // ChoiceProductsCenterActivity.
        adapter.setDisplayType(getActivity() instanceof ChoiceProductsCenterActivity);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
    }

    @Override
    public void loadData() {
        mRefreshLayout.AutoRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadingMore = false;
        requestData();
    }

    @Override
    public void onLoad() {
        page++;
        loadingMore = true;
        requestData();
    }

    private void requestData(){
        // uid, the fixed "3", the page and 15 go as strings with an empty last argument; "3" is
        // the only argument that differs from the text and video fragments. The call runs on an IO
        // thread and its callbacks on the main thread.
        AppConfig.getInstance().getProductsApi().getProducts(uid, "3",page+"",15+"","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ProductsEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Indicators are ended on failure too, and zero is reported as the result
                        // size.
                        mRefreshLayout.loadOver();
                        mListView.setResultSize(0);
                    }

                    @Override
                    public void onNext(List<ProductsEntity> responses) {
                        if (!loadingMore) {
                            // Rows, not single items, reach the adapter; a refresh discards the
                            // rows of earlier pages.
                            adapter.setData(splitIntoRows(responses));
                        } else {
                            adapter.add(splitIntoRows(responses));
                        }
                        mRefreshLayout.loadOver();
                        // Reports the number of items, not rows: 15 items become 5 rows but 15 is
                        // passed.
                        mListView.setResultSize(responses.size());
                    }
                });
    }

    // Groups the items into rows of three; null for a null or empty list
    final List<List<ProductsEntity>> splitIntoRows(List<ProductsEntity> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        List<List<ProductsEntity>> list = new ArrayList<List<ProductsEntity>>();
        List<ProductsEntity> entries = new ArrayList<ProductsEntity>();
        // A new row is opened at each index divisible by 3 other than 0. With 4 items, indices 0
        // to 2 form the first row and index 3 starts a second row of one.
        for (int i = 0; i < data.size(); i++) {
            // Without the i == 0 test, index 0 would push an empty first row, since 0 % 3 is 0.
            if (i == 0 || i % 3 != 0) {
                entries.add(data.get(i));
            } else {
                list.add(entries);
                entries = new ArrayList<ProductsEntity>();
                entries.add(data.get(i));
            }
        }
        // The row being filled is only added when the next one starts, so the last row is added
        // here and holds one to three items.
        list.add(entries);
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_action:
                // Logged-in users go on to PublicServiceActivity; others are shown the login
                // dialog instead.
                if (UserManager.isLogin()) {
                    startActivity(new Intent(getActivity(), PublicServiceActivity.class));
                } else {
                    DialogUtils.showLoginDialog(getActivity());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductsRefreshEvent event) {
        if (event != null) {
            // Scrolling to the top first lets the refreshed first page be seen from its start.
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the event bus registration from init before the base class tears down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
