/*
 * Binds the five views of a welfare list row to the fields of a WelfareViewHolder and later clears
 * them. The constructor looks each view up by id in the source layout and casts it to the field's
 * type. unbind nulls every one of those fields and drops the target.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class WelfareAdapter$WelfareViewHolder_ViewBinding<T extends WelfareAdapter.WelfareViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WelfareAdapter$WelfareViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class throws here, with the
    // quoted field name in the error message.
    target.mWelfareImgView = Utils.findRequiredViewAsType(source, R.id.welfare_img_view, "field 'mWelfareImgView'", ImageView.class);
    target.mWelfareTitle = Utils.findRequiredViewAsType(source, R.id.welfare_title, "field 'mWelfareTitle'", TextView.class);
    target.mWelfareExpiryDate = Utils.findRequiredViewAsType(source, R.id.welfare_expiry_date, "field 'mWelfareExpiryDate'", TextView.class);
    target.mWelfareLayout = Utils.findRequiredViewAsType(source, R.id.item_welfare_layout, "field 'mWelfareLayout'", RelativeLayout.class);
    target.mWelfareTitleLayout = Utils.findRequiredViewAsType(source, R.id.item_welfare_title_layout, "field 'mWelfareTitleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWelfareImgView = null;
    target.mWelfareTitle = null;
    target.mWelfareExpiryDate = null;
    target.mWelfareLayout = null;
    target.mWelfareTitleLayout = null;

    this.target = null;
  }
}
