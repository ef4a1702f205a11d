package com.welsavia.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills each Holder field from the view with the matching id in the row. findRequiredView fails if
 * an id is absent, so tab3_item must contain all seven ids.
 */
public class RequireListAdapter$Holder$$ViewBinder<T extends RequireListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.require_title, "field 'require_title'");
    target.require_title = finder.castView(view, R.id.require_title, "field 'require_title'");
    view = finder.findRequiredView(source, R.id.require_reward, "field 'require_reward'");
    target.require_reward = finder.castView(view, R.id.require_reward, "field 'require_reward'");
    view = finder.findRequiredView(source, R.id.require_margin, "field 'require_margin'");
    target.require_margin = finder.castView(view, R.id.require_margin, "field 'require_margin'");
    view = finder.findRequiredView(source, R.id.require_details, "field 'require_details'");
    target.require_details = finder.castView(view, R.id.require_details, "field 'require_details'");
    view = finder.findRequiredView(source, R.id.require_type, "field 'require_type'");
    target.require_type = finder.castView(view, R.id.require_type, "field 'require_type'");
    view = finder.findRequiredView(source, R.id.require_deadline, "field 'require_deadline'");
    target.require_deadline = finder.castView(view, R.id.require_deadline, "field 'require_deadline'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    // tv_line is declared as a plain View, so no cast is needed.
    target.tv_line = view;
  }

  /**
   * Drops every reference so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.require_title = null;
    target.require_reward = null;
    target.require_margin = null;
    target.require_details = null;
    target.require_type = null;
    target.require_deadline = null;
    target.tv_line = null;
  }
}
