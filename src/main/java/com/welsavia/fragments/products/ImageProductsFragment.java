/*
 * Shows a paged list of image collections for the uid passed in the fragment's arguments, laid out
 * three items to a row. onRefresh and onLoad set the shared page and loadingMore fields before
 * requestData asks the products API for that page. The main-thread callbacks hand the adapter both
 * the rows built by splitIntoRows and the flat list, replacing them on refresh and appending on
 * load-more. Between init and onDestroy the fragment also listens for ProductsRefreshEvent, which
 * scrolls to the top and refreshes.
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
import com.welsavia.common.adapters.ImageCollectionAdapter;
import com.welsavia.common.event.ProductsRefreshEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ImageOptionsFactory;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.ImageCollectionEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.user.ChoiceProductsCenterActivity;
import com.welsavia.modules.service.PublicServiceActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageProductsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;

    ImageCollectionAdapter adapter;
    /**
     * Taken from the "uid" argument in init; it stays null when no arguments were given and is
     * then passed on as null.
     */
    private String uid;
    /**
     * Reset to 1 by onRefresh and advanced by onLoad before each request, so the third page is
     * asked for after two load-mores.
     */
    private int page = 1;
    /**
     * Decides in onNext whether results replace the shown data or are appended to it.
     */
    boolean loadingMore = false;

    @Override
    public void init() {
        EventBusUtils.register(this);
        // Arguments are read here, so uid is known before any request is made.
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getString("uid");
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must hold views with the ids refreshLayout and listView for the bindings
        // above.
        return R.layout.frag_service_type;
    }

    @Override
    public void initViews() {
        adapter = new ImageCollectionAdapter(getActivity(), new ArrayList<List<ImageCollectionEntity>>());
        adapter.setImageOptions(ImageOptionsFactory.create(getActivity()));
        // Tells the adapter whether the hosting activity is ChoiceProductsCenterActivity, judged
        // by the activity present when the views are built.
        adapter.setCollectionType(getActivity() instanceof ChoiceProductsCenterActivity);
        // uid has to be read in init before this point for the adapter to receive it.
        adapter.setUid(uid);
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

    private void requestData(){
        // uid and the page are passed to this call.
        AppConfig.getInstance().getProductsApi().getImageCollections(uid, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ImageCollectionEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The indicators are ended on failure as well, and zero is reported as the
                        // result size.
                        mRefreshLayout.loadOver();
                        mListView.setResultSize(0);
                    }

                    @Override
                    public void onNext(List<ImageCollectionEntity> responses) {
                        if (!loadingMore) {
                            // Rows and the flat list are replaced together so the adapter's two
                            // forms of the data stay in step; on load-more both are appended to
                            // instead.
                            adapter.setEntries(splitIntoRows(responses));
                            adapter.setDatas(responses);
                        } else {
                            adapter.addEntries(splitIntoRows(responses));
                            adapter.addDatas(responses);
                        }
                        mRefreshLayout.loadOver();
                        // The item count, not the row count, is reported: 7 items make rows of 3,
                        // 3 and 1 but pass 7.
                        mListView.setResultSize(responses.size());
                    }
                });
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

    // Groups the items into rows of three; null for a null or empty list
    final List<List<ImageCollectionEntity>> splitIntoRows(List<ImageCollectionEntity> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        List<List<ImageCollectionEntity>> list = new ArrayList<List<ImageCollectionEntity>>();
        List<ImageCollectionEntity> entries = new ArrayList<ImageCollectionEntity>();
        // A new row starts at every index that is a multiple of 3 except 0. For 7 items, indices 0
        // to 2 fill the first row, 3 closes it and opens the second, and 6 opens the third, giving
        // rows of 3, 3 and 1.
        for (int i = 0; i < data.size(); i++) {
            // The i == 0 test stops index 0, itself a multiple of 3, from pushing the still empty
            // first row.
            if (i == 0 || i % 3 != 0) {
                entries.add(data.get(i));
            } else {
                list.add(entries);
                entries = new ArrayList<ImageCollectionEntity>();
                entries.add(data.get(i));
            }
        }
        // The last row is added after the loop because the loop only adds a row when the next one
        // begins; it holds one to three items.
        list.add(entries);
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_action:
                // Only logged-in users are sent to PublicServiceActivity; everyone else gets the
                // login dialog.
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
            // Jumps to the top before refreshing, so the new first page is seen from its start.
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, ending the registration made in init.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
