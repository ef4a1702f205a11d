/*
 * Fills the six view fields of a UserCommentMessageActivity with views looked up by id under the
 * given root view, and nulls them on unbind. The refresh layout, list and edit text are also cast
 * to their declared types. The other three are plain View lookups. Unbind works once: it clears
 * the fields and then the target, and any later call throws IllegalStateException.
 */
package com.welsavia.modules.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class UserCommentMessageActivity_ViewBinding<T extends UserCommentMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserCommentMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
    target.mParentLayout = Utils.findRequiredView(source, R.id.comment_img_layout, "field 'mParentLayout'");
    target.commentEditext = Utils.findRequiredViewAsType(source, R.id.comment_ed_txt, "field 'commentEditext'", EditText.class);
    target.mNoneCommentContent = Utils.findRequiredView(source, R.id.none_comment_content, "field 'mNoneCommentContent'");
    target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mParentLayout = null;
    target.commentEditext = null;
    target.mNoneCommentContent = null;
    target.mCommentLayout = null;

    // Clearing target last is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
