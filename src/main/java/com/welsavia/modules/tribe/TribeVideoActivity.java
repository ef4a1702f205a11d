/*
 * Lists a tribe tab's videos in a two-column grid, fetched ten per page from the address DAO
 * through HttpUtils.subscribeThrottled. Pull-to-refresh restarts at page 1 and replaces the grid,
 * while reaching the end advances the page and appends. The shared fields loading and page tell
 * the single response handler in loadVideos which of the two cases it is answering.
 * TribeVideoDetailActivity posts a TribeRefreshEvent after a like or unlike succeeds, and that
 * event reloads every page shown so far in one request. Tapping a cell opens
 * TribeVideoDetailActivity with that video as JSON.
 */
package com.welsavia.modules.tribe;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.TribeVideoAdapter;
import com.welsavia.common.event.TribeRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.VideoEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TribeVideoActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener, AutoRecyclerView.OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public AutoRecyclerView mRecyclerView;
    private TribeVideoAdapter adapter;
    /**
     * True when the pending request is a load-more, and false for a refresh or a bus reload. It is
     * set before each request, and both callbacks read it to choose between append and replace and
     * to pick which progress view to stop.
     */
    private boolean loading = false;
    /**
     * Last page number requested, counting from 1. The bus reload uses it to size one request that
     * covers everything already loaded.
     */
    private int page = 1;
    /**
     * All three extras default to -1 when absent. tribeId and tabId go to the server as given, and
     * uid is only passed on to the detail screen as topic_uid.
     */
    private int uid;
    private int tribeId;
    private int tabId;

    @Override
    public void initBeforeContent() {
        // Paired with the unregister in onDestroy; without it, no TribeRefreshEvent reaches
        // onEventMainThread.
        EventBusUtils.register(this);
        Intent intent = getIntent();
        tribeId = intent.getIntExtra("tribe_id", -1);
        tabId = intent.getIntExtra("tab_id", -1);
        uid = intent.getIntExtra("uid", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tribe_video;
    }

    @Override
    public void initAfterContent() {
        showHeaderBack(true);
        setHeaderTitle(ResourceUtils.getString(R.string.video));

        mRecyclerView.setLayoutManager(new GridLayoutManager(TribeVideoActivity.this, 2));
        mRecyclerView.addItemDecoration(new AutoRecyclerItemDecoration(2, 20, true));
        adapter = new TribeVideoAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindClickListeners() {
        getHeaderBackImg().setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnItemClickListener(new AutoRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keys video_entity and topic_uid are the ones TribeVideoDetailActivity reads,
                // so renaming either side breaks the hand-off.
                startActivity(new Intent(TribeVideoActivity.this, TribeVideoDetailActivity.class)
                        .putExtra("video_entity", GsonUtils.toJson(adapter.getVideo(position))).putExtra("topic_uid", uid));
            }
        });
    }

    @Override
    public void onPostCreate() {
        mRefreshLayout.AutoRefresh();
    }

    private void loadVideos(int tribeId, int tabId, final int pageNum, int pageSize) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getAddressDao().getTribeVideos(tribeId, tabId,
                UserSession.getUidOrNull(), pageNum, pageSize), new CommonObserver<CommonEntity<List<VideoEntity
                >>>() {
            @Override
            public void onNext(CommonEntity<List<VideoEntity>> videoListEntityTribeEntityStatusEntity) {
                List<VideoEntity> videoList = videoListEntityTribeEntityStatusEntity.data;
                if (videoListEntityTribeEntityStatusEntity.status) {
                    if (loading) {
                        adapter.addVideos(videoList);
                    } else {
                        adapter.replaceVideos(videoList);
                    }
                } else {
                    if (loading) {
                        // Undoes the increment made in onLoad. If page 3 fails, page returns to 2
                        // and the next load-more asks for page 3 again.
                        page--;
                    }
                    TribeVideoActivity.this.showToast(videoListEntityTribeEntityStatusEntity.msg);
                }

                // Only a refresh shows the swipe spinner. A load-more is ended by onLoadComplete
                // below, which is told through isLastPage whether this was the last page.
                if (!loading) {
                    mRefreshLayout.setRefreshing(false);
                }

                mRecyclerView.onLoadComplete(videoListEntityTribeEntityStatusEntity.isLastPage());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On a network error, a load-more rolls back page and ends the footer without a
                // last-page flag, while a refresh only stops the spinner.
                if (loading) {
                    page--;
                    mRecyclerView.onLoadComplete();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_img:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loading = false;
        page = 1;
        loadVideos(tribeId, tabId, page, 10);
    }

    @Override
    public void onLoad() {
        loading = true;
        page++;
        loadVideos(tribeId, tabId, page, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TribeRefreshEvent refreshEvet) {
        if (refreshEvet != null) {
            loading = false;
            // Reloads from page 1 with a page size of page*10, so after three pages one request
            // for 30 items replaces the grid. page itself stays at 3, so the next load-more still
            // asks for page 4 at size 10.
            loadVideos(tribeId, tabId, 1, page * 10);
            mRecyclerView.scrollToPreviousY();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
