/*
 * Looks up the avatar, name, time, cover and title views of one information row by id and stores
 * them into the holder's fields, then sets them back to null on unbind. The constructor must run
 * first, and unbind can succeed only once per binding.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class HomePagerAdapter$Holder_ViewBinding<T extends HomePagerAdapter.Holder> implements Unbinder {
  /**
   * Holder that was filled; it is set to null by unbind and then marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public HomePagerAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view is not of the requested class, so
    // a layout mismatch surfaces when the row is created.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.home_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.home_user_name, "field 'mUserName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.home_time, "field 'mTime'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mTime = null;
    target.mImg = null;
    target.mTitle = null;

    this.target = null;
  }
}
