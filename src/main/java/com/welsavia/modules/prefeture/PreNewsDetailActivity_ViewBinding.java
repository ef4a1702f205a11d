/*
 * Butter Knife binding for PreNewsDetailActivity. The constructor finds twenty-six views by id in
 * the given root view and writes each one into a field of the activity. unbind sets every one of
 * those fields back to null and drops its own reference to the activity. Binding is marked for the
 * UI thread, and each binding object can be unbound only once.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.doubleScroll.TBLayout;
import com.welsavia.common.views.flowlayout.TagFlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class PreNewsDetailActivity_ViewBinding<T extends PreNewsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreNewsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TBLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ScrollView.class);
    // The list is found under the footer id, so the layout must keep that id on an AutoListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'listView'", AutoListView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.news_movie_name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.news_movie_title, "field 'title'", TextView.class);
    target.scores = Utils.findRequiredViewAsType(source, R.id.news_scores, "field 'scores'", TextView.class);
    target.likeTxt = Utils.findRequiredViewAsType(source, R.id.movie_like_txt, "field 'likeTxt'", TextView.class);
    target.unlikeTxt = Utils.findRequiredViewAsType(source, R.id.movie_unlike_txt, "field 'unlikeTxt'", TextView.class);
    target.scorelist = Utils.findRequiredViewAsType(source, R.id.scores_list, "field 'scorelist'", RecyclerView.class);
    target.imgCountTxt = Utils.findRequiredViewAsType(source, R.id.movie_img_count, "field 'imgCountTxt'", TextView.class);
    target.indexCount = Utils.findRequiredViewAsType(source, R.id.news_index, "field 'indexCount'", TextView.class);
    target.ratingCount = Utils.findRequiredViewAsType(source, R.id.news_audience_rating, "field 'ratingCount'", TextView.class);
    target.audienceTxt = Utils.findRequiredViewAsType(source, R.id.news_audience_rating_txt, "field 'audienceTxt'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.header_back_txt, "field 'back'", TextView.class);
    target.userBg = Utils.findRequiredViewAsType(source, R.id.img_user_bg, "field 'userBg'", ImageView.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.movie_like_img, "field 'likeImg'", ImageView.class);
    target.unlikeImg = Utils.findRequiredViewAsType(source, R.id.movie_unlike_img, "field 'unlikeImg'", ImageView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.movie_arrow, "field 'arrowImg'", ImageView.class);
    // RoundedImageView comes from the makeramen library; the view in the layout must be of that
    // class or the cast fails.
    target.movieImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'movieImage'", RoundedImageView.class);
    target.types = Utils.findRequiredViewAsType(source, R.id.news_types, "field 'types'", TagFlowLayout.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.movie_like_layout, "field 'likeLayout'", LinearLayout.class);
    target.unlikeLayout = Utils.findRequiredViewAsType(source, R.id.movie_unlike_layout, "field 'unlikeLayout'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.scoresLayout = Utils.findRequiredViewAsType(source, R.id.news_scores_layout, "field 'scoresLayout'", RelativeLayout.class);
    target.pageOne = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'pageOne'", LinearLayout.class);
    // Bound with findRequiredView and no type check, so any View under this id is accepted.
    target.movieCountBg = Utils.findRequiredView(source, R.id.movie_count_bg, "field 'movieCountBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first one clears target at the end. A subclass
    // overriding unbind must still call this method, as the @CallSuper annotation requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views. Any code that touches
    // these fields after unbind will see null.
    target.tbLayout = null;
    target.header = null;
    target.listView = null;
    target.name = null;
    target.title = null;
    target.scores = null;
    target.likeTxt = null;
    target.unlikeTxt = null;
    target.scorelist = null;
    target.imgCountTxt = null;
    target.indexCount = null;
    target.ratingCount = null;
    target.audienceTxt = null;
    target.back = null;
    target.userBg = null;
    target.likeImg = null;
    target.unlikeImg = null;
    target.arrowImg = null;
    target.movieImage = null;
    target.types = null;
    target.likeLayout = null;
    target.unlikeLayout = null;
    target.headerLayout = null;
    target.scoresLayout = null;
    target.pageOne = null;
    target.movieCountBg = null;

    this.target = null;
  }
}
