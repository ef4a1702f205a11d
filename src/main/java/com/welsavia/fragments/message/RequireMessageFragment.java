/*
 * Shows the logged-in user's require messages in a paged list with pull-to-refresh and load-more.
 * onRefresh and onLoad set the shared page and loadingMore fields and then call requestData. Its
 * callbacks run on the main thread, where they either replace or append the adapter's data and
 * then end the refresh and load indicators. The event bus registration made in init is undone in
 * onDestroy.
 */
package com.welsavia.fragments.message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.RequireMessageAdapter;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.ChatConversationEntity;
import com.welsavia.modules.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the current user's require messages. Pull-down or MessagesRefreshEvent reloads from the first
 * page, and scrolling to the end loads the next page.
 */
public class RequireMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;
    /**
     * Created empty in initViews and filled only by requestData's onNext.
     */
    RequireMessageAdapter adapter ;
    /**
     * Page number sent with each request. onRefresh resets it to 1 and onLoad advances it before
     * the request goes out, so after two load-mores it is 3.
     */
    private int page = 1;
    /**
     * Read in onNext to choose between replacing the list (refresh) and appending to it
     * (load-more), so it must be set before requestData is called.
     */
    boolean loadingMore = false;

    @Override
    public void init() {
        // Paired with the unregister in onDestroy, so MessagesRefreshEvent is delivered for the
        // fragment's whole lifetime.
        EventBusUtils.register(this);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain views with the ids refreshLayout and listView, or the bindings
        // above cannot be filled.
        return R.layout.frag_service_type;
    }

    @Override
    public void initViews() {
        adapter = new RequireMessageAdapter(getActivity(),new ArrayList<>());
        mListView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        if (isVisibleToUser) loadData();
    }

    @Override
    public void loadData() {
        // A pager may show the page before its views exist; initListeners loads it then.
        if (mRefreshLayout != null) mRefreshLayout.AutoRefresh();
    }

    private void requestData(){
        // The user's uid becomes a string by concatenation, and the fixed "10" and the page also
        // travel as strings. The call runs on an IO thread while the callbacks come back on the
        // main thread, which is what lets them touch the adapter and views.
        AppConfig.getInstance().getMessageApi().getRequireMessages(""+ UserManager.getUser().uid,"10",page+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatConversationEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both indicators are ended on failure too, so a refresh or load-more does
                        // not stay in progress after an error, and zero is reported as the result
                        // size.
                        mRefreshLayout.loadOver();
                        mListView.setResultSize(0);
                    }

                    @Override
                    public void onNext(List<ChatConversationEntity> responses) {
                        if (loadingMore) {
                            adapter.add(responses);
                        } else {
                            // A refresh drops whatever pages were shown before and keeps only this
                            // first page.
                            adapter.setData(responses);
                        }
                        mRefreshLayout.loadOver();
                        // The number of items received is passed on only after the adapter has
                        // been updated.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagesRefreshEvent event) {
        if (event != null) {
            // Scrolls to the top first, so the reloaded first page is seen from its start.
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so later MessagesRefreshEvents are no
        // longer delivered to this fragment.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
