/*
 * Shows the user's own welfare entries as a paged list with pull-to-refresh and
 * scroll-to-load-more, ten entries per page. A refresh resets to page 1 and replaces the adapter's
 * entries. A load-more advances the page and appends. Both go through loadData, whose observer
 * updates the adapter, stops the refresh spinner and tells the list whether more pages remain. On
 * a network error with nothing shown, it swaps in an error layout whose retry button starts the
 * refresh again. Tapping an entry opens a web page with the entry passed as JSON.
 */
package com.welsavia.fragments.welfare;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.WelfareAdapter;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.WelfareEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.List;

public class WelfareMineFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,AutoListView.OnLoadListener{

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;

    private WelfareAdapter adapter;
    private List<WelfareEntity> entities;
    /**
     * Page to request next, starting at 1; onLoad advances it and onRefresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Each request captures this when it is sent, which decides whether its result is appended or
     * replaces the list.
     */
    private boolean isLoadMore = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_welfare_mine;
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarVisible(false);
        // The adapter is built over this same list instance.
        entities = new ArrayList<>();
        adapter = new WelfareAdapter(getActivity(),entities);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // The first page is fetched only through this refresh, since this class has no other
        // initial load call; the refresh listener is registered just above it.
        mRefreshLayout.AutoRefresh();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item may be null, so the tap is ignored rather than opening an empty page.
                WelfareEntity entity = (WelfareEntity) adapter.getItem(position);
                if(entity != null){
                    Intent intent = new Intent(getActivity(),WebViewActivity.class);
                    // The whole entity travels as a JSON string under "key_welfare", and
                    // "web_activity_share" set to true goes with it.
                    intent.putExtra("key_welfare",GsonUtils.toJson(entity));
                    intent.putExtra("web_activity_share",true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Example: after the first page (pageNo 1), a scroll to the bottom sets pageNo to 2 and
        // requests items 11–20.
        isLoadMore = true;
        pageNo++;
        loadData(pageNo, 10);
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        pageNo = 1;
        loadData(pageNo, 10);
    }

    private void loadData(int pageNo, int pageSize){
        // A refresh started while a load-more is still in flight flips the field. Copying it here
        // keeps the older response in the mode it was sent with.
        final boolean loadMore = isLoadMore;
        CommonObserver observer = new CommonObserver() {
            @Override
            public void onNext(Object value) {
                // onNext receives an untyped Object, so the cast to the expected response shape
                // happens here.
                handleResult((CommonEntity<List<WelfareEntity>>)value);
            }

            public void handleResult(CommonEntity<List<WelfareEntity>> entity){
                super.onNext(entity);
                // A false status leaves the entries untouched and shows the server message, but
                // the spinner and list footer below are still reset.
                if(entity.status) {
                    if(adapter != null){
                       if(loadMore){
                           adapter.appendEntries(entity.data);
                       }else {
                           adapter.replaceEntries(entity.data);
                       }
                    }
                }else {
                    showToast(entity.msg);
                }

                // Only a refresh stops the spinner; a load-more leaves it alone.
                if(!loadMore){
                    if(mRefreshLayout != null)
                        mRefreshLayout.setRefreshing(false);
                }
                // Runs for both modes and for failed statuses, so the list leaves its loading
                // state after every response.
                if(mListView != null)
                    mListView.onLoadComplete(entity.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // The views are null-checked because the response can arrive after they are
                // cleared.
                if(mRefreshLayout != null && mListView != null){
                    mRefreshLayout.setRefreshing(false);
                    // Passes true, the same flag a response uses for the last page.
                    mListView.onLoadComplete(true);
                }

                // The error layout appears only when the list is empty; after a failed later page,
                // the entries already loaded stay visible.
                if(adapter != null && adapter.getCount() == 0){
                    if(DeviceUtils.isActivityTop(getActivity())) {
                        showNetError();
                        getRefreshButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Hides the error layout first, then restarts with the same
                                // AutoRefresh call that triggers the first load.
                                setErrorLayoutVisible(false);
                                if (mRefreshLayout != null)
                                    mRefreshLayout.AutoRefresh();
                            }
                        });
                    }
                }
            }
        };

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession()
                .getMineWelfares(pageSize,pageNo), observer);
    }
}
