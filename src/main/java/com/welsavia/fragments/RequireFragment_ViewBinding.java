/*
 * Fills RequireFragment's view fields from the inflated layout in the constructor and clears them
 * in unbind. Each id is found with findRequiredView, then cast to the field's type with castView,
 * which fails if the view has another class. The header action also gets a click listener that
 * calls publish. unbind works once; a second call throws.
 */
package com.welsavia.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * ButterKnife binder for RequireFragment. findRequiredView throws if an id is absent from the
 * inflated view.
 */
public class RequireFragment_ViewBinding<T extends RequireFragment> implements Unbinder {
  protected T target;
  public RequireFragment_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // If the lookup fails, the description string names the field in the exception message.
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_action, "field 'mTvPublicRequire' and method 'publish'");
    target.mTvPublicRequire = Utils.castView(view, R.id.header_action, "field 'mTvPublicRequire'", TextView.class);
    // header_action fills mTvPublicRequire and also routes its clicks to publish().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The listener holds the final target, so publish runs on the fragment passed to the
          // constructor.
          target.publish();
        }
      });
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = Utils.castView(view, R.id.header_back, "field 'mHeaderBack'", TextView.class);
  }

  /**
   * Only the fields are cleared. The click listener stays on the view.
   */
  @Override public void unbind() {
    T target = this.target;
    // A null target marks the binder as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvTitle = null;
    target.mTvPublicRequire = null;
    target.mHeaderBack = null;
    // Dropping the reference frees the fragment from this binder and makes any later unbind throw.
    this.target = null;
  }
}
