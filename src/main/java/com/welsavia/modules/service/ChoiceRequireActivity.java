/*
 * Lets the user pick one requirement, fetched via getMyRequires for the current uid, and send it
 * as an invitation for the service whose id arrives in the "serviceId" extra. onCreate binds the
 * views, registers on EventBus, reads the id, builds ChoiceRequireAdapter and attaches the
 * listeners, then starts an automatic refresh. Pull-to-refresh resets page to 1 and scroll-to-end
 * loading advances it. Both call loadRequires, which requests ten items on an io thread and hands
 * the result to RequiresSubscriber on the main thread. The confirm button sends the adapter's
 * selected item through inviteRequire, and any CloseEvent on the bus reloads from page 1.
 */
package com.welsavia.modules.service;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.adapters.ChoiceRequireAdapter;
import com.welsavia.common.dialog.PublishChoiceDialog;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *Function: 选择邀约需求
 *
 */
public class ChoiceRequireActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {
     /*0.1 view*/
    @BindView(R.id.refreshLayout) public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView) public AutoListView mListView;
    @BindView(R.id.header_title) public TextView mTvTitle;
    @BindView(R.id.header_back) public TextView mIvBack;
    @BindView(R.id.header_action) public TextView mTvPublicRequire;
    @BindView(R.id.btn_confirm) public Button mBtnConfirm;
    /*0.2 var*/
    ChoiceRequireAdapter adapter;
    private String serviceId;
    /**
     * One-based page number sent to getMyRequires. For example, a refresh followed by two scroll
     * loads requests pages 1, 2 and 3.
     */
    private int page = 1;
    /**
     * True after onLoad and false after onRefresh; it is set before each request is made.
     */
    boolean loadingMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_require);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        readServiceId();
        initHeaderAndAdapter();
        bindListeners();
        // Runs after bindListeners, so the refresh listener is already attached when the first
        // refresh starts.
        mRefreshLayout.AutoRefresh();
    }
    /**
     * Function: 读取服务Id
     */
    private void readServiceId() {
        // Null when the extra is absent; the value is passed unchanged into inviteRequire.
        serviceId = getIntent().getStringExtra("serviceId");
    }
    /**
     * Function: 初始化页头和适配器
     */
    private void initHeaderAndAdapter() {
        mTvTitle.setText(ResourceUtils.getString(R.string.choice_require));
        mTvPublicRequire.setText(ResourceUtils.getString(R.string.public_requires));
        // Starts with an empty list; rows come only from loadRequires results.
        adapter = new ChoiceRequireAdapter(this,new ArrayList<>());
        mListView.setAdapter(adapter);
    }
    /**
     * Function: 绑定监听器
     */
    private void bindListeners(){
        mTvPublicRequire.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new ItemClickListener(this));
    }
    private void submitInvite(){
      // With nothing selected, only a toast is shown and no request is sent.
      if (adapter.getSelectedItem() == null) {
          showToast(ResourceUtils.getString(R.string.please_choice_one_require));
      } else {
          showLoading(ResourceUtils.getString(R.string.doing_invite));
          // Concatenating with "" turns the selected item's id into the String that inviteRequire
          // takes.
          sendInvite(serviceId, "" + adapter.getSelectedItem().id);
      }
    }


    private void sendInvite(String serviceId, String targetId){
        // Work is subscribed on the io scheduler and observed on the Android main thread, so
        // InviteSubscriber runs on the UI thread.
        AppConfig.getInstance().getServiceApi().inviteRequire(serviceId, "" + UserManager.getUser().uid, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteSubscriber(this));
    }


    private void loadRequires(){
        // The page size is fixed at "10", and both the uid and the page number are sent as
        // strings.
        AppConfig.getInstance().getRequireApi().getMyRequires(""+ UserManager.getUser().uid, "" + page, "10").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequiresSubscriber(this));
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request, so the call fetches the next page.
        page++;
        loadingMore = true;
        loadRequires();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadingMore = false;
        loadRequires();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitInvite();
                break;
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action:
                // The publish dialog opens only for a logged-in user; otherwise the login dialog
                // is shown.
                if (UserManager.isLogin()) {
                    new PublishChoiceDialog(this, R.style.Dialog_Transparent_Theme).show();
                } else {
                    DialogUtils.showLoginDialog(this);
                }
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent closeEvent) {
        // Any non-null CloseEvent triggers onRefresh, which resets paging to page 1.
        if (closeEvent != null) {
            this.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the bus stops delivering events to this activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
