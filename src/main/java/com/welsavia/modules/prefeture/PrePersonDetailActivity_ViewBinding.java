/*
 * Binds four views of PrePersonDetailActivity (refresh layout, parent layout, list and comment
 * field) from its layout by id and type. It sets them back to null on unbind.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class PrePersonDetailActivity_ViewBinding<T extends PrePersonDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrePersonDetailActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup fails if its view is missing or of another type, and the message names the
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.pre_perfeture_layout, "field 'mParentLayout'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.detail_listView, "field 'listView'", AutoListView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment_edTxt, "field 'mComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind()  {
    T target = this.target;
    // The target is cleared on the first unbind, so calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mParentLayout = null;
    target.listView = null;
    target.mComment = null;

    // Clearing the target releases the activity and lets the check above detect a repeat unbind.
    this.target = null;
  }
}
