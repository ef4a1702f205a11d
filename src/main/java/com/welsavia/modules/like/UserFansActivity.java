/*
 * Shows a paged, pull-to-refresh list of a user's fans, for the user id in the "uid" intent extra.
 * onCreate binds views, installs an empty adapter, sets the title "粉丝" and listeners, then
 * triggers a refresh. Refresh and load-more set page and loadingMore before loadData requests 10
 * entries on an IO thread. The response reaches a UserFansSubscriber on the main thread.
 * RefreshEvent posts from the event bus scroll to the top and reload.
 */
package com.welsavia.modules.like;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.event.RefreshEvent;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.FansAndAttentionEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.like.adapter.UserFansAdapter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    UserFansAdapter adapter;
    /**
     * Reset to 1 on refresh and incremented on load-more; it is the page number sent with every
     * request.
     */
    private int page = 1;
    /**
     * Tells whether the current request is for a later page (true) or the first one (false).
     */
    boolean loadingMore;
    /**
     * Must be a decimal integer string, because loadData passes it through Integer.parseInt.
     */
    private String uid;
    private Context context;
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.listView)
    public AutoListView mListView;

    @BindView(R.id.header_title)
    public TextView mHeaderTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow);
        uid = getIntent().getStringExtra("uid");
        this.context = this;
        // Views must be bound before initAdapter touches mListView.
        ButterKnife.bind(this);
        // Balanced by the unregister call in onDestroy.
        EventBusUtils.register(this);
        initAdapter();
        initTitle();
        setListeners();
        mRefreshLayout.AutoRefresh();
    }

    private void initTitle() {
        ActivityTitleUtils.setTitle(this, "粉丝");
    }

    private void setListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
    }

    private void initAdapter() {
        // Unlike the follow list, there is no per-owner flag here; each row's button comes from
        // its entity.
        adapter = new UserFansAdapter(this, new ArrayList<FansAndAttentionEntity>());
        mListView.setAdapter(adapter);
    }

    private void loadData() {
        // Page size is fixed at 10.
        AppConfig.getInstance().getUserService().getFansList(Integer.parseInt(uid),page, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserFansSubscriber(this));

    }

    @OnClick(R.id.header_back)
    public void goBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadingMore = false;
        loadData();

    }

    @Override
    public void onLoad() {
        // The pre-increment alone moves the page on, for example from 2 to 3.
        page = ++page;
        loadingMore = true;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            // Scrolls to the top so the reloaded first page is in view.
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
