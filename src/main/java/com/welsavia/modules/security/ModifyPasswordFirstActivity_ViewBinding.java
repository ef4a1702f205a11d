/*
 * Binds ModifyPasswordFirstActivity's views. It fills the mobile text, code field and code button
 * fields, and routes debounced clicks from the code button, the header action and the header back
 * view to getIfyCode, saveToNextStep and goBack. Each clicked view is kept so unbind can clear its
 * listener before nulling the fields, and calling unbind twice throws.
 */
package com.welsavia.modules.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ModifyPasswordFirstActivity_ViewBinding<T extends ModifyPasswordFirstActivity> implements Unbinder {
  protected T target;

  private View sendCodeView;

  private View nextStepView;

  private View backView;

  @UiThread
  public ModifyPasswordFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mUserMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'mUserMobile'", TextView.class);
    target.mUserIfyCode = Utils.findRequiredViewAsType(source, R.id.user_mobile_ifycode, "field 'mUserIfyCode'", EditText.class);
    View view;
    // This one view is both the mBtnIfyCode field and the getIfyCode click target.
    view = Utils.findRequiredView(source, R.id.register_getifycode, "field 'mBtnIfyCode' and method 'getIfyCode'");
    target.mBtnIfyCode = Utils.castView(view, R.id.register_getifycode, "field 'mBtnIfyCode'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getIfyCode();
      }
    });
    // The header action has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.header_action, "method 'saveToNextStep'");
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
    // Because target is nulled at the end, a second unbind fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserMobile = null;
    target.mUserIfyCode = null;
    target.mBtnIfyCode = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
