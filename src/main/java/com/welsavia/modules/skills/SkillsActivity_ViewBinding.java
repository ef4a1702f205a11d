/*
 * Binds SkillsActivity's list view and hooks the header back and action views to goBack and
 * goAction. Both use DebouncingOnClickListener, which filters out rapid repeated clicks. The list
 * view field must be bound before the activity uses it, and unbind may run once.
 */
package com.welsavia.modules.skills;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Binds the list view and sends the header back and action clicks to goBack and goAction.
 */
public class SkillsActivity_ViewBinding<T extends com.welsavia.modules.skills.SkillsActivity> implements Unbinder {
    protected T target;
    public SkillsActivity_ViewBinding(final T target, View source) {
      this.target = target;
      // view holds each lookup in turn. The two header views are looked up only to attach
      // listeners and are not stored.
      View view;
      view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
      target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", ListView.class);
      // The description names the method, so a missing header_back reports goBack in the error.
      view = Utils.findRequiredView(source, R.id.header_back, "method 'goBack'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // target is the captured final parameter, so this listener keeps calling the same
            // activity even after unbind clears the field.
            target.goBack();
          }
        });
      view = Utils.findRequiredView(source, R.id.header_action, "method 'goAction'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // goAction is called on every debounced click of header_action, whatever the list
            // selection.
            target.goAction();
          }
        });
    }

    /**
     * Only the field is cleared. The click listeners stay on their views.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mListView = null;
      this.target = null;
    }
  }
