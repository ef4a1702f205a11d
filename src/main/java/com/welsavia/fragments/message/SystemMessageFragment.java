/*
 * Shows the signed-in user's notice list with the same pull-to-refresh and load-more paging as the
 * comment list, reusing its layout. Registration with the event bus happens in initArgs, and
 * onDestroy undoes it. onRefresh resets page to 1 and onLoad advances it; both set loadingMore and
 * then call loadMessages, whose callbacks stop the spinner or finish the load-more. A
 * MessagesRefreshEvent scrolls to the top and refreshes.
 */
package com.welsavia.fragments.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.MessageEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;

    private int page;
    private boolean loadingMore;
    @Override
    public void initArgs() {
        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_user_comment_message_layout;
    }

    @Override
    public void initViews() {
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
    }

    @Override
    public void initData() {
        mRefreshLayout.AutoRefresh();
    }

    private void loadMessages() {
        // Sends uid, a fixed page size "10" and the page number as strings. loadingMore is read
        // when the response arrives, not when the request is made.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getApiManager().getCartDao().getNoticeList(UserSession.getUser().uid + "", "10", page + ""), new CommonObserver<CommonEntity<List<MessageEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<MessageEntity>> response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed refresh only stops the spinner. A failed load-more steps the page back,
                // so the next onLoad asks for the same page again: page 3 fails, drops to 2, and
                // the next onLoad requests 3.
                if (!loadingMore) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    page--;
                    mListView.onLoadComplete();
                }
            }

            private void handleResult(CommonEntity<List<MessageEntity>> commonEntity) {
                if (commonEntity.status) {
                }
                // The spinner stops after a refresh whatever the status, and the list gets the
                // server's lastPage flag.
                if (!loadingMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                mListView.onLoadComplete(commonEntity.lastPage);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The first page is 1; loadingMore false marks this as a refresh for the callbacks.
        page = 1;
        loadingMore = false;
        loadMessages();
    }

    @Override
    public void onLoad() {
        // Advanced before the request; onError undoes this step if the request fails.
        page++;
        loadingMore = true;
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagesRefreshEvent event) {
        if (event != null) {
            // Jumps to the first row before refreshing.
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
