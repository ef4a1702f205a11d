/*
 * Shows a paged list of prefecture news entries with pull-to-refresh and load-more. A refresh
 * resets to page 1 and replaces both the adapter's rows and the cached news. A load-more moves to
 * the next page and appends to them. isLoadingMore tells the one shared response handler in
 * loadNews which of the two modes it is in. When no network is available, a refresh shows the
 * cached news instead. Tapping an entry opens the detail screen with the entry as JSON, and a
 * returned result can update that entry's likeType.
 */
package com.welsavia.fragments.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.http.HttpObserver;
import com.welsavia.common.adapters.PrefectureAdapter;
import com.welsavia.common.utils.InformationCache;
import com.welsavia.common.utils.RxUtils;
import com.welsavia.common.utils.JsonUtils;
import com.welsavia.common.utils.LogUtils;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.PrefectureEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewInformationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.listView)
    AutoListView mListView;

    private PrefectureAdapter adapter;
    private int pageSize = 22;
    private int pageIndex = 1;

    private boolean isLoadingMore;

    private int clickedPosition;

    public static NewInformationFragment newInstance() {
        return new NewInformationFragment();
    }

    @Override
    public int getLayoutId() {
        // Hides the title bar as a side effect, before the layout id is returned.
        setTitleBarVisible(false);
        return R.layout.frag_new_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        List<PrefectureEntity> entities = new ArrayList<>();
        // The adapter starts empty; rows arrive from loadNews or from the offline cache in
        // onRefresh.
        adapter = new PrefectureAdapter(getActivity(), entities, -1);

        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        mRefreshLayout.AutoRefresh();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PrefectureAdapter.ViewHolder holder = (PrefectureAdapter.ViewHolder) view.getTag();

                // Remembered so onActivityResult knows which adapter entry to update when the
                // detail screen returns.
                clickedPosition = position;

                Intent intent = new Intent(getActivity(), PreNewsDetailActivity.class);
                // The key "infor_data" is the same one onActivityResult reads back from the
                // returned intent.
                intent.putExtra("infor_data", JsonUtils.toJson(adapter.getItem(position)));
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Requests page pageIndex for the current user's uid. Callers must set pageIndex and
     * isLoadingMore before calling, because the observer reads them when the response arrives.
     */
    private void loadNews() {
        RxUtils.subscribe(WelsaViaApplication.getInstance().getNewsService().getPrefectures(UserSession.getUidString(), pageIndex, 10), new HttpObserver() {
            @Override
            public void onNext(Object value) {
                CommonEntity<List<PrefectureEntity>> data = (CommonEntity<List<PrefectureEntity>>) value;
                super.onNext(data);

                // On success, a refresh replaces the rows and clears the news cache before saving,
                // while a load-more appends. The cache is therefore emptied only when page 1 is
                // reloaded.
                if (data.status) {
                    if (isLoadingMore) {
                        adapter.appendData(data.data);
                    } else {
                        adapter.setData(data.data);
                        InformationCache.clearNews();
                    }
                    InformationCache.saveNews(data.data);
                } else {
                    showToast(data.msg);
                    // A failed load-more rolls the page back. For example, a failed request for
                    // page 3 returns pageIndex to 2, so the next onLoad asks for page 3 again.
                    if (isLoadingMore) {
                        pageIndex--;
                    }
                    finishLoading();
                }

                // The swipe spinner belongs only to a refresh; the list footer is told in both
                // modes whether this was the last page.
                if (!isLoadingMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                mListView.onLoadComplete(data.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error gets the same page rollback as a failed status, so the page is
                // retried on the next load-more.
                if (isLoadingMore) {
                    pageIndex--;
                }
                finishLoading();
            }
        });
    }

    /**
     * Ends whichever indicator the current mode started: the swipe spinner for a refresh, or the
     * list footer for a load-more.
     */
    private void finishLoading() {
        if (!isLoadingMore) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mListView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        LogUtils.debug("NewInformationFragment---", "onRefresh....");
        // Offline branch: cached news replaces the rows, and pageIndex and isLoadingMore are left
        // as they were.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !NetworkUtils.isNetworkAvailable(getContext())) {
            // Offline: show the cached news
            List<PrefectureEntity> entities = InformationCache.getNews();
            adapter.setData(entities);

            mRefreshLayout.setRefreshing(false);
        } else {
            LogUtils.debug("NewInformationFragment---", "network");
            // A refresh always restarts from page 1 in replace mode.
            pageIndex = 1;
            isLoadingMore = false;
            loadNews();
        }
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request and rolled back in loadNews if the request
        // fails.
        pageIndex++;
        isLoadingMore = true;
        loadNews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent is null when the detail screen finishes without setting one, for example on
        // back.
        if (data == null) {
            return;
        }

        // Only result code 1204 carries an entry. The request code is not checked, and only
        // likeType is copied onto the adapter's own object at clickedPosition.
        if (resultCode == 1204) {
            String dataStr = data.getStringExtra("infor_data");
            if (dataStr != null) {
                PrefectureEntity entity = JsonUtils.fromJson(dataStr, PrefectureEntity.class);
                PrefectureEntity curEntity = (PrefectureEntity) adapter.getItem(clickedPosition);
                curEntity.likeType = entity.likeType;
            }
        }
    }
}
