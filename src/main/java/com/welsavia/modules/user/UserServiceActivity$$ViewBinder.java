package com.welsavia.modules.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class UserServiceActivity$$ViewBinder<T extends UserServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a missing id or a view of another type makes binding fail instead of
   * leaving a field null.
   */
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
    view = finder.findRequiredView(source, R.id.header_action, "field 'mTvPublishService'");
    target.mTvPublishService = (TextView) finder.castView(view, R.id.header_action, "field 'mTvPublishService'");
  }

  /**
   * Clears every view reference so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvPublishService = null;
  }
}
