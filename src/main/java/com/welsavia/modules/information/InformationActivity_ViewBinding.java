/*
 * Looks up in the source view each view the activity marks with @BindView, and stores it in the
 * matching field of the target. unbind sets those fields back to null and may run only once.
 */
package com.welsavia.modules.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error.
    target.mInfoWeb = Utils.findRequiredViewAsType(source, R.id.info_detail_web, "field 'mInfoWeb'", LinearLayout.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mCommentEdTxt = Utils.findRequiredViewAsType(source, R.id.comment_edTxt, "field 'mCommentEdTxt'", EditText.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    // menueLayout is declared as a plain View, so it is looked up without a type check.
    target.menueLayout = Utils.findRequiredView(source, R.id.header_action_img, "field 'menueLayout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfoWeb = null;
    target.mImgShare = null;
    target.mCommentEdTxt = null;
    target.mImgLike = null;
    target.mLayoutShare = null;
    target.menueLayout = null;

    // Clearing the target is what makes any later unbind call throw.
    this.target = null;
  }
}
