/*
 * Butter Knife binding for PersonalPhotoDetailActivity. The constructor looks up the pager, like
 * icon, title, download icon and progress bar by id in the given root view and stores them in the
 * activity's fields, and unbind clears them again.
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

public class PersonalPhotoDetailActivity_ViewBinding<T extends PersonalPhotoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalPhotoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must contain all five views with these classes.
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.gallery_img_like, "field 'likeImg'", ImageView.class);
    target.galleryTitle = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'galleryTitle'", TextView.class);
    target.downLoad = Utils.findRequiredViewAsType(source, R.id.down_load, "field 'downLoad'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.loading, "field 'spinner'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.likeImg = null;
    target.galleryTitle = null;
    target.downLoad = null;
    target.spinner = null;

    this.target = null;
  }
}
