package com.welsavia.modules.user;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds the three input fields and sends the commit and back clicks to appeal and goback.
 */
public class AppealActivity$$ViewBinder<T extends com.welsavia.modules.user.AppealActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.et_appeal_content, "field 'etAppealContent'");
      target.etAppealContent = finder.castView(view, R.id.et_appeal_content, "field 'etAppealContent'");
      view = finder.findRequiredView(source, R.id.et_contact_people, "field 'etContactPeople'");
      target.etContactPeople = finder.castView(view, R.id.et_contact_people, "field 'etContactPeople'");
      view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
      target.etContactPhone = finder.castView(view, R.id.et_contact_phone, "field 'etContactPhone'");
      // btn_commit is looked up only to attach the click. No field keeps it.
      view = finder.findRequiredView(source, R.id.btn_commit, "method 'appeal'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.appeal();
          }
        });
      // This handler is named goback, not goBack as in other screens.
      view = finder.findRequiredView(source, R.id.header_back, "method 'goback'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.goback();
          }
        });
    }

    /**
     * Only the three fields are cleared. The listeners stay on the button and header.
     */
    @Override public void unbind(T target) {
      target.etAppealContent = null;
      target.etContactPeople = null;
      target.etContactPhone = null;
    }
  }
