/*
 * Lists one content id's photos in a three-column staggered grid, with pull-to-refresh and paged
 * load-more. onRefresh and onLoad set the page and call requestPhotos, whose response either
 * replaces or extends photoList and the adapter and updates the total in the header. Tapping an
 * item opens PersonalPhotoDetailActivity with the whole list as JSON. A result with code 12 writes
 * the returned like state back into the list.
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

public class PersonalPhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoRecyclerView.OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    AutoRecyclerView recyclerView;

    private PhotoAdapter adapter;
    private String contentId;
    /**
     * Holds the same photos the adapter shows. A refresh replaces this list with the response
     * list, and load-more appends to it.
     */
    private List<MoviePhotoEntity> photoList;
    /**
     * Page of the next request. onRefresh resets it to 1, and each onLoad adds one.
     */
    private int page = 1;
    private boolean loadingMore;
    private int clickedPosition;
    /**
     * Total from the last successful response. It is passed to the detail screen and shown in the
     * header.
     */
    private int totalCount;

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
        photoList = new ArrayList<>();
        // Three columns stacked vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new AutoRecyclerItemDecoration(1, 2, false));
        adapter = new PhotoAdapter(photoList, this);
        recyclerView.setAdapter(adapter);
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
        adapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the full loaded list, the tapped index, the content id and the total.
                // Request code 0 routes the result to onActivityResult.
                clickedPosition = position;
                Intent intent = new Intent(PersonalPhotoActivity.this, PersonalPhotoDetailActivity.class);
                intent.putExtra("intent_gallery_photo", GsonUtils.toJson(photoList));
                intent.putExtra("intent_gallery_position", position);
                intent.putExtra("intent_key_contentId", contentId);
                intent.putExtra("intent_photo_count", totalCount);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void requestPhotos(boolean loadMore) {
        // Fetches 15 photos per page for the current page number and user.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().getCharacterStills(contentId, 15, page, UserSession.getUidString()), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity responseEntity = (CommonEntity) o;
                handleResponse(responseEntity);
            }

            public void handleResponse(CommonEntity<List<MoviePhotoEntity>> response) {
                super.onNext(response);
                if (response.status) {
                    // Load-more appends to both the adapter and photoList so the two stay aligned.
                    // A refresh empties the old list, then points the field at the response list
                    // and hands it to the adapter.
                    if (loadMore) {
                        adapter.addPhotos(response.data);
                        photoList.addAll(response.data);
                    } else {
                        photoList.clear();
                        photoList = response.data;
                        adapter.setPhotos(photoList);
                    }
                } else {
                    showToast(response.msg);
                }

                // Only a refresh stops the pull spinner, but both paths tell the recycler whether
                // the last page was reached.
                if (refreshLayout != null && !loadMore) {
                    refreshLayout.setRefreshing(false);
                }
                if (recyclerView != null) {
                    recyclerView.onLoadComplete(response.isLastPage());
                }
                // totalCount and the header are updated only when status is true.
                if (response.status) {
                    totalCount = response.totalItems;
                    setHeaderTitle(ResourceUtils.getFormattedString(R.string.stills_photo, totalCount));
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, both indicators stop and load-more is marked finished, which blocks
                // further paging. The loading layout's retry button hides the content and starts a
                // new refresh.
                super.onError(e);
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
                recyclerView.onLoadComplete(true);
                showLoadingLayout();
                getRefreshButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setContentVisible(false);
                        refreshLayout.AutoRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page, e.g. after two load-mores page returns from 3 to 1.
        page = 1;
        loadingMore = false;
        requestPhotos(loadingMore);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoad() {
        // After a refresh on page 1, the first load-more asks for page 2.
        page = page + 1;
        loadingMore = true;
        requestPhotos(loadingMore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 12 and data are applied. Missing extras read as not liked and
        // position 0.
        if (data != null && resultCode == 12) {
            boolean hasLike = data.getBooleanExtra("intent_photo_has_like", false);
            int likePosition = data.getIntExtra("intent_photo_like_position", 0);
            // Applied to the returned position when it is still in the list.
            if (photoList.size() > likePosition) {
                photoList.get(likePosition).hasLiked = hasLike;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
