/*
 * Wires the rating screen's layout into its activity. It binds five pairs of a label TextView and
 * a RatingBarView (impression, credibility, products, attitude, other), then the header back and
 * title texts and the submit Button, each found by id and cast into its field. unbind sets all
 * thirteen fields back to null and clears the target. No click listeners are attached in this
 * binding, including on mTvBack and mBtnComments.
 */
package com.welsavia.modules.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.RatingBarView;

public class CommentsActivity_ViewBinding<T extends CommentsActivity> implements Unbinder {
  protected T target;
  public CommentsActivity_ViewBinding(final T target, View source) {
    // target is kept so that unbind can later null the same object's fields.
    this.target = target;
    View view;
    // findRequiredView throws when the id is absent from the inflated layout. castView throws when
    // the view's class does not fit the field, so every rb_comments_* view must be a
    // RatingBarView. The quoted text names the field in those errors.
    view = Utils.findRequiredView(source, R.id.tv_comments_impression, "field 'mTvImpression'");
    // Each field is written as soon as its view is found, so if a later lookup throws, the earlier
    // fields stay set.
    target.mTvImpression = Utils.castView(view, R.id.tv_comments_impression, "field 'mTvImpression'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_comments_impression, "field 'mRbImpression'");
    target.mRbImpression = Utils.castView(view, R.id.rb_comments_impression, "field 'mRbImpression'", RatingBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_comments_credibility, "field 'mTvCredibility'");
    target.mTvCredibility = Utils.castView(view, R.id.tv_comments_credibility, "field 'mTvCredibility'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_comments_credibility, "field 'mRbCredibility'");
    target.mRbCredibility = Utils.castView(view, R.id.rb_comments_credibility, "field 'mRbCredibility'", RatingBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_comments_products, "field 'mTvProducts'");
    target.mTvProducts = Utils.castView(view, R.id.tv_comments_products, "field 'mTvProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_comments_products, "field 'mRbProducts'");
    target.mRbProducts = Utils.castView(view, R.id.rb_comments_products, "field 'mRbProducts'", RatingBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_comments_attitude, "field 'mTvAttitude'");
    target.mTvAttitude = Utils.castView(view, R.id.tv_comments_attitude, "field 'mTvAttitude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_comments_attitude, "field 'mRbAttitude'");
    target.mRbAttitude = Utils.castView(view, R.id.rb_comments_attitude, "field 'mRbAttitude'", RatingBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_comments_other, "field 'mTvOther'");
    target.mTvOther = Utils.castView(view, R.id.tv_comments_other, "field 'mTvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_comments_other, "field 'mRbOther'");
    target.mRbOther = Utils.castView(view, R.id.rb_comments_other, "field 'mRbOther'", RatingBarView.class);
    // header_back is bound as a TextView field, so the layout's back view must be a TextView or a
    // subclass.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    // btn_comment is the only Button here, and the cast fails if the layout declares it as a plain
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mBtnComments'");
    target.mBtnComments = Utils.castView(view, R.id.btn_comment, "field 'mBtnComments'", Button.class);
  }

  /**
   * After this runs, every bound field reads null, so it belongs after the views are no longer
   * used.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvImpression = null;
    target.mRbImpression = null;
    target.mTvCredibility = null;
    target.mRbCredibility = null;
    target.mTvProducts = null;
    target.mRbProducts = null;
    target.mTvAttitude = null;
    target.mRbAttitude = null;
    target.mTvOther = null;
    target.mRbOther = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mBtnComments = null;
    // Clearing target last lets the null check above catch any later call.
    this.target = null;
  }
}
