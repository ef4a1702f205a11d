/*
 * Binds a ProductsCenterAdapter.Holder to its row's views: three product columns, each with a
 * container, an image, an mCb view and a name. The constructor stores the Holder in target and
 * assigns twelve fields in column order. unbind nulls the same twelve fields and then target.
 * Between the two calls target is non-null, and unbind relies on that to refuse a second call.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Fills the Holder fields from the row view when ButterKnife.bind(this, view) runs in the Holder
 * constructor. Every id is required: findRequiredView throws if item_products lacks one, and the
 * message names the field.
 */
public class ProductsCenterAdapter$Holder_ViewBinding<T extends ProductsCenterAdapter.Holder> implements Unbinder {
  /**
   * Held from the constructor until unbind. Its null state is how unbind tells that a binding was
   * already cleared.
   */
  protected T target;
  public ProductsCenterAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.layout_first_products, "field 'mLayoutFirstProducts'");
    // castView converts to each field's declared type, so the view types in the layout must match
    // those fields.
    target.mLayoutFirstProducts = Utils.castView(view, R.id.layout_first_products, "field 'mLayoutFirstProducts'", RelativeLayout.class);
    // Lookups run in order. If one throws, the fields after it are never assigned, while the
    // earlier ones stay set.
    view = Utils.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'");
    target.mIvFirstProducts = Utils.castView(view, R.id.iv_first_products, "field 'mIvFirstProducts'", ImageView.class);
    // The mCb fields are typed TextView, so any TextView subclass under cb_first_products passes
    // the cast.
    view = Utils.findRequiredView(source, R.id.cb_first_products, "field 'mCbFirstProducts'");
    target.mCbFirstProducts = Utils.castView(view, R.id.cb_first_products, "field 'mCbFirstProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_first_products_name, "field 'mTvFirstProductName'");
    target.mTvFirstProductName = Utils.castView(view, R.id.tv_first_products_name, "field 'mTvFirstProductName'", TextView.class);
    // Second column: the same four ids with second in place of first.
    view = Utils.findRequiredView(source, R.id.layout_second_products, "field 'mLayoutSecondProducts'");
    target.mLayoutSecondProducts = Utils.castView(view, R.id.layout_second_products, "field 'mLayoutSecondProducts'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'");
    target.mIvSecondProducts = Utils.castView(view, R.id.iv_second_products, "field 'mIvSecondProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_second_products, "field 'mCbSecondProducts'");
    target.mCbSecondProducts = Utils.castView(view, R.id.cb_second_products, "field 'mCbSecondProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_second_products_name, "field 'mTvSecondProductName'");
    target.mTvSecondProductName = Utils.castView(view, R.id.tv_second_products_name, "field 'mTvSecondProductName'", TextView.class);
    // Third column, last in the order, so it is bound only if the first eight lookups succeeded.
    view = Utils.findRequiredView(source, R.id.layout_third_products, "field 'mLayoutThirdProducts'");
    target.mLayoutThirdProducts = Utils.castView(view, R.id.layout_third_products, "field 'mLayoutThirdProducts'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'");
    target.mIvThirdProducts = Utils.castView(view, R.id.iv_third_products, "field 'mIvThirdProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_third_products, "field 'mCbThirdProducts'");
    target.mCbThirdProducts = Utils.castView(view, R.id.cb_third_products, "field 'mCbThirdProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_third_products_name, "field 'mTvThirdProductName'");
    target.mTvThirdProductName = Utils.castView(view, R.id.tv_third_products_name, "field 'mTvThirdProductName'", TextView.class);
  }

  /**
   * Drops all twelve view references so the holder no longer holds the row's views.
   */
  @Override public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLayoutFirstProducts = null;
    target.mIvFirstProducts = null;
    target.mCbFirstProducts = null;
    target.mTvFirstProductName = null;
    target.mLayoutSecondProducts = null;
    target.mIvSecondProducts = null;
    target.mCbSecondProducts = null;
    target.mTvSecondProductName = null;
    target.mLayoutThirdProducts = null;
    target.mIvThirdProducts = null;
    target.mCbThirdProducts = null;
    target.mTvThirdProductName = null;
    // Nulled last, so both the Holder's fields and this binding's reference are gone when unbind
    // returns.
    this.target = null;
  }
}
