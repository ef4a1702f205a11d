package com.welsavia.modules.skills;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds the list view and sends the header back and action clicks to goBack and goAction.
 */
public class SkillsActivity$$ViewBinder<T extends com.welsavia.modules.skills.SkillsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
      target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
      view = finder.findRequiredView(source, R.id.header_back, "method 'goBack'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.goBack();
          }
        });
      view = finder.findRequiredView(source, R.id.header_action, "method 'goAction'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.goAction();
          }
        });
    }

    /**
     * Only the field is cleared. The click listeners stay on their views.
     */
    @Override public void unbind(T target) {
      target.mListView = null;
    }
  }
