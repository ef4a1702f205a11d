/*
 * Connects VideoCommentActivity to its layout: the constructor finds four required views in source
 * and writes them into the activity's fields, and unbind sets those fields back to null. Each
 * lookup is required, so a layout missing one of these ids fails at binding time.
 */
package com.welsavia.modules.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class VideoCommentActivity_ViewBinding<T extends VideoCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AutoRecyclerView.class);
    target.mEtCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_edTxt, "field 'mEtCommentContent'", EditText.class);
    // This lookup takes no type, so any View class with this id is accepted.
    target.mWindowParentView = Utils.findRequiredView(source, R.id.header_action_img, "field 'mWindowParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mEtCommentContent = null;
    target.mWindowParentView = null;

    this.target = null;
  }
}
