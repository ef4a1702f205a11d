package com.welsavia.modules.like;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UserAttentionActivity$$ViewBinder<T extends UserAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding if the layout lacks this id, so every bound id must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.header_back, "method 'goBack'");
    view.setOnClickListener(new UserAttentionGoBackListener(this, target));
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener stays set on the back view.
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mHeaderTitle = null;
  }
}
