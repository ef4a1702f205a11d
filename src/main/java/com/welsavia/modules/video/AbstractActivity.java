/*
 * Shows a video's introduction screen from data passed in the launching intent. initBeforeContent
 * reads a title and an optional JSON-encoded VideoInfoEntity, and initAfterContent writes them
 * into six text views, so the first must run before the second. The title extra is shown first; if
 * a record was parsed, its own title replaces it and the description, actors, director, score and
 * play count are filled through formatted string resources. The header back image closes the
 * screen.
 */
package com.welsavia.modules.video;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.VideoInfoEntity;
import com.welsavia.modules.base.BaseActivity;

/**
 * 如果参数videoInfo有数据，则使用videoInfo中的数据，否则使用视频的名称作为Name
 */
public class AbstractActivity extends BaseActivity{

  /**
   * Fallback name from the "video_title" extra; null when that extra is absent.
   */
  private String videoTitle;
  /**
   * Stays null when the "video_info_entity" extra is missing, which limits initAfterContent to
   * setting the name.
   */
  private VideoInfoEntity videoInfo;


  @BindView(R.id.abstract_actors)
  TextView abstractActors;
  @BindView(R.id.abstract_name)
  TextView abstractName;
  @BindView(R.id.abstract_scores)
  TextView abstractScores;
  @BindView(R.id.abstract_director) TextView abstractDirector;
  @BindView(R.id.abstract_play_count) TextView abstractPlayCount;
  @BindView(R.id.abstract_play_content) TextView abstractPlayContent;

  @Override public void initBeforeContent() {
    super.initBeforeContent();

    Intent intent = getIntent();

    videoTitle = intent.getStringExtra("video_title");
    String videoInfoContent = intent.getStringExtra("video_info_entity");
    // Parsing runs only when the extra exists, so an intent without it leaves videoInfo null.
    if (videoInfoContent != null){
      videoInfo = (VideoInfoEntity) GsonUtils.fromJson(videoInfoContent,VideoInfoEntity.class);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_abstract_layout;
  }

  @Override public void initAfterContent() {
    super.initAfterContent();

    setHeaderTitle(ResourceUtils.getString(R.string.introduction));
    // Set before the null check so the name view shows the extra title even without a record; a
    // parsed record overwrites it just below.
    abstractName.setText(videoTitle);
    if (videoInfo != null) {
      abstractName.setText(videoInfo.title);
      abstractPlayContent.setText(videoInfo.descript);
      // Each value is inserted into a format string resource rather than shown raw, so the label
      // text comes from resources.
      abstractActors.setText(
          ResourceUtils.getFormattedString(R.string.abstract_actors, videoInfo.actors));
      abstractDirector.setText(
          ResourceUtils.getFormattedString(R.string.abstract_director, videoInfo.director));
      abstractScores.setText(
          ResourceUtils.getFormattedString(R.string.abstract_scores, videoInfo.score));
      abstractPlayCount.setText(
          ResourceUtils.getFormattedString(R.string.abstract_play_count, videoInfo.playCount));
    }

  }

  @Override public void bindClickListeners() {

    // The header back image only finishes the activity.
    getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        finish();
      }
    });
  }
}
