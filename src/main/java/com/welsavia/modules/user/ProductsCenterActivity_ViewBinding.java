/*
 * Fills ProductsCenterActivity's view fields from its inflated layout when constructed and nulls
 * them when unbind is called. The binding must be created after the content view exists and
 * unbound once, typically as the activity is destroyed.
 */
package com.welsavia.modules.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Binds all nine annotated fields, including the pager, the indicator and the four tab labels.
 * findRequiredView fails if any of these ids is missing from activity_products_center, so the
 * layout must keep every one of them.
 */
public class ProductsCenterActivity_ViewBinding<T extends ProductsCenterActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which marks the binding as spent.
   */
  protected T target;
  public ProductsCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Each pair first finds the view and then casts it. A missing id fails in findRequiredView,
    // while a view of the wrong class under a present id (for example a plain View under
    // viewPager) fails in castView. Both messages name the field.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) Utils.castView(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    // The indicator must be an ImageView and the four tab labels below must be TextViews.
    view = Utils.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = (ImageView) Utils.castView(view, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'mTvImage'");
    target.mTvImage = (TextView) Utils.castView(view, R.id.tv_image, "field 'mTvImage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'");
    target.mTvVideo = (TextView) Utils.castView(view, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_music, "field 'mTvMusic'");
    target.mTvMusic = (TextView) Utils.castView(view, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
    target.mTvText = (TextView) Utils.castView(view, R.id.tv_text, "field 'mTvText'", TextView.class);
    // header_action is bound last but is just as required, so a layout without it still fails at
    // this point.
    view = Utils.findRequiredView(source, R.id.header_action, "field 'mTvHeaderAction'");
    target.mTvHeaderAction = (TextView) Utils.castView(view, R.id.header_action, "field 'mTvHeaderAction'", TextView.class);
  }

  /**
   * Clears all nine fields in the same order they were bound. A field added to the constructor
   * needs a matching null here, or the activity would keep that view after unbinding.
   */
  @Override public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvIndicator = null;
    target.mTvImage = null;
    target.mTvVideo = null;
    target.mTvMusic = null;
    target.mTvText = null;
    target.mTvHeaderAction = null;
    this.target = null;
  }
}
