/*
 * Connects the banner holder's container and banner views to their ids in an inflated row, and
 * undoes that in unbind. Each lookup throws if the view is absent or has another type. unbind
 * clears both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.bannerView.view.Banner;

public class HomeVideoFragAdapter$BannerVideoHolder_ViewBinding<T extends HomeVideoFragAdapter.BannerVideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeVideoFragAdapter$BannerVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.home_video_layout, "field 'viewLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_video_banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewLayout = null;
    target.banner = null;

    this.target = null;
  }
}
