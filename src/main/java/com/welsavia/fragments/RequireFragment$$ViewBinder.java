package com.welsavia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * ButterKnife binder for RequireFragment. findRequiredView throws if an id is absent from the
 * inflated view.
 */
public class RequireFragment$$ViewBinder<T extends RequireFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.header_action, "field 'mTvPublicRequire' and method 'publish'");
    target.mTvPublicRequire = finder.castView(view, R.id.header_action, "field 'mTvPublicRequire'");
    // header_action fills mTvPublicRequire and also routes its clicks to publish().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.publish();
        }
      });
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
  }

  /**
   * Only the fields are cleared. The click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvTitle = null;
    target.mTvPublicRequire = null;
    target.mHeaderBack = null;
  }
}
