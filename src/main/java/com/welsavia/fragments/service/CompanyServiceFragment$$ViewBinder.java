package com.welsavia.fragments.service;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills the two bound fields from the view. The fields must stay non-private for this.
 */
public class CompanyServiceFragment$$ViewBinder<T extends CompanyServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: a layout without this id fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  /**
   * Drops the view references so they are not kept past the view's lifetime.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
