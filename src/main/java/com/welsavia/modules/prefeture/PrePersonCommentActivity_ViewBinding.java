/*
 * Binds the three views of PrePersonCommentActivity from its layout by id and type, and sets them
 * back to null on unbind.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class PrePersonCommentActivity_ViewBinding<T extends PrePersonCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrePersonCommentActivity_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType fails on a missing or wrongly typed view, and its message names the
    // target field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AutoRecyclerView.class);
    target.mEtCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_edTxt, "field 'mEtCommentContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind()  {
    T target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mEtCommentContent = null;

    // Clearing the target marks these bindings as released.
    this.target = null;
  }
}
