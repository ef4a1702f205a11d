/*
 * Shows the user's exchanged items in a list with pull-to-refresh and load-more, asking for 10 per
 * page. pageNum holds the page last asked for: refresh and ExchangesRefreshEvent reset it to 1 and
 * replace the adapter's items, while load-more raises it and appends. A failed load-more rolls the
 * number back. Tapping an item opens ExchangeDetailActivity with that item as JSON.
 */
package com.welsavia.modules.signIn;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.ExchangeListAdapter;
import com.welsavia.common.event.ExchangesRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.SignInGoodEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.listView)
    AutoListView listView;

    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;

    private ExchangeListAdapter adapter;

    /**
     * 1-based page index sent to getExchangeList.
     */
    private int pageNum = 1;

    private boolean isLoadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_list;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        setHeaderTitle(ResourceUtils.getString(R.string.mine_exchange_title));

        adapter = new ExchangeListAdapter(this);
        listView.setAdapter(adapter);
        loadList(false);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();

        listView.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        getHeaderBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the entity as JSON under "goods_entity", the extra that
                // ExchangeDetailActivity.initBeforeContent parses.
                SignInGoodEntity entity = (SignInGoodEntity) adapter.getItem(i);
                if (null != entity) {
                    Intent intent = new Intent(ExchangeListActivity.this, ExchangeDetailActivity.class);
                    intent.putExtra("goods_entity", GsonUtils.toJson(entity));
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        isLoadingMore = false;
        loadList(isLoadingMore);
    }

    @Override
    public void onLoad() {
        pageNum++;
        isLoadingMore = true;
        loadList(isLoadingMore);
    }

    private void loadList(final boolean isLoadMore) {
        // Snapshot of the page this request asked for, used by rollBackPage to tell whether
        // pageNum has moved since.
        final int requestedPage = pageNum;

        // Page size is fixed at 10 items.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().getExchangeList(pageNum, 10), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                super.onNext(value);

                CommonEntity<List<SignInGoodEntity>> response = (CommonEntity<List<SignInGoodEntity>>) value;
                if (response.status) {
                    if (isLoadMore) {
                        adapter.addEntities(response.data);
                    } else {
                        adapter.replaceEntities(response.data);
                    }
                } else {
                    showToast(response.msg);
                    rollBackPage(isLoadMore, requestedPage);
                }

                // Only a refresh or first load turns off the pull-to-refresh spinner; load-more
                // completion is reported to the list below.
                if (!isLoadMore) {
                    refreshLayout.setRefreshing(false);
                }
                // Reported on failure too, so the list's loading state ends either way.
                listView.onLoadComplete(response.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                rollBackPage(isLoadMore, requestedPage);
            }
        });
    }

    /**
     * Undoes a failed load-more, but only while pageNum still equals the page requested. For
     * example, onLoad moves 2 to 3 and a failure brings it back to 2; if a refresh reset it to 1
     * meantime, 1 is not 3 and nothing changes.
     */
    private void rollBackPage(boolean isLoadMore, int requestedPage) {
        if (isLoadMore && pageNum == requestedPage) {
            pageNum--;
        }
    }


    /**
     * Reloads page 1 with the list replaced when an exchange succeeds elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExchangesRefreshEvent event) {
        if (null != event) {
            pageNum = 1;
            loadList(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers ExchangesRefreshEvent to this destroyed screen.
        EventBusUtils.unregister(this);
    }
}
