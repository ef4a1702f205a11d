/*
 * Fills the tribe image, name, description and level views of a tribe-row Holder by resource id,
 * and clears them on unbind. Lookups fail at bind time, naming the field, when an id is missing or
 * the view has another type.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class UserTribeAdapter$Holder_ViewBinding<T extends UserTribeAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public UserTribeAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // The image field is looked up under the iv_user_avatar id, so the row layout must use that id
    // for the tribe image.
    target.mIvTribeImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvTribeImage'", CircleImageView.class);
    target.mTvTribeName = Utils.findRequiredViewAsType(source, R.id.tv_tribe_name, "field 'mTvTribeName'", TextView.class);
    target.mTvTribeIntro = Utils.findRequiredViewAsType(source, R.id.tv_tribe_desc, "field 'mTvTribeIntro'", TextView.class);
    target.mTvTribeLevel = Utils.findRequiredViewAsType(source, R.id.tv_tribe_level, "field 'mTvTribeLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTribeImage = null;
    target.mTvTribeName = null;
    target.mTvTribeIntro = null;
    target.mTvTribeLevel = null;

    this.target = null;
  }
}
