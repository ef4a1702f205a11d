/*
 * Shows the user's wallet: the available and frozen balances, plus a paged transaction history
 * filled by pull-to-refresh and load-more. A refresh resets currentPage to 1, replaces the list
 * and also reloads the user record to update both balances. A load-more increments currentPage
 * first and appends; the page is rolled back if the request errors. Balances start from the cached
 * session user and are then overwritten by loadUserInfo. The top-up and withdrawal buttons hand
 * off to WebNavigationBridge, and withdrawal happens only when the balance is above zero.
 */
package com.welsavia.modules.wallet;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.adapters.PayHistoryAdapter;
import com.welsavia.common.bridge.WebNavigationBridge;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.wallet.entity.PayHistoryEntity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AutoListView.OnLoadListener {


    /**
     * Holds this activity, assigned in initAfterContent, and is passed to the WebNavigationBridge
     * calls.
     */
    private Context context;
    @BindView(R.id.wallet_available) public TextView mAvailable;
    @BindView(R.id.wallet_unavailable) public TextView mFrozen;
    @BindView(R.id.refreshLayout) public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView) public AutoListView mListView;

    private PayHistoryAdapter adapter;
    /**
     * The page the next history request asks for. onLoad and onRefresh change it before calling
     * loadHistory, which reads it.
     */
    public int currentPage = 1;
    /**
     * Reused across requests; each call overwrites the same two keys, so the map never grows.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    RetrofitClient apiService = RetrofitClient.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();

        setHeaderTitle("我的钱包");
        context = this;
        initBalanceAndHistory();

        mRefreshLayout.AutoRefresh();
    }

    /************************ View *************************/
    private void initBalanceAndHistory() {
        // 可用，冻结
        mAvailable.setText(String.valueOf(UserSession.getUser().balance));
        // The initial values come from the cached session user until loadUserInfo replaces them.
        mFrozen.setText(String.valueOf(UserSession.getUser().deposit));

        // The adapter starts empty and is attached before any request, so loadHistory's replace or
        // append always has an adapter to use.
        adapter = new PayHistoryAdapter(this, new ArrayList<PayHistoryEntity>());
        mListView.setAdapter(adapter);

        mRefreshLayout.AutoRefresh();
    }

    /************************ Requests *************************/

    /**
     * 获取交易记录
     */

    private void loadHistory(final boolean loadMore) {
        // Sends the current page, so after a refresh and two load-mores the request asks for page
        // 3.
        requestParams.put("currentPage", currentPage);
        requestParams.put("uid", UserSession.getUser().uid);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getUserService().getAccountHistory(requestParams), new CommonObserver() {
            @Override
            public void onNext(Object object) {
                CommonEntity<List<PayHistoryEntity>> data = (CommonEntity<List<PayHistoryEntity>>) object;
                handleHistory(data);
            }

            public void handleHistory(CommonEntity<List<PayHistoryEntity>> data) {
                super.onNext(data);
                // On success, a refresh replaces the entries and a load-more appends them.
                // onLoadComplete receives isLastPage so the list knows whether more pages remain.
                if (data.isStatus()) {
                    if (loadMore) {
                        adapter.appendEntries(data.data);
                    } else {
                        adapter.replaceEntries(data.data);
                    }

                    if (!loadMore) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    mListView.onLoadComplete(data.isLastPage());
                } else {
                    // On a failed status only the spinner or the footer is closed; currentPage
                    // keeps its incremented value here, and only onError rolls it back.
                    MyWalletActivity.this.showMessage(data.msg);
                    if (!loadMore) {
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        mListView.onLoadComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.info("getHistoryList onError", e.getMessage());
                if (!loadMore) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // Rolls back so the next load-more asks for the same page again. For example,
                    // page 2 becomes 3 in onLoad, the request errors and the page returns to 2, so
                    // the next onLoad asks for 3 again.
                    currentPage--;
                    mListView.onLoadComplete();
                }
            }
        });
    }

    /************************ Life Cycle *************************/

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // The list and refresh listeners are attached through the base class's bindClickListeners
        // hook, rather than through @OnClick.
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.wallet_pay_btn)
    public void AccountPay() {
        new WebNavigationBridge(context).goToPayWallet();
    }

    @OnClick(R.id.wallet_withdrawal_btn)
    public void AccountWithdrawal() {
        // A zero or negative balance shows a tip dialog instead of opening the withdrawal page.
        if(UserSession.getUser().balance > 0) {
            new WebNavigationBridge(context).goToWithdrawal(UserSession.getUser().balance);
        } else {
            DialogUtils.showTipDialog(this, "您的可用余额为0");
        }
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        finish();
    }

    @Override
    public void onLoad() {
        // The page is incremented before the request, because loadHistory reads currentPage when
        // building the parameters.
        currentPage++;
        loadHistory(true);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page. loadUserInfo is started at the same time, so the balances
        // refresh along with the list.
        currentPage = 1;
        loadHistory(false);
        loadUserInfo();

    }

    // 更新用户信息
    private void loadUserInfo() {
        // When no user is logged in, the request is skipped and the skip is only logged.
        if(UserSession.isLoggedIn()) {
            int uid = UserSession.getUser().uid;
            // The user record comes from the getUserInfo observable on the DAO session, looked up
            // by the session uid.
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().getUserInfo(uid), new CommonObserver() {

                @Override
                public void onNext(Object object) {
                    CommonEntity<UserEntity> data = (CommonEntity<UserEntity>) object;
                    handleUserInfo(data);
                }

                public void handleUserInfo(CommonEntity<UserEntity> data) {
                    super.onNext(data);
                    if (data.status) {

                        // String concatenation turns the numeric balance and deposit into text for
                        // the views.
                        mAvailable.setText("" + data.data.balance);
                        mFrozen.setText("" + data.data.deposit);

                    } else {
                        MyWalletActivity.this.showMessage(data.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        } else {
            Logger.info("refresh userinfo failed", "user is not login");
        }
    }
}
