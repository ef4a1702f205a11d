/*
 * Connects a HomeHotVideoAdapter.ViewHolder to the eleven views of one hot-video card. The
 * constructor looks up each view by id in the source view, casts it where a type is given and
 * stores it in the holder. A missing id throws, and the message names the quoted field. unbind
 * clears every field and the target, so a later unbind throws.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class HomeHotVideoAdapter$ViewHolder_ViewBinding<T extends HomeHotVideoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeHotVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_txt, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.video_user_avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.video_user_name, "field 'userName'", TextView.class);
    target.lookCount = Utils.findRequiredViewAsType(source, R.id.video_look_count, "field 'lookCount'", TextView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.video_praise_count, "field 'praiseCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.video_comment_count, "field 'commentCount'", TextView.class);
    target.playImg = Utils.findRequiredViewAsType(source, R.id.video_play_img, "field 'playImg'", ImageView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.video_type_img, "field 'typeImg'", ImageView.class);
    // Looked up without a cast, so videoLayout stays a plain View. The adapter only needs it to
    // receive clicks.
    target.videoLayout = Utils.findRequiredView(source, R.id.fast_video_layout, "field 'videoLayout'");
    // layout is bound as a LinearLayout, unlike videoLayout, which keeps the plain View type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents clearing twice: after the first unbind the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.title = null;
    target.avatar = null;
    target.userName = null;
    target.lookCount = null;
    target.praiseCount = null;
    target.commentCount = null;
    target.playImg = null;
    target.typeImg = null;
    target.videoLayout = null;
    target.layout = null;

    // Releases the holder so the binding holds no reference to it.
    this.target = null;
  }
}
