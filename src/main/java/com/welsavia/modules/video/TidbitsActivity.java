/*
 * Shows a paged vertical list of videos of one type, given in the launching intent. videoType
 * picks the header title, is sent with each list request and is passed on to
 * VideoPlayDetailActivity. Pull-to-refresh reloads page 1 and load-more asks for the next page.
 * When a load-more fails, page is stepped back, so the next attempt asks for the same page again.
 */
package com.welsavia.modules.video;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.TidbitsAdapter;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

public class TidbitsActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    AutoRecyclerView.OnLoadMoreListener {

  /**
   * 1-based page number; reset on refresh, incremented before each load-more and decremented when
   * a load-more fails.
   */
  private int page = 1; // 分页管理

  @BindView(R.id.list_view) AutoRecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) AutoSwipeRefreshLayout mRefreshLayout;

  private TidbitsAdapter adapter;
  private boolean isLoadMore;
  /**
   * Stays -1 when the intent has no "intent_video_type" extra; -1 matches none of the header title
   * branches.
   */
  private int videoType = -1;
  private String title;

  @Override public void initBeforeContent() {
    super.initBeforeContent();

    Intent intent = getIntent();
    // Without an intent both fields keep their defaults: type -1 and a null title.
    if (intent != null){
      videoType = intent.getIntExtra("intent_video_type",-1);
      title = intent.getStringExtra("video_title");
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_tidbits;
  }

  @Override public void initAfterContent() {
    super.initAfterContent();

    // Types 2, 4, 3 and 5 each map to a fixed header title; any other value leaves the header
    // untouched.
    if (videoType == 2) setHeaderTitle(ResourceUtils.getString(R.string.home_video_tidbits_title));
    else if (videoType == 4) setHeaderTitle(ResourceUtils.getString(R.string.home_video_hot_title));
    else if (videoType == 3) setHeaderTitle(ResourceUtils.getString(R.string.home_video_original_title));
    else if (videoType == 5) setHeaderTitle(ResourceUtils.getString(R.string.related_video));
    // A non-empty "video_title" extra overrides the title chosen by type.
    if (!StringUtils2.isEmpty(title)){
      setHeaderTitle(title);
    }
    // Back presses on the header image are routed to onClick, which finishes on that id.
    getHeaderBackImg().setOnClickListener(this);
    adapter = new TidbitsAdapter(this);
    mRecyclerView.setLayoutManager(new AutoLinearLayoutManager(this));
    mRecyclerView.setAdapter(adapter);
    // Starts the first load after the adapter and layout manager are in place.
    mRefreshLayout.AutoRefresh();
  }

  private void loadVideos(final boolean isLoadMore) {
    // Requests 10 items of page page for this screen's videoType.
    HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().getVideoList(videoType, page, 10),
        new CommonObserver() {
          @Override public void onNext(Object value) {
            // Unchecked cast: the response is assumed to be a CommonEntity holding a list of
            // FastVideoCountEntity.
            handleEntity((CommonEntity<List<FastVideoCountEntity>>) value);
          }
          public void handleEntity(CommonEntity<List<FastVideoCountEntity>> commonEntity){
              super.onNext(commonEntity);
              if (commonEntity.status) {
                // A load-more appends to the current rows and a refresh replaces them.
                if (isLoadMore) adapter.appendVideos(commonEntity.data);
                else adapter.setVideos(commonEntity.data);
              } else {
                // Undoes onLoad's increment; for example, if loading page 2 fails, page returns to
                // 1 and the next onLoad asks for page 2 again.
                if (isLoadMore) page--;
                showToast(commonEntity.msg);
              }
              // Only a refresh uses the swipe spinner, so only a refresh stops it.
              if (!isLoadMore) mRefreshLayout.setRefreshing(false);
              // Runs on success and failure alike, so the list always leaves its loading state;
              // isLastPage tells it whether more pages exist.
              mRecyclerView.onLoadComplete(commonEntity.isLastPage());
          }
    });
  }

  @Override public void bindClickListeners() {
    super.bindClickListeners();

    mRecyclerView.setOnLoadMoreListener(this);
    mRefreshLayout.setOnRefreshListener(this);
    mRecyclerView.setOnItemClickListener(new AutoRecyclerView.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // Positions at or beyond the adapter's item count are ignored.
        if (position < adapter.getItemCount()){
          FastVideoCountEntity entity = adapter.getVideo(position);
          Intent intent = new Intent(TidbitsActivity.this,VideoPlayDetailActivity.class);
          intent.putExtra("video_id", entity.id);
          // The detail screen receives this list's type under "video_type"; FastVideoActivity
          // sends an episode index under the same key.
          intent.putExtra("video_type", videoType);
          startActivity(intent);
        }
      }
    });
  }

  @Override public void onRefresh() {
    page = 1;
    isLoadMore = false;
    loadVideos(isLoadMore);
  }

  @Override public void onLoad() {
    page++;
    isLoadMore = true;
    loadVideos(isLoadMore);
  }

  @Override public void onClick(View v) {
    // Only the header back image is handled; clicks from any other view are ignored.
    switch (v.getId()) {
      case R.id.header_back_img:
        finish();
        break;
      default:
        break;
    }
  }
}
