/*
 * Binds the seven view fields of CommentaryListActivity to views found by id in the given source
 * view, and clears them on unbind. The constructor uses the required lookups, so a missing or
 * wrongly typed view fails when binding starts. unbind nulls every field and then the target, so a
 * second call throws IllegalStateException.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class CommentaryListActivity_ViewBinding<T extends CommentaryListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentaryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.comment_list_layout, "field 'parentView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoListView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    target.commentEit = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'commentEit'", EditText.class);
    target.sendComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'sendComment'", TextView.class);
    // line is declared as a plain View, so no type check is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentView = null;
    target.refreshLayout = null;
    target.listView = null;
    target.commentLayout = null;
    target.commentEit = null;
    target.sendComment = null;
    target.line = null;

    this.target = null;
  }
}
