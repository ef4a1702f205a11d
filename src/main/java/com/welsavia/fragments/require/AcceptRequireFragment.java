/*
 * Shows a paged list of requires fetched with getAcceptRequires for the uid given to newInstance,
 * in a pull-to-refresh list that also loads more at its end. A refresh resets page to 1 and onLoad
 * steps it up. Both end in requestPage, which sends the call with RequireLoadCallback holding this
 * fragment. The uid comes from the arguments in init, so the fragment must be built with
 * newInstance. It listens on the event bus from init until onDestroy, and three events each scroll
 * to the top and refresh.
 */
package com.welsavia.fragments.require;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.UserRequireAdapter;
import com.welsavia.common.events.RequireRefreshEvent;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.events.OrderChangedEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.RequestParamUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseFragment;

import java.util.ArrayList;

public class AcceptRequireFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.listView)
    public AutoListView mListView;

    UserRequireAdapter adapter;

    private int page = 1;
    boolean isLoadMore = false;

    private String uid;

    /**
     * Stores uid under the "uid" key that init reads back; a fragment created without this factory
     * has no arguments for init to read.
     */
    public static AcceptRequireFragment newInstance(String uid) {

        final AcceptRequireFragment fragment = new AcceptRequireFragment();
        final Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        EventBusUtils.register(this);
        uid = getArguments().getString("uid");

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_service_type;
    }

    @Override
    public void initViews() {
        adapter = new UserRequireAdapter(getActivity(), new ArrayList<>());
        // Actions show only for a logged-in user viewing their own list. A uid of "42" and a user
        // uid of 42 give "42".equals("42"), which is true; when logged out the flag stays false.
        boolean showActions = false;
        if(UserManager.isLogin()){
            showActions = uid.equals(UserManager.getUser().uid + "");
        }
        adapter.setShowActions(showActions);
        mListView.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(new RequireItemClickListener(this));
        // Loads at once only if the page is already visible; otherwise the first load waits for a
        // later loadData call.
        if (isVisibleToUser) loadData();
    }

    @Override
    public void loadData() {
        // A pager may show the page before its views exist; initListeners loads it then.
        if (mRefreshLayout != null) mRefreshLayout.AutoRefresh();
    }

    private void requestPage(String uid) {
        // Stays empty when nobody is logged in, so the request is still sent, with an empty viewer
        // uid.
        String myUid = "";
        if(UserManager.isLogin()){
            myUid = UserManager.getUser().uid + "";
        }

        // Asks for ten items at the current page; after a refresh and two onLoad calls the page
        // sent is "3".
        RequestParamUtils.send(AppConfig.getInstance()
                        .getRequireApi()
                        .getAcceptRequires(uid, myUid, page + "", "10"),
                new RequireLoadCallback(this));
    }

    @Override
    public void onRefresh() {
        // Both fields are set before the request, so they already describe this request when the
        // callback, which holds this fragment, runs.
        page = 1;
        isLoadMore = false;
        requestPage(uid);
    }

    @Override
    public void onLoad() {
        page++;
        isLoadMore = true;
        requestPage(uid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Each of the three events scrolls to the top before refreshing, so the reloaded list is seen
     * from its start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequireRefreshEvent event) {
        if (event != null) {
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderChangedEvent event) {
        if (event != null) {
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        if (event != null) {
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
