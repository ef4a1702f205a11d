/*
 * Looks up the container, cover, title and subtitle views of one video cell by id and writes them
 * into the holder's fields, then sets them back to null on unbind. The binding remembers its
 * holder only between construction and the single allowed unbind.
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

public class HomeVideoAdapter$VideoHolder_ViewBinding<T extends HomeVideoAdapter.VideoHolder> implements Unbinder {
  /**
   * Null after unbind, and that null is used to reject a second call.
   */
  protected T target;

  @UiThread
  public HomeVideoAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The container is fetched untyped because the holder declares it as a plain View.
    target.videoLayout = Utils.findRequiredView(source, R.id.item_video_layout, "field 'videoLayout'");
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.item_video_img, "field 'videoImg'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.item_video_title, "field 'videoTitle'", TextView.class);
    target.videoDesc = Utils.findRequiredViewAsType(source, R.id.item_video_desc, "field 'videoDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLayout = null;
    target.videoImg = null;
    target.videoTitle = null;
    target.videoDesc = null;

    this.target = null;
  }
}
