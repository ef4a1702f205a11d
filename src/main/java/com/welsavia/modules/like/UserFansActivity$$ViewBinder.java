package com.welsavia.modules.like;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UserFansActivity$$ViewBinder<T extends UserFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the layout has no view with this id, so each id here must exist.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.header_back, "method 'goBack'");
    view.setOnClickListener(new UserFansGoBackListener(this, target));
  }

  @Override public void unbind(T target) {
    // Clears the bound fields only; the back view keeps its listener.
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mHeaderTitle = null;
  }
}
