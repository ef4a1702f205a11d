/*
 * Connects SetPayPasswordActivity to its layout. The constructor finds each required view in
 * source by id and stores it in the activity's public fields. It also attaches debouncing click
 * listeners that call getIfyCode, saveToNextStep and goBack. unbind reverses this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.welsavia.modules.paypass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SetPayPasswordActivity_ViewBinding<T extends SetPayPasswordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View ifyCodeView;

  private View nextView;

  private View backView;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mUserMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'mUserMobile'", TextView.class);
    target.mUserIfyCode = Utils.findRequiredViewAsType(source, R.id.user_mobile_ifycode, "field 'mUserIfyCode'", EditText.class);
    View view;
    // register_getifycode is both a field and a click target, so it is looked up once, cast for
    // the field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.register_getifycode, "field 'mBtnIfyCode' and method 'getIfyCode'");
    target.mBtnIfyCode = Utils.castView(view, R.id.register_getifycode, "field 'mBtnIfyCode'", Button.class);
    ifyCodeView = view;
    // The debouncing listener guards against rapid repeated clicks starting getIfyCode more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getIfyCode();
      }
    });
    target.mUserPass = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mUserPass'", EditText.class);
    target.mUserPassCheckbox = Utils.findRequiredViewAsType(source, R.id.user_password_eyes, "field 'mUserPassCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.header_action, "method 'saveToNextStep'");
    nextView = view;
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
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mUserMobile = null;
    target.mUserIfyCode = null;
    target.mBtnIfyCode = null;
    target.mUserPass = null;
    target.mUserPassCheckbox = null;

    // Detaching the listeners drops their references to the target so the activity is not held by
    // its views.
    ifyCodeView.setOnClickListener(null);
    ifyCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
