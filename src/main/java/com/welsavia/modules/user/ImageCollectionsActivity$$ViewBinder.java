package com.welsavia.modules.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Binds the four annotated fields. findRequiredView fails if an id is missing from the inflated
 * layout, so the layout must contain all four.
 */
public class ImageCollectionsActivity$$ViewBinder<T extends ImageCollectionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (AutoSwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (AutoListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mTvTitle'");
  }

  /**
   * Each bound field is nulled so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
  }
}
