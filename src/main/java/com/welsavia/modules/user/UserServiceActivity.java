/*
 * Shows a paged list of services belonging to the user whose id arrives as the "uid" intent extra.
 * When the logged-in user's uid matches that id, the title marks it as the viewer's own list and
 * the header action lets them publish a service. Pull-to-refresh sets page to 1 and the list's
 * load-more callback advances it. Both then call loadData, which fetches 10 items per page and
 * hands the result to a ServiceListSubscriber built with this activity. The activity listens on
 * the event bus from initData until onDestroy, and product-refresh and service-changed events
 * reload it from page 1.
 */
package com.welsavia.modules.user;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.UserServiceAdapter;
import com.welsavia.common.event.ProductsRefreshEvent;
import com.welsavia.common.event.ServiceChangedEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.service.PublicServiceActivity;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserServiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)            public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)                 public AutoListView mListView;
    @BindView(R.id.header_back)              public TextView  mTvBack;
    @BindView(R.id.header_title)             public TextView mTvTitle;
    @BindView(R.id.header_action)            public TextView mTvPublishService;

    /**
     * Created empty in initView, before the first request, so the list always has an adapter when
     * data arrives.
     */
    UserServiceAdapter adapter;
    /**
     * One-based page index of the most recent request; two load-mores after a refresh give page 3.
     */
    private int page = 1;
    private String userId;
    /**
     * True only while the latest request came from onLoad; onRefresh clears it.
     */
    boolean isLoadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_service;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy so the bus stops delivering events to a
        // destroyed activity.
        EventBusUtils.register(this);
        // May be null when the extra is absent, which makes the owner checks in initView fail.
        userId = getIntent().getStringExtra("uid");
    }

    @Override
    public void initView() {
        // The uid is made a string by concatenation so it can be compared with the string extra,
        // e.g. uid 42 becomes "42"; the extra may be absent, so equals is called on the uid.
        if( UserManager.isLogin() && (""+UserManager.getUser().uid).equals(userId))
            mTvTitle.setText(ResourceUtils.getString(R.string.my_service));
        else
            mTvTitle.setText(ResourceUtils.getString(R.string.user_service));

        adapter = new UserServiceAdapter(this,new ArrayList<>());
        mListView.setAdapter(adapter);

        // Only the owner of the list may publish a new service
        if(!StringUtils2.isEmpty(userId) && UserManager.isLogin() && (""+ UserManager.getUser().uid).equals(userId)){
            mTvPublishService.setText(ResourceUtils.getString(R.string.public_service));
        }else{
            mTvPublishService.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        mTvPublishService.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new ServiceItemClickListener(this));
    }

    @Override
    public void startRefresh() {
        mRefreshLayout.AutoRefresh();
    }

    private void loadData() {
        // Requests a fixed page size of 10, making the network call on an IO thread and delivering
        // results on the main thread so the subscriber can touch views.
        AppConfig.getInstance().getApi().getServices(userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceListSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action:
                // Reachable only by the owner, because initView hides the action for everyone
                // else.
                startActivity(new Intent(this, PublicServiceActivity.class));
                break;
        }
    }

    @Override
    public void onLoad() {
        // Incremented before the request, so the first load-more asks for page 2.
        page++;
        isLoadingMore = true;
        loadData();
    }

    @Override
    public void onRefresh() {
        page=1;
        isLoadingMore = false;
        loadData();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductsRefreshEvent event){
        if(event != null){
            // Reloads from page 1 with the load-more flag cleared.
            onRefresh();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServiceChangedEvent event){
        if(event != null){
            // A changed service triggers the same full reload as a product refresh.
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no event arrives during destruction.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
