package com.welsavia.modules.require.activity;

import com.welsavia.R;

public class RequireCommentsActivity$$ViewBinder<T extends RequireCommentsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each label is bound next to its rating bar. Every id must exist in the layout, or
        // binding throws with the field name in the message.
        target.mTvImpression = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_comments_impression, "field 'mTvImpression'"), R.id.tv_comments_impression, "field 'mTvImpression'");
        // The rb_comments_* views must be RatingBarView, because castView converts to the field
        // type.
        target.mRbImpression = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rb_comments_impression, "field 'mRbImpression'"), R.id.rb_comments_impression, "field 'mRbImpression'");
        target.mTvCredibility = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_comments_credibility, "field 'mTvCredibility'"), R.id.tv_comments_credibility, "field 'mTvCredibility'");
        target.mRbCredibility = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rb_comments_credibility, "field 'mRbCredibility'"), R.id.rb_comments_credibility, "field 'mRbCredibility'");
        target.mTvProducts = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_comments_products, "field 'mTvProducts'"), R.id.tv_comments_products, "field 'mTvProducts'");
        target.mRbProducts = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rb_comments_products, "field 'mRbProducts'"), R.id.rb_comments_products, "field 'mRbProducts'");
        target.mTvAttitude = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_comments_attitude, "field 'mTvAttitude'"), R.id.tv_comments_attitude, "field 'mTvAttitude'");
        target.mRbAttitude = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rb_comments_attitude, "field 'mRbAttitude'"), R.id.rb_comments_attitude, "field 'mRbAttitude'");
        target.mTvOther = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_comments_other, "field 'mTvOther'"), R.id.tv_comments_other, "field 'mTvOther'");
        target.mRbOther = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rb_comments_other, "field 'mRbOther'"), R.id.rb_comments_other, "field 'mRbOther'");
        // The header ids must also be present in the layout, or binding fails before onCreate
        // finishes.
        target.mTvBack = finder.castView((android.view.View) finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'");
        target.mTvTitle = finder.castView((android.view.View) finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'");
        // btn_comment must be a Button to match mBtnComments.
        target.mBtnComments = finder.castView((android.view.View) finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComments'"), R.id.btn_comment, "field 'mBtnComments'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, every field is null, so results arriving later must not touch these views.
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
