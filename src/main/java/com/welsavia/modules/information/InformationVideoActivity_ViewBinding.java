/*
 * Binds the six views InformationVideoActivity marks with @BindView: the constructor finds each
 * one in the source view by id and writes it straight into the activity's field. That works
 * because the fields are public or package-private and this class shares their package.
 * findRequiredViewAsType throws, naming the field, when a view is missing or of another type;
 * menueLayout uses findRequiredView because it is declared as a plain View. unbind nulls all six
 * again.
 */
package com.welsavia.modules.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class InformationVideoActivity_ViewBinding<T extends InformationVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InformationVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.infoList = Utils.findRequiredViewAsType(source, R.id.info_list, "field 'infoList'", ListView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mCommentEdTxt = Utils.findRequiredViewAsType(source, R.id.comment_edTxt, "field 'mCommentEdTxt'", EditText.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.menueLayout = Utils.findRequiredView(source, R.id.header_action_img, "field 'menueLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind a second time throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoList = null;
    target.mImgShare = null;
    target.mCommentEdTxt = null;
    target.mImgLike = null;
    target.mLayoutShare = null;
    target.menueLayout = null;

    this.target = null;
  }
}
