/*
 * Fills the cover image, title and time views of a video-row Holder by resource id, failing with
 * the field name if one is missing or has another type, and clears them on unbind.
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

public class TribeVideoAdapter$Holder_ViewBinding<T extends TribeVideoAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public TribeVideoAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'mIvVideoImage'", ImageView.class);
    target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
    target.mTvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'mTvVideoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvVideoImage = null;
    target.mTvVideoName = null;
    target.mTvVideoTime = null;

    this.target = null;
  }
}
