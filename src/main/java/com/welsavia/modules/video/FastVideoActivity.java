/*
 * Lists videos in a paged list with pull-to-refresh and load-more, and hosts an episode overlay
 * holding a five-column grid. onRefresh and onLoad set page and isLoadMore, then call loadVideos.
 * Its response replaces or appends list data, stops the refresh spinner only after a refresh, and
 * tells the list whether the last page was reached. A list row, or a grid cell whose entity has
 * platform 1, opens VideoPlayDetailActivity through playVideo; any other cell opens
 * WebViewActivity. isEpisodeShowing decides whether back and close hide the overlay or leave the
 * screen.
 */
package com.welsavia.modules.video;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.FastVideoAdapter;
import com.welsavia.common.adapters.FastVideoCountAdapter;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.entity.FastVideoEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * Paged list of videos with pull-to-refresh and load-more, plus an episode overlay (episodeLayout)
 * that hideEpisodeOverlay hides.
 */
public class FastVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, AutoListView.OnLoadListener {


  @BindView(R.id.list_view) AutoListView listView;
  @BindView(R.id.refresh_layout) AutoSwipeRefreshLayout refreshLayout;
  @BindView(R.id.video_episode_layout) View episodeLayout;
  @BindView(R.id.video_content_layout) RecyclerView videoLayout;
  @BindView(R.id.tencent_txt)
  TextView tencentTxt;
  @BindView(R.id.iqiyi_txt)
  TextView iqiyiTxt;
  @BindView(R.id.youku_txt) TextView youkuTxt;

  private FastVideoAdapter videoAdapter;
  private FastVideoCountAdapter countAdapter;

  /**
   * 1-based page number sent with each request; reset to 1 on refresh and incremented before each
   * load-more.
   */
  private int page = 1; // 分页管理

  /**
   * When true, header back, hardware back and the close button hide the overlay instead of
   * finishing; hideEpisodeOverlay resets it to false.
   */
  private boolean isEpisodeShowing = false;

  /**
   * Records the kind of the latest request; loadVideos receives its own final copy, so each
   * response uses the value from when it was sent.
   */
  private boolean isLoadMore;
  /**
   * Read by the grid click handler to map a cell position to a FastVideoEntity; while null, grid
   * clicks do nothing.
   */
  private List<FastVideoEntity> videoList;

  /**
   * Supplies the id used when a grid cell is played or recorded; platform-1 cells play only while
   * it is non-null.
   */
  private FastVideoCountEntity currentVideo;

  @Override public int getLayoutId() {
    return R.layout.activity_fast_video_layout;
  }

  @Override public void initAfterContent() {
    super.initAfterContent();

    setHeaderTitle(ResourceUtils.getString(R.string.video_fast_title));
    videoAdapter = new FastVideoAdapter(this);
    listView.setAdapter(videoAdapter);
    // The item decoration is given the same column count, 5, as the grid layout manager.
    videoLayout.setLayoutManager(new GridLayoutManager(this, 5));
    videoLayout.addItemDecoration(new AutoRecyclerItemDecoration(5, 10, false));

    countAdapter = new FastVideoCountAdapter(this);
    videoLayout.setAdapter(countAdapter);
  }

