/*
 * Binds ForgotPasswordFirstActivity's views. It looks up the mobile field and the next-step
 * button, stores them in the activity, and routes debounced clicks to saveToNextStep and goBack.
 * unbind detaches both listeners and nulls the fields, and it throws if called twice.
 */
package com.welsavia.modules.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ForgotPasswordFirstActivity_ViewBinding<T extends ForgotPasswordFirstActivity> implements Unbinder {
  protected T target;

  private View nextStepView;

  private View backView;

  @UiThread
  public ForgotPasswordFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mUserMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'mUserMobile'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_to_two_step, "field 'twoStepBtn' and method 'saveToNextStep'");
    target.twoStepBtn = Utils.castView(view, R.id.btn_to_two_step, "field 'twoStepBtn'", Button.class);
    // Kept only so unbind can clear its listener.
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveToNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a null here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserMobile = null;
    target.twoStepBtn = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
