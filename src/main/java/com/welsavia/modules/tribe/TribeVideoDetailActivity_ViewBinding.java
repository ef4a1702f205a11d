/*
 * Assigns TribeVideoDetailActivity's nine bound views to its fields by id through ButterKnife.
 * Eight are checked against their expected class with findRequiredViewAsType, and menueLayout is
 * taken as a plain View. A missing id makes the constructor throw, so the layout must contain
 * every id used here. unbind sets all nine fields and the target to null, so any later access to
 * these fields finds null.
 */
package com.welsavia.modules.tribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class TribeVideoDetailActivity_ViewBinding<T extends TribeVideoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TribeVideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
    target.mTvApproveCount = Utils.findRequiredViewAsType(source, R.id.tv_approve_count, "field 'mTvApproveCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mIvApprove = Utils.findRequiredViewAsType(source, R.id.iv_approve, "field 'mIvApprove'", ImageView.class);
    target.mLayoutApprove = Utils.findRequiredViewAsType(source, R.id.layout_approve, "field 'mLayoutApprove'", LinearLayout.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    // header_action_img only needs to be a View, because the activity uses it only as the anchor
    // for the share popup.
    target.menueLayout = Utils.findRequiredView(source, R.id.header_action_img, "field 'menueLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvApproveCount = null;
    target.mTvCommentCount = null;
    target.mIvApprove = null;
    target.mLayoutApprove = null;
    target.mLayoutComment = null;
    target.mLayoutShare = null;
    target.menueLayout = null;

    this.target = null;
  }
}
