/*
 * Binds AppealActivity's three input fields and hooks the commit and back views to the activity's
 * appeal and goback methods. unbind clears only the fields and the target; the click listeners
 * remain on their views.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AppealActivity_ViewBinding<T extends com.welsavia.modules.user.AppealActivity> implements Unbinder {
    protected T target;
    public AppealActivity_ViewBinding(final T target, View source) {
      this.target = target;
      View view;
      view = Utils.findRequiredView(source, R.id.et_appeal_content, "field 'etAppealContent'");
      target.etAppealContent = Utils.castView(view, R.id.et_appeal_content, "field 'etAppealContent'", EditText.class);
      view = Utils.findRequiredView(source, R.id.et_contact_people, "field 'etContactPeople'");
      target.etContactPeople = Utils.castView(view, R.id.et_contact_people, "field 'etContactPeople'", EditText.class);
      view = Utils.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
      target.etContactPhone = Utils.castView(view, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
      // The commit view is looked up only for its click, so the quoted text names the method in
      // the error thrown if the id is missing.
      view = Utils.findRequiredView(source, R.id.btn_commit, "method 'appeal'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.appeal();
          }
        });
      // The back header has no field on this screen; it is bound only so that it calls goback.
      view = Utils.findRequiredView(source, R.id.header_back, "method 'goback'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.goback();
          }
        });
    }

    @Override public void unbind() {
      T target = this.target;
      // Repeating unbind throws, because the first call leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.etAppealContent = null;
      target.etContactPeople = null;
      target.etContactPhone = null;
      this.target = null;
    }
  }
