/*
 * Binds the contribute screen's back label, title, work grid and confirm button into the
 * activity's fields. This class sets no click handlers. Each lookup must succeed in the order
 * given or construction stops, and unbind clears the four fields once.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ContributeActivity_ViewBinding<T extends ContributeActivity> implements Unbinder {
  protected T target;
  public ContributeActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // header_back is bound only as the TextView field mTvBack, and nothing here reacts to its
    // taps.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = Utils.castView(view, R.id.gridView, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  /**
   * unbind nulls the activity's view fields and then this.target, so a second call hits the null
   * check and throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mGridView = null;
    target.mBtnConfirm = null;
    this.target = null;
  }
}
