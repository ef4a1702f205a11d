/*
 * Binds an ImageCollectionAdapter.Holder, whose row shows up to three products side by side, to
 * the views of its layout, and releases them on unbind. The constructor fills the fields in a
 * fixed order and keeps the Holder in target. unbind nulls the same twelve fields and then target,
 * so each binding can be unbound only once.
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
 * Resolves the twelve Holder fields column by column: layout, image, mCb field and name.
 * findRequiredView fails on any missing id, so item_products must contain all twelve. The mCb
 * views are cast to TextView because the Holder fields have that type.
 */
public class ImageCollectionAdapter$Holder_ViewBinding<T extends ImageCollectionAdapter.Holder> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Null means the bindings are already cleared.
   */
  protected T target;
  public ImageCollectionAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Each field takes two calls. findRequiredView fetches the view by id and throws if it is
    // absent, then castView checks the view against the field's type. An exception partway through
    // leaves the remaining fields unset.
    view = Utils.findRequiredView(source, R.id.layout_first_products, "field 'mLayoutFirstProducts'");
    target.mLayoutFirstProducts = Utils.castView(view, R.id.layout_first_products, "field 'mLayoutFirstProducts'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'");
    target.mIvFirstProducts = Utils.castView(view, R.id.iv_first_products, "field 'mIvFirstProducts'", ImageView.class);
    // cb_first_products is bound as a TextView, so the layout may hold a TextView or any subclass
    // of it under this id.
    view = Utils.findRequiredView(source, R.id.cb_first_products, "field 'mCbFirstProducts'");
    target.mCbFirstProducts = Utils.castView(view, R.id.cb_first_products, "field 'mCbFirstProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_first_products_name, "field 'mTvFirstProductName'");
    target.mTvFirstProductName = Utils.castView(view, R.id.tv_first_products_name, "field 'mTvFirstProductName'", TextView.class);
    // The second column repeats the first column's four ids with second in place of first, and the
    // order stays layout, image, mCb, name.
    view = Utils.findRequiredView(source, R.id.layout_second_products, "field 'mLayoutSecondProducts'");
    target.mLayoutSecondProducts = Utils.castView(view, R.id.layout_second_products, "field 'mLayoutSecondProducts'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'");
    target.mIvSecondProducts = Utils.castView(view, R.id.iv_second_products, "field 'mIvSecondProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_second_products, "field 'mCbSecondProducts'");
    target.mCbSecondProducts = Utils.castView(view, R.id.cb_second_products, "field 'mCbSecondProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_second_products_name, "field 'mTvSecondProductName'");
    target.mTvSecondProductName = Utils.castView(view, R.id.tv_second_products_name, "field 'mTvSecondProductName'", TextView.class);
    // The third column follows the same four-field pattern. It is reached only if all eight
    // earlier lookups succeeded.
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
   * Clears every view reference so the holder no longer keeps the row's views after unbind.
   */
  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call left target null.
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
    // Cleared after the fields, so the null check above catches the next call.
    this.target = null;
  }
}
