/*
 * Binds ProductsDetailActivity's refresh layout, list, header views and comment input from the
 * activity's view tree into its fields, with one required lookup and one type check per field.
 * unbind releases those same seven fields and the target.
 */
package com.welsavia.modules.service;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ProductsDetailActivity_ViewBinding<T extends ProductsDetailActivity> implements Unbinder {
  protected T target;
  public ProductsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Each lookup is required, so a missing id throws with the quoted field name in the message.
    // castView also throws if the found view is not of the given class, which makes the explicit
    // cast in front of it only restate the returned type.
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (AutoSwipeRefreshLayout) Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (AutoListView) Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    // header_action is bound as a LinearLayout here, so this screen's layout must use a
    // LinearLayout or a subclass under that id. Other screens bind the same id as a TextView.
    view = Utils.findRequiredView(source, R.id.header_action, "field 'mLayoutEditService'");
    target.mLayoutEditService = (LinearLayout) Utils.castView(view, R.id.header_action, "field 'mLayoutEditService'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent'");
    target.mEtCommentContent = (EditText) Utils.castView(view, R.id.et_comment_content, "field 'mEtCommentContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity no longer references its views after unbinding.
   * Because target is checked first, a repeated call becomes an IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLayoutEditService = null;
    target.mEtCommentContent = null;
    target.mTvComment = null;
    this.target = null;
  }
}
