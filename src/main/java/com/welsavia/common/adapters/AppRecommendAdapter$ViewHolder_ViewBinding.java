/*
 * Binds the icon, name, usage-and-size line, description and download button of an app
 * recommendation row to the holder's fields by id, and clears all five fields on unbind. The
 * constructor fails through Utils if a required view is missing or has another type. After unbind
 * the target is null, so a second unbind throws IllegalStateException.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AppRecommendAdapter$ViewHolder_ViewBinding<T extends AppRecommendAdapter.ViewHolder> implements Unbinder {
  /**
   * Null once the bindings are cleared.
   */
  protected T target;

  @UiThread
  public AppRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.app_img, "field 'mImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mName'", TextView.class);
    target.mCountSize = Utils.findRequiredViewAsType(source, R.id.app_use_cont, "field 'mCountSize'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.app_desc, "field 'mDesc'", TextView.class);
    target.mDownLoadBtn = Utils.findRequiredViewAsType(source, R.id.app_download_btn, "field 'mDownLoadBtn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mName = null;
    target.mCountSize = null;
    target.mDesc = null;
    target.mDownLoadBtn = null;

    this.target = null;
  }
}
