/*
 * Fills the four image slots of a collection row's holder from the row view, first to fourth, and
 * empties all of them on unbind.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ImageCollectionProductAdapter$Holder_ViewBinding<T extends ImageCollectionProductAdapter.Holder> implements Unbinder {
  protected T target;
  public ImageCollectionProductAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // If any of the four ids is missing from the layout, or holds a view that is not an ImageView,
    // the whole binding fails with an error naming that field, so all four fields are set whenever
    // construction returns.
    view = Utils.findRequiredView(source, R.id.iv_first_image, "field 'mIvFirstProducts'");
    target.mIvFirstProducts = Utils.castView(view, R.id.iv_first_image, "field 'mIvFirstProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_second_image, "field 'mIvSecondProducts'");
    target.mIvSecondProducts = Utils.castView(view, R.id.iv_second_image, "field 'mIvSecondProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_third_image, "field 'mIvThirdProducts'");
    target.mIvThirdProducts = Utils.castView(view, R.id.iv_third_image, "field 'mIvThirdProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_four_image, "field 'mIvFourProducts'");
    target.mIvFourProducts = Utils.castView(view, R.id.iv_four_image, "field 'mIvFourProducts'", ImageView.class);
  }

  @Override public void unbind() {
    // Reading target into a local and checking it makes a repeated unbind throw instead of nulling
    // the fields a second time.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvFirstProducts = null;
    target.mIvSecondProducts = null;
    target.mIvThirdProducts = null;
    target.mIvFourProducts = null;
    this.target = null;
  }
}
