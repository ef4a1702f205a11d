package com.welsavia.modules.service;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ProductsDetailActivity$$ViewBinder<T extends ProductsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id. The quoted field name
    // identifies which binding failed.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    // castView checks the view against the field's declared type and names the field if it doesn't
    // match.
    target.mRefreshLayout = (AutoSwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (AutoListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.header_action, "field 'mLayoutEditService'");
    target.mLayoutEditService = (LinearLayout) finder.castView(view, R.id.header_action, "field 'mLayoutEditService'");
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent'");
    target.mEtCommentContent = (EditText) finder.castView(view, R.id.et_comment_content, "field 'mEtCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
  }

  /**
   * Clears every bound field so the activity no longer keeps references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLayoutEditService = null;
    target.mEtCommentContent = null;
    target.mTvComment = null;
  }
}
