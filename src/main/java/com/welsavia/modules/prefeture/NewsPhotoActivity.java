/*
 * Shows the photos of one content id in a three-column staggered grid, loaded 15 per page, and
 * opens a detail screen at a tapped photo. initBeforeContent reads the content id,
 * initAfterContent sets up the grid and adapter, and bindClickListeners starts the first refresh.
 * onRefresh restarts at page 1 and replaces the list, and onLoad moves to the next page and
 * appends. Each successful page updates the total shown in the title. Like changes returned by the
 * detail screen with result code 12 are written back into the loaded list.
 */
package com.welsavia.modules.prefeture;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.PhotoAdapter;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.MoviePhotoEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 影讯图片详情列表
 *
 */

public class NewsPhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoRecyclerView.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    AutoRecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private List<MoviePhotoEntity> photos;
    private String contentId;
    /**
     * One-based page index: onRefresh sets it to 1 and onLoad increments it before each request.
     */
    private int pageNum = 1;
    private boolean loadMore;
    /**
     * Taken from totalItems on each successful page; it is shown in the title and passed to the
     * detail screen.
     */
    private int totalCount;
    private int clickedPosition;

    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getStringExtra("intent_key_contentId");
        }
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        photos = new ArrayList<>();
        // Three columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new AutoRecyclerItemDecoration(1, 2, true));
        photoAdapter = new PhotoAdapter(photos, this);
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout.AutoRefresh();
        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedPosition = position;
                Intent intent = new Intent(NewsPhotoActivity.this, NewsPhotoDetailActivity.class);
                // The whole loaded list goes to the detail screen as JSON, with the tapped index
                // and the total count; the result comes back under request code 0.
                intent.putExtra("intent_gallery_photo", GsonUtils.toJson(photos));
                intent.putExtra("intent_gallery_position", position);
                intent.putExtra("intent_key_contentId", contentId);
                intent.putExtra("intent_photo_count", totalCount);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void loadPhotos(final boolean isLoadMore) {
        // Arguments are the content id, a page size of 15, the current page and the session uid.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().getNewsPhotos(contentId, 15, pageNum, UserSession.getUidString()), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<List<MoviePhotoEntity>> result) {
                super.onNext(result);
                if (result.status) {
                    if (isLoadMore) {
                        // A load-more adds the page through the adapter and also to photos, which
                        // onActivityResult indexes.
                        photoAdapter.addPhotos(result.data);
                        photos.addAll(result.data);
                    } else {
                        photos.clear();
                        // After a refresh, photos is the returned list itself, and it is handed to
                        // the adapter.
                        photos = result.data;
                        photoAdapter.setPhotos(photos);
                    }
                } else {
                    showToast(result.msg);
                }
                if (!isLoadMore) {
                    refreshLayout.setRefreshing(false);
                }
                if (recyclerView != null) {
                    recyclerView.onLoadComplete(result.isLastPage());
                }
                // The title and total change only on success, so a failed page keeps the last
                // known count.
                if (result.status) {
                    totalCount = result.totalItems;
                    setTitle(ResourceUtils.getFormattedString(R.string.stills_photo, totalCount));
                }
            }

            // Stops the spinner, ends load-more, and always shows the loading layout; its retry
            // button starts a fresh refresh.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    recyclerView.onLoadComplete(true);
                }
                showLoadingLayout();
                getRefreshButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLoadingState(false);
                        refreshLayout.AutoRefresh();
                    }
                });
            }
        });
    }


    @Override
    public void onRefresh() {
        pageNum = 1;
        loadMore = false;
        loadPhotos(loadMore);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoad() {
        pageNum++;
        loadMore = true;
        loadPhotos(loadMore);
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg2 != null) {
            // Result 12 returns the like state from the detail screen. It is applied to the photo
            // at the returned position, when that position is within the loaded list.
            if (arg1 == 12) {
                boolean hasLike = arg2.getBooleanExtra("intent_photo_has_like", false);
                // A missing position extra falls back to 0, the first photo.
                int photoClickedPosition = arg2.getIntExtra("intent_photo_like_position", 0);
                if (photoClickedPosition >= 0 && photoClickedPosition < photos.size()) {
                    photos.get(photoClickedPosition).hasLiked = hasLike;
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