  @Override public void bindClickListeners() {
    super.bindClickListeners();

    listView.setOnLoadListener(this);
    refreshLayout.setOnRefreshListener(this);

    // Returning true consumes every touch on the overlay so nothing beneath it reacts; a touch
    // while it is visible hides it.
    episodeLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (episodeLayout.getVisibility() == View.VISIBLE) {
          hideEpisodeOverlay();
        }
        return true;
      }
    });

    // The header back image closes the overlay first when it is showing and finishes only when it
    // is not.
    getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isEpisodeShowing) hideEpisodeOverlay();
        else finish();
      }
    });
    countAdapter.setOnItemClickListener(new FastVideoCountAdapter.OnItemClickListener() {

      @Override public void onItemClick(int position) {
        // Ignores clicks outside the list; for example, with 3 entries a click at position 3 fails
        // size() > position and does nothing.
        if (videoList != null && videoList.size() > 0 && videoList.size() > position) {

          FastVideoEntity entity = videoList.get(position);
          if (entity != null) {
            // Platform 1 plays inside the app; any other platform is handled as an external page
            // in a web view.
            if (entity.platform == 1) {

              countAdapter.getEntity(position);
              if (currentVideo != null) {
                playVideo(currentVideo.id, entity.eid, 1, position);
              }
            } else { // 非正常平台
              // Records the view against currentVideo's id and the cell's eid before opening the
              // page.
              RemoteRequests.recordVideoView(currentVideo.id, entity.eid);
              Intent intent = new Intent(FastVideoActivity.this, WebViewActivity.class);
              // Extras are added only when non-empty, so WebViewActivity receives no key rather
              // than an empty value.
              if (!StringUtils2.isEmpty(entity.HDUrl)) {
                intent.putExtra("cover", entity.HDUrl);
              }
              if (!StringUtils2.isEmpty(entity.title)) {
                intent.putExtra("title", entity.title);
              }
              // The overlay is hidden before leaving, so it is closed when the user comes back.
              hideEpisodeOverlay();
              startActivity(intent);
            }
          }
        }
      }
    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's entity supplies id and eid; the episode index passed is always 1.
        FastVideoCountEntity entity = videoAdapter.getEntity(position);
        playVideo(entity.id, entity.eid, 1, position);
      }
    });

    // Started last, once the refresh, load and click listeners are all registered.
    refreshLayout.AutoRefresh();
  }

  /**
   * Sends id, eid and the episode index, under the "video_type" key, to the detail screen. The
   * overlay is hidden before the screen is started.
   */
  private void playVideo(String id, String eid, int currentEpisodeIndex, int fastVideoPosition) {
    // 播放视频详情页
    Intent intent = new Intent(FastVideoActivity.this, VideoPlayDetailActivity.class);
    intent.putExtra("video_id", id);
    intent.putExtra("video_eid", eid);
    intent.putExtra("video_type",
        currentEpisodeIndex);
    closeBtn();
    hideEpisodeOverlay();
    startActivity(intent);
  }

  @Override public void onRefresh() {
    // A refresh always restarts from page 1 and replaces the list contents.
    page = 1;
    isLoadMore = false;
    loadVideos(isLoadMore);
  }

  @Override public void onLoad() {
    // Incremented before the request; for example, after pages 1 and 2 have loaded, the next load
    // asks for page 3.
    page++;
    isLoadMore = true;
    loadVideos(isLoadMore);
  }

  private void loadVideos(final boolean isLoadMore) {
    // Requests 10 items of page page, with the first argument fixed at 1; TidbitsActivity passes
    // its videoType in this position.
    HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().getVideoList(1, page, 10),
        new CommonObserver() {
          @Override public void onNext(Object value) {
            // Unchecked cast: the response object is assumed to be a CommonEntity holding a list
            // of FastVideoCountEntity.
            handleEntity((CommonEntity<List<FastVideoCountEntity>>) value);
          }
          public void handleEntity(CommonEntity<List<FastVideoCountEntity>> entity) {
        // Runs the base observer's handling before the result is applied to the list.
        super.onNext(entity);
        if (entity.status) {
          // A load-more appends to the current rows and a refresh replaces them; on failure only a
          // toast with the server message is shown.
          if (isLoadMore) videoAdapter.appendData(entity.data);
          else videoAdapter.setData(entity.data);
        } else {
          showToast(entity.msg);
        }
        // Only a refresh uses the swipe spinner, so only a refresh stops it.
        if (!isLoadMore) {
          refreshLayout.setRefreshing(false);
        }
        // Called on success and on failure alike, so the list's loading state always ends;
        // isLastPage tells it whether more pages exist.
        listView.onLoadComplete(entity.isLastPage());
      }
        });
  }

  private void hideEpisodeOverlay() {

    // The content grid gets a bottom-out animation and the overlay a fade-out, both attached just
    // before the overlay is set to GONE.
    videoLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_out));
    Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_out);
    episodeLayout.setAnimation(animation);
    episodeLayout.setVisibility(View.GONE);
    isEpisodeShowing = false;
  }

  @Override public void onClick(View v) {
  }

  @OnClick(R.id.close_btn) public void closeBtn() {
    if (isEpisodeShowing) hideEpisodeOverlay();
  }

  @OnClick(R.id.tencent_txt) public void tencentBtn() {
  }

  @OnClick(R.id.iqiyi_txt) public void iqiyiBtn() {
  }

  @OnClick(R.id.youku_txt) public void youkuBtn() {
  }

  @Override public void onBackPressed() {
    // Back with the overlay open only hides it and returns; otherwise the activity finishes and
    // then the default back handling runs.
    if (isEpisodeShowing) {
      hideEpisodeOverlay();
      return;
    } else {
      finish();
    }
    super.onBackPressed();
  }
}
