package com.welsavia.modules.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Binds the four annotated fields. findRequiredView fails if any id is missing from the layout.
 */
public class ImageCollectionsListActivity$$ViewBinder<T extends ImageCollectionsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (AutoSwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (AutoListView) finder.castView(view, R.id.listView, "field 'mListView'");
  }

  /**
   * Each field is nulled on unbind so no view is held after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvBack = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
