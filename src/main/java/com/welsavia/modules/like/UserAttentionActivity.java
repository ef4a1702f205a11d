/*
 * Shows a paged, pull-to-refresh list of the users that a given user follows, for the user id in
 * the "uid" intent extra. onCreate binds views, builds the adapter, sets the title and listeners,
 * then starts a refresh. onRefresh and onLoad set the shared page and loadingMore fields, and then
 * loadData requests that page on an IO thread. The result comes back on the main thread to a
 * UserAttentionSubscriber built with this activity. A RefreshEvent from the event bus scrolls to
 * the top and refreshes again, and the bus registration lasts from onCreate to onDestroy.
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
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.FansAndAttentionEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.like.adapter.UserAttentionAdapter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserAttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    UserAttentionAdapter adapter;
    /**
     * One-based page sent to the service; onRefresh resets it to 1 and each onLoad raises it by
     * one.
     */
    private int page = 1;
    /**
     * False while the pending request is for the first page, true while it is for a following
     * page.
     */
    boolean loadingMore;
    /**
     * loadData parses this with Integer.parseInt, so a null or non-numeric extra throws
     * NumberFormatException on the first load.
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
        // Must run before initAdapter, which uses the bound mListView.
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        initAdapter();
        initTitle();
        setListeners();
        // Runs last, once this activity is already the refresh listener.
        mRefreshLayout.AutoRefresh();
    }

    private void initTitle() {
        ActivityTitleUtils.setTitle(this, "关注");
    }

    private void setListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
    }

    /**
     * The follow button shows only when the list belongs to the logged-in user. For example, uid
     * "42" and a logged-in uid of 42 give "" + 42 = "42", a match. An empty uid skips
     * setShowFollowed, so the adapter keeps its default of false.
     */
    private void initAdapter() {
        adapter = new UserAttentionAdapter(this, new ArrayList<FansAndAttentionEntity>());
        if (!StringUtils2.isEmpty(uid)) {
            boolean showFollowed = false;
            if (UserManager.isLogin()) {
                showFollowed = uid.equals("" + UserManager.getUser().uid);
            }
            adapter.setShowFollowed(showFollowed);
        }
        mListView.setAdapter(adapter);
    }

    private void loadData() {
        // Each request asks for 10 entries of the current page.
        AppConfig.getInstance().getUserService().getAttentionList(Integer.parseInt(uid),page, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserAttentionSubscriber(this));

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
        // ++page already increments the field, so the first load-more moves page from 1 to 2.
        page = ++page;
        loadingMore = true;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            // Jumps back to the first row before the list reloads.
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so later events no longer reach this activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
