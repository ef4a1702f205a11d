package com.welsavia.modules.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.adapters.SystemMessageAdapter;
import com.welsavia.common.event.UnreadMessageEvent;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.SystemMessageEntity;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.settings.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of system messages. Tapping an item marks it read, refreshes the unread badge, then
 * opens its url in a web view.
 */
public class SystemMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout) public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView) public AutoListView mListView;
    @BindView(R.id.none_system_content) View mNoneSystemLayout;

    private SystemMessageAdapter adapter ;

    /**
     * Page sent with each request, 10 items per page. Pull-to-refresh resets it to 1 and each
     * load-more adds one.
     */
    private int currentPage;
    /**
     * Set on item click and read later, when the unread-count response arrives, to open the web
     * page.
     */
    private String url ;
    private int messageType ;

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_system_message_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new SystemMessageAdapter(getActivity());
        mListView.setAdapter(adapter);
        loadMessages(false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setFocusable(true);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SystemMessageEntity message = (SystemMessageEntity) adapter.getItem(i);
                if (null != message) {
                    messageType = message.type;
                    url = message.url;
                    // The local read flag flips only for unread items, but the mark-read request
                    // is sent either way.
                    if (!message.isRead) adapter.setMessageRead(true,i);
                    markAsRead(message.id);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadMessages(false);
    }

    @Override
    public void onLoad() {
        currentPage ++;
        loadMessages(true);
    }

    private void loadMessages(final boolean isLoadMore) {
        //noinspection unchecked
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getCommentService().getSystemMessages(currentPage,10), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                handleMessages((CommonEntity<List<SystemMessageEntity>>) value);
            }

            public void handleMessages(CommonEntity<List<SystemMessageEntity>> entity) {
                super.onNext(entity);
                if (entity.status) {
                    if (isLoadMore) {
                        adapter.appendMessages(entity.data);
                    } else {
                        adapter.setMessages(entity.data);
                    }
                } else {
                    showToast(entity.msg);
                }
                // Load-more does not start the swipe spinner, so only a full load stops it.
                if (!isLoadMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Tells the list whether further pages exist, so load-more stops at the last one.
                mListView.onLoadComplete(entity.isLastPage());
                // Null or empty data, including a failed response, swaps the list for the
                // empty-state view.
                if (null==entity.data || entity.data.size() == 0) {
                    mNoneSystemLayout.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    mNoneSystemLayout.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void markAsRead(String messageId) {
        // 标记信息为已读
        Map<String, String> params = new HashMap<String, String>();
        params.put("messageId", messageId);
        //noinspection unchecked
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getCommentService().markMessageAsRead(params), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                handleMarkRead((CommonEntity<Object>) value);
            }

            public void handleMarkRead(CommonEntity<Object> entity) {
                super.onNext(entity);
                // Runs only after the mark-read call returns, so the badge reflects the new read
                // state.
                refreshUnreadCount();
            }
        });
    }

    private void refreshUnreadCount() {
        // 标记为已读之后，刷新未读消息数量角标
        String uid = UserSession.getUidString();
        // Without a uid or login nothing is fetched, so the badge is not updated and the web page
        // is not opened.
        if (uid.length() > 0 && UserSession.isLoggedIn()) {
            //noinspection unchecked
            HttpUtils.subscribeWithLifecycle(((RxActivity) getActivity()), WelsaViaApplication.getInstance().getCartDao().getUnreadMessage(uid), new CommonObserver() {
                @Override
                public void onNext(Object value) {
                    handleUnread((CommonEntity<UnreadMessage>) value);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    throwable.printStackTrace();
                }

                public void handleUnread(CommonEntity<UnreadMessage> result) {
                    super.onNext(result);
                    if(result.status) {
                        UnreadMessage message = result.data;
                        EventBusUtils.post(new UnreadMessageEvent(message));
                    }else {
                        // On failure both badge counts are posted as 0 rather than leaving the old
                        // values.
                        UnreadMessage message = new UnreadMessage();
                        message.sysMessageCount = 0;
                        message.messageCount = 0;
                        EventBusUtils.post(new UnreadMessageEvent(message));
                        showToast(result.msg);
                    }
                    // The web page opens after either branch, using the url saved at click time.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("cover", url);
                    startActivity(intent);
                }
            });
        }
    }

}
