/*
 * Connects a VideoListAdapter.Holder to the two video slots of one list row through ButterKnife.
 * Each slot has a container, a cover image, a name and a time. The constructor looks up all eight
 * views at once, so the Holder is ready when it returns. unbind nulls the same fields and then
 * drops the target, and a second call throws.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class VideoListAdapter$Holder_ViewBinding<T extends VideoListAdapter.Holder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public VideoListAdapter$Holder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Each required lookup throws an exception naming the field when the id is absent, or fails
    // when the view is not of the stated class. The row layout must therefore contain all eight
    // ids, with matching types.
    target.mLayoutFirstVideo = Utils.findRequiredViewAsType(source, R.id.layout_first_video, "field 'mLayoutFirstVideo'", RelativeLayout.class);
    target.mIvFirstVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_first_video_image, "field 'mIvFirstVideoImage'", ImageView.class);
    target.mTvFirstVideoName = Utils.findRequiredViewAsType(source, R.id.tv_first_video_name, "field 'mTvFirstVideoName'", TextView.class);
    target.mTvFirstVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_first_video_time, "field 'mTvFirstVideoTime'", TextView.class);
    target.mLayoutSecondVideo = Utils.findRequiredViewAsType(source, R.id.layout_second_video, "field 'mLayoutSecondVideo'", RelativeLayout.class);
    target.mIvSecondVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_second_video_image, "field 'mIvSecondVideoImage'", ImageView.class);
    target.mTvSecondVideoName = Utils.findRequiredViewAsType(source, R.id.tv_second_video_name, "field 'mTvSecondVideoName'", TextView.class);
    target.mTvSecondVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_second_video_time, "field 'mTvSecondVideoTime'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mLayoutFirstVideo = null;
    target.mIvFirstVideoImage = null;
    target.mTvFirstVideoName = null;
    target.mTvFirstVideoTime = null;
    target.mLayoutSecondVideo = null;
    target.mIvSecondVideoImage = null;
    target.mTvSecondVideoName = null;
    target.mTvSecondVideoTime = null;
    // Clearing target is what makes a repeated unbind throw, instead of nulling the fields again
    // without effect.
    this.target = null;
  }
}
