/*
 * Binds sixteen views of VideoPlayDetailActivity's layout into its fields in the constructor, and
 * unbind clears all of them in the same order. Every lookup is required, so the layout must
 * contain each id used here or construction fails. Typed lookups also require the view found to be
 * of the stated class.
 */
package com.welsavia.modules.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.WelsaViaVideoView;

public class VideoPlayDetailActivity_ViewBinding<T extends VideoPlayDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup finds the view by id in source and casts it to the class given, using the
    // quoted field name to describe a failure.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.comment_edTxt, "field 'mEtComment'", EditText.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", WelsaViaVideoView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mLayoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mLayoutHead'", RelativeLayout.class);
    // mCommentLayout, mWindowParentView and mParentView are looked up without a type, so any View
    // class with those ids is accepted.
    target.mCommentLayout = Utils.findRequiredView(source, R.id.layout_comment_count, "field 'mCommentLayout'");
    target.mIvShareVideo = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShareVideo'", ImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment_count, "field 'mImgComment'", ImageView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.txt_comment_count, "field 'mCommentCount'", TextView.class);
    target.mImgPraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'mImgPraise'", ImageView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.txt_praise_count, "field 'praiseCount'", TextView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mWindowParentView = Utils.findRequiredView(source, R.id.header_action_img, "field 'mWindowParentView'");
    target.mParentView = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentView'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.detail_content_layout, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mEtComment = null;
    target.mVideoView = null;
    target.mLayoutComment = null;
    target.mLayoutHead = null;
    target.mCommentLayout = null;
    target.mIvShareVideo = null;
    target.mImgComment = null;
    target.mCommentCount = null;
    target.mImgPraise = null;
    target.praiseCount = null;
    target.mImgShare = null;
    target.mWindowParentView = null;
    target.mParentView = null;
    target.contentLayout = null;

    // Clearing target last is what lets the check at the top detect a repeated unbind.
    this.target = null;
  }
}
