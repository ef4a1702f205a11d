package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Binds three fields and two click handlers. header_back has no field here, only the goBakc
 * handler.
 */
public class ApplyListActivity$$ViewBinder<T extends ApplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_choice, "field 'btn_choice' and method 'goApply'");
    target.btn_choice = finder.castView(view, R.id.btn_choice, "field 'btn_choice'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap runs goApply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goApply();
      }
    });
    view = finder.findRequiredView(source, R.id.header_back, "method 'goBakc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goBakc();
      }
    });
  }

  /**
   * Only the fields are cleared; both click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
    target.btn_choice = null;
  }
}
