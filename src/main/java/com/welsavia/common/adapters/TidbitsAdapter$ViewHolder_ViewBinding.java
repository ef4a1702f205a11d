/*
 * Binds the eleven views of a video list item to the holder's fields by id, and clears them on
 * unbind. The fields are sideLayout, img and its container imgLayout, title, desc, videoTime,
 * lookCount, praiseCount, commentCount, typeImg and line. The constructor must run first. A second
 * unbind throws, because target is then null.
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

public class TidbitsAdapter$ViewHolder_ViewBinding<T extends TidbitsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TidbitsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // sideLayout and line are held as plain View, so only their presence is checked. Every other
    // lookup also casts to the field's type and throws an exception naming the field on a
    // mismatch.
    target.sideLayout = Utils.findRequiredView(source, R.id.item_side_layout, "field 'sideLayout'");
    target.img = Utils.findRequiredViewAsType(source, R.id.item_side_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_side_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.item_side_desc, "field 'desc'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.item_side_video_time, "field 'videoTime'", TextView.class);
    target.lookCount = Utils.findRequiredViewAsType(source, R.id.item_side_look_count, "field 'lookCount'", TextView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.item_side_praise_count, "field 'praiseCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.item_comment_count, "field 'commentCount'", TextView.class);
    // typeImg comes from item_hot_origin_img rather than an item_side_ id, and the inflated layout
    // must contain that view too.
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.item_hot_origin_img, "field 'typeImg'", ImageView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.item_side_img_layout, "field 'imgLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sideLayout = null;
    target.img = null;
    target.title = null;
    target.desc = null;
    target.videoTime = null;
    target.lookCount = null;
    target.praiseCount = null;
    target.commentCount = null;
    target.typeImg = null;
    target.imgLayout = null;
    target.line = null;

    this.target = null;
  }
}
