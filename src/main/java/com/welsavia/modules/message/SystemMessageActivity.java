package com.welsavia.modules.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.SystemMessageAdapter;
import com.welsavia.common.event.UnreadMessageEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.SystemMessageEntity;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  描述 ：系统消息
 */

public class SystemMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;
    @BindView(R.id.none_system_content)
    View mNoneSystemLayout;

    private int pageIndex = 1;
    private SystemMessageAdapter adapter;
    private int messageType;
    private String messageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.frag_system_message_layout;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setTitle(ResourceUtils.getString(R.string.notice));
        adapter = new SystemMessageAdapter(this);
        mListView.setAdapter(adapter);
        if (NetworkUtils.isWifiConnected(getBaseContext()) || NetworkUtils.isMobileConnected(getBaseContext())) {
            loadMessages(false);
        } else {
            showLoadingLayout();
        }
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setFocusable(true);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemMessageEntity entity = (SystemMessageEntity) adapter.getItem(position);
                if (entity != null) {
                    messageType = entity.type;
                    messageUrl = entity.url;
                    if (!entity.isRead) {
                        adapter.setMessageRead(true, position);
                    }
                    markAsRead(entity.id);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadMessages(false);
    }

    @Override
    public void onLoad() {
        pageIndex += 1;
        loadMessages(true);
    }

    private void loadMessages(final boolean isLoadMore) {
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getCommentService()
                .getSystemMessages(pageIndex, 10), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonEntity<List<SystemMessageEntity>>) value);
            }

            public void handleResponse(CommonEntity<List<SystemMessageEntity>> response) {
                super.onNext(response);
                if (response.status) {
                    if (isLoadMore) {
                        adapter.appendMessages(response.data);
                    } else {
                        adapter.setMessages(response.data);
                    }
                } else {
                    if (isLoadMore) {
                        pageIndex -= 1;
                    }
                    showToast(response.msg);
                }
                if (!isLoadMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                mListView.onLoadComplete(response.isLastPage());
                if (!isLoadMore && (response.data == null || response.data.size() == 0)) {
                    mNoneSystemLayout.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    mNoneSystemLayout.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                ex.printStackTrace();
                if (isLoadMore) {
                    pageIndex -= 1;
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
                mListView.onLoadComplete(false);
            }
        });
    }

    private void markAsRead(String messageId) {
        Map<String, String> params = new HashMap<>();
        params.put("messageId", messageId);
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getCommentService().markMessageAsRead(params),
                new CommonObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((CommonEntity<Object>) value);
                    }

                    public void handleResponse(CommonEntity<Object> response) {
                        super.onNext(response);
                        openMessageUrl();
                    }
                });
    }

    private void openMessageUrl() {
        if (UserSession.getUidString().length() > 0 && UserSession.isLoggedIn()) {
            HttpUtils.subscribeWithLifecycle(this, WelsaViaApplication.getInstance().getCartDao().getUnreadMessage
                    (UserSession.getUidString()), new CommonObserver() {
                @Override
                public void onNext(Object value) {
                    handleResponse((CommonEntity<UnreadMessage>) value);
                }

                public void handleResponse(CommonEntity<UnreadMessage> response) {
                    super.onNext(response);
                    if (response.status) {
                        UnreadMessage unReadMessage = response.data;
                        EventBusUtils.post(new UnreadMessageEvent(unReadMessage));
                    } else {
                        UnreadMessage unReadMessage = new UnreadMessage();
                        unReadMessage.sysMessageCount = 0;
                        unReadMessage.messageCount = 0;
                        EventBusUtils.post(new UnreadMessageEvent(unReadMessage));
                        showToast(response.msg);
                    }
                    // 打开消息Url
                    Intent intent = new Intent(SystemMessageActivity.this, WebViewActivity.class);
                    intent.putExtra("cover", messageUrl);
                    startActivity(intent);
                }

                @Override
                public void onError(Throwable ex) {
                    super.onError(ex);
                    ex.printStackTrace();
                }
            });
        }
    }
}
