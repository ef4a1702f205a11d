/*
 * Attaches a NewsPhotoDetailActivity's pager, like button, title, download button and loading
 * spinner from a root view, and clears all five on unbind. Each lookup goes by id and expected
 * class, and Butter Knife throws if a view is missing or mistyped. The activity's click and page
 * listeners read these fields, so they must run after this constructor.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class NewsPhotoDetailActivity_ViewBinding<T extends NewsPhotoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsPhotoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.gallery_img_like, "field 'likeImg'", ImageView.class);
    target.galleryTitle = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'galleryTitle'", TextView.class);
    target.downLoad = Utils.findRequiredViewAsType(source, R.id.down_load, "field 'downLoad'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.loading, "field 'spinner'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and nulls the target first, so calling unbind twice throws instead of repeating the
    // work.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.likeImg = null;
    target.galleryTitle = null;
    target.downLoad = null;
    target.spinner = null;
  }
}
