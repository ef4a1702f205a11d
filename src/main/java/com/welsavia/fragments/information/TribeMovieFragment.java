/*
 * Shows a paged list of movie entries fetched from the prefecture service, with pull-to-refresh
 * reloading page 1 and the list's load-more callback fetching the next page. onRefresh and onLoad
 * set the shared page and isLoadingMore fields before calling loadMovies. The response callback
 * reads isLoadingMore to decide between replacing and appending adapter data, and which indicator
 * to stop. Tapping an item opens a detail screen with the entry as JSON, and onActivityResult
 * copies the returned likeType back onto the tapped entry.
 */
package com.welsavia.fragments.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.PrefectureAdapter;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.PrefectureEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.List;

public class TribeMovieFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {
    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.listView)
    AutoListView mListView;
    private PrefectureAdapter adapter;
    /**
     * Current page number, set to 1 by onRefresh; onLoad advances it before the request and a
     * failed load-more steps it back.
     */
    private int page;
    private boolean isLoadingMore;
    private int clickedPosition;
    /**
     * Never assigned here, so it keeps the int default 0; the same value starts the detail screen
     * and is matched against its result.
     */
    private int requestCode;

    @Override
    public int getContentLayoutId() {
        // Hides the status bar as a side effect of the layout lookup.
        setStatusBarVisible(false);
        return R.layout.frag_new_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter starts with an empty list; entries arrive only through loadMovies.
        ArrayList<PrefectureEntity> data = new ArrayList<>();
        adapter = new PrefectureAdapter(getActivity(), data,-1);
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PrefectureAdapter.ViewHolder viewHolder= (PrefectureAdapter.ViewHolder) view.getTag();
                // Remembered so onActivityResult can find the entry this detail screen was opened
                // for.
                clickedPosition = i;
                Intent intent=new Intent(getActivity(),PreNewsDetailActivity.class);
                intent.putExtra("infor_data", GsonUtils.toJson((PrefectureEntity)adapter.getItem(i)));
                startActivityForResult(intent,requestCode);
            }
        });
    }

    private void loadMovies() {
        // Requests 10 items for the current page with the user's id, going through
        // HttpUtils.subscribeThrottled.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getPrefectureService().getMovies(UserSession.getUidString(), page, 10), new CommonObserver<CommonEntity<List<PrefectureEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<PrefectureEntity>> result) {
                super.onNext(result);
                // With status true, a load-more appends the page and a refresh replaces the list;
                // otherwise the message is shown and a failed load-more rolls page back, e.g. page
                // 3 requested and rejected returns page to 2 so the next onLoad asks for 3 again.
                if (result.status) {
                    if (isLoadingMore) {
                        adapter.appendData(result.data);
                    } else {
                        adapter.setData(result.data);
                    }
                } else {
                    showToast(result.msg);
                    if (isLoadingMore) {
                        page--;
                    }
                    stopLoadingIndicator();
                }
                if (!isLoadingMore) {
                    mRefreshLayout.setRefreshing(false);
                }
                // The server's isLastPage flag tells the list whether further load-more calls
                // should be offered.
                mListView.onLoadComplete(result.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                mRefreshLayout.setRefreshing(false);
                mListView.onLoadComplete(true);
                stopLoadingIndicator();
                // The full-screen error with a retry button appears only when nothing is loaded
                // yet; with entries already shown, an error just ends the indicators.
                if (adapter.getCount() == 0) {
                    showNetError();
                    getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setErrorLayoutVisible(false);
                            mRefreshLayout.AutoRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops whichever indicator the current request started: the pull spinner for a refresh, the
     * list footer for a load-more.
     */
    private void stopLoadingIndicator() {
        if (!isLoadingMore) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mListView.onLoadComplete();
        }
    }

    /*
   下啦刷新回调
    */
    @Override
    public void onRefresh() {
        Logger.info("TribeMovieFragment---","onRefresh....");
        Logger.info("TribeMovieFragment---","network");
        this.page = 1;
        isLoadingMore = false;
        loadMovies();
    }

    @Override
    public void onLoad() {
        page++;
        isLoadingMore = true;
        loadMovies();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only likeType is taken from the returned JSON and written onto the adapter's entity at
        // clickedPosition, changing that item in place without reloading the list.
        if (data != null && resultCode == 1204 && this.requestCode == requestCode) {
            String obj = data.getStringExtra("infor_data");
            if (obj != null) {
                PrefectureEntity tempEntity = (PrefectureEntity) GsonUtils.fromJson(obj, PrefectureEntity.class);
                PrefectureEntity entity = (PrefectureEntity) this.adapter.getItem(clickedPosition);
                entity.likeType = tempEntity.likeType;
            }
        }
    }

}
