/*
 * Binds three views found in a source view onto fields of a SplashActivity and clears them again.
 * The constructor looks each view up by id and type through ButterKnife, which throws if a
 * required view is missing, and unbind nulls the same three fields.
 */
package com.welsavia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.splash_layout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'splash_layout'", RelativeLayout.class);
    target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splash_img'", ImageView.class);
    target.splash_jump = Utils.findRequiredView(source, R.id.splash_jump, "field 'splash_jump'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splash_layout = null;
    target.splash_img = null;
    target.splash_jump = null;

    this.target = null;
  }
}
