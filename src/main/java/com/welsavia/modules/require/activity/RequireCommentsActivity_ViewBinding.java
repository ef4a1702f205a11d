/*
 * Binds the rating screen's views into the target activity's fields. There are five rows, each a
 * label and a RatingBarView (impression, credibility, products, attitude, other), then the header
 * back and title labels and the submit button. The constructor does all thirteen lookups against
 * the inflated source, in order. unbind nulls the same thirteen fields and releases the target. No
 * click listeners are attached here, so the binder only supplies view references to the activity.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.R;

/**
 * T is bounded by RequireCommentsActivity, so the field writes below compile against that class's
 * declared fields.
 */
public class RequireCommentsActivity_ViewBinding<T extends RequireCommentsActivity> implements butterknife.Unbinder {
    protected T target;
    /**
     * source must already hold the inflated layout. An exception partway through leaves every
     * later field null, because the lookups run top to bottom.
     */
    public RequireCommentsActivity_ViewBinding(final T target, android.view.View source) {
        this.target = target;
        // Each label is bound next to its rating bar. Every id must exist in the layout, or
        // binding throws with the field name in the message.
        target.mTvImpression = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.tv_comments_impression, "field 'mTvImpression'"), R.id.tv_comments_impression, "field 'mTvImpression'", android.widget.TextView.class);
        // The rb_comments_* views must be RatingBarView, because castView converts to the field
        // type.
        target.mRbImpression = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.rb_comments_impression, "field 'mRbImpression'"), R.id.rb_comments_impression, "field 'mRbImpression'", com.welsavia.common.views.RatingBarView.class);
        // Each pair follows the same order as the impression pair: the label is bound first, then
        // its bar.
        target.mTvCredibility = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.tv_comments_credibility, "field 'mTvCredibility'"), R.id.tv_comments_credibility, "field 'mTvCredibility'", android.widget.TextView.class);
        target.mRbCredibility = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.rb_comments_credibility, "field 'mRbCredibility'"), R.id.rb_comments_credibility, "field 'mRbCredibility'", com.welsavia.common.views.RatingBarView.class);
        target.mTvProducts = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.tv_comments_products, "field 'mTvProducts'"), R.id.tv_comments_products, "field 'mTvProducts'", android.widget.TextView.class);
        // Storing the bars as RatingBarView lets the activity call that class's methods on them
        // without casting.
        target.mRbProducts = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.rb_comments_products, "field 'mRbProducts'"), R.id.rb_comments_products, "field 'mRbProducts'", com.welsavia.common.views.RatingBarView.class);
        target.mTvAttitude = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.tv_comments_attitude, "field 'mTvAttitude'"), R.id.tv_comments_attitude, "field 'mTvAttitude'", android.widget.TextView.class);
        target.mRbAttitude = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.rb_comments_attitude, "field 'mRbAttitude'"), R.id.rb_comments_attitude, "field 'mRbAttitude'", com.welsavia.common.views.RatingBarView.class);
        target.mTvOther = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.tv_comments_other, "field 'mTvOther'"), R.id.tv_comments_other, "field 'mTvOther'", android.widget.TextView.class);
        target.mRbOther = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.rb_comments_other, "field 'mRbOther'"), R.id.rb_comments_other, "field 'mRbOther'", com.welsavia.common.views.RatingBarView.class);
        // The header ids must also be present in the layout, or binding fails before onCreate
        // finishes.
        target.mTvBack = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'", android.widget.TextView.class);
        // The title is bound as a TextView, and this binder leaves its text unchanged.
        target.mTvTitle = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'", android.widget.TextView.class);
        // btn_comment must be a Button to match mBtnComments.
        target.mBtnComments = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.btn_comment, "field 'mBtnComments'"), R.id.btn_comment, "field 'mBtnComments'", android.widget.Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so a repeated call throws here. Callers must
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        // Clearing target last makes the null check above fire on any later unbind.
        this.target = null;
    }
}
