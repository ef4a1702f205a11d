/*
 * Binds the six view fields of the video-section holder from an inflated row and clears them
 * again. Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is missing
 * under source or the view has another type; the quoted string names the field in that error.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class HomeVideoFragAdapter$VideoHolder_ViewBinding<T extends HomeVideoFragAdapter.VideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeVideoFragAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_video_fast_recycler, "field 'recyclerView'", RecyclerView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.home_more_title, "field 'moreTxt'", TextView.class);
    target.exchagneTxt = Utils.findRequiredViewAsType(source, R.id.video_exchange_txt, "field 'exchagneTxt'", TextView.class);
    target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'videoTitleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be unbound once: every bound field is nulled, then the target, so a second
    // call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.img = null;
    target.recyclerView = null;
    target.moreTxt = null;
    target.exchagneTxt = null;
    target.videoTitleLayout = null;

    this.target = null;
  }
}
