package com.welsavia.modules.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.RatingBarView;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout. castView throws when
    // the view's class does not fit the field, so every rb_comments_* view must be a
    // RatingBarView. The quoted text names the field in those errors.
    view = finder.findRequiredView(source, R.id.tv_comments_impression, "field 'mTvImpression'");
    target.mTvImpression = finder.castView(view, R.id.tv_comments_impression, "field 'mTvImpression'");
    view = finder.findRequiredView(source, R.id.rb_comments_impression, "field 'mRbImpression'");
    target.mRbImpression = finder.castView(view, R.id.rb_comments_impression, "field 'mRbImpression'");
    view = finder.findRequiredView(source, R.id.tv_comments_credibility, "field 'mTvCredibility'");
    target.mTvCredibility = finder.castView(view, R.id.tv_comments_credibility, "field 'mTvCredibility'");
    view = finder.findRequiredView(source, R.id.rb_comments_credibility, "field 'mRbCredibility'");
    target.mRbCredibility = finder.castView(view, R.id.rb_comments_credibility, "field 'mRbCredibility'");
    view = finder.findRequiredView(source, R.id.tv_comments_products, "field 'mTvProducts'");
    target.mTvProducts = finder.castView(view, R.id.tv_comments_products, "field 'mTvProducts'");
    view = finder.findRequiredView(source, R.id.rb_comments_products, "field 'mRbProducts'");
    target.mRbProducts = finder.castView(view, R.id.rb_comments_products, "field 'mRbProducts'");
    view = finder.findRequiredView(source, R.id.tv_comments_attitude, "field 'mTvAttitude'");
    target.mTvAttitude = finder.castView(view, R.id.tv_comments_attitude, "field 'mTvAttitude'");
    view = finder.findRequiredView(source, R.id.rb_comments_attitude, "field 'mRbAttitude'");
    target.mRbAttitude = finder.castView(view, R.id.rb_comments_attitude, "field 'mRbAttitude'");
    view = finder.findRequiredView(source, R.id.tv_comments_other, "field 'mTvOther'");
    target.mTvOther = finder.castView(view, R.id.tv_comments_other, "field 'mTvOther'");
    view = finder.findRequiredView(source, R.id.rb_comments_other, "field 'mRbOther'");
    target.mRbOther = finder.castView(view, R.id.rb_comments_other, "field 'mRbOther'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComments'");
    target.mBtnComments = finder.castView(view, R.id.btn_comment, "field 'mBtnComments'");
  }

  @Override public void unbind(T target) {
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
  }
}
