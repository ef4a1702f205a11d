package com.welsavia.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Binds the one name TextView by id from the inflated view. unbind nulls that field and then the
 * target, and a repeated unbind throws IllegalStateException.
 */
public class PlayVideoFragment_ViewBinding<T extends PlayVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlayVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not a TextView.
    target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVideoName = null;

    this.target = null;
  }
}
