package com.welsavia.modules.security;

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

public class ForgetPasswordSecondActivity_ViewBinding<T extends ForgetPasswordSecondActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View commitView;

  private View backView;

  @UiThread
  public ForgetPasswordSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // missing view fails at binding time.
    target.mUserPass = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mUserPass'", EditText.class);
    target.mUserPassCheckbox = Utils.findRequiredViewAsType(source, R.id.user_password_eyes, "field 'mUserPassCheckbox'", CheckBox.class);
    target.mBtnIfyCode = Utils.findRequiredViewAsType(source, R.id.register_getifycode, "field 'mBtnIfyCode'", Button.class);
    target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.user_auth_code, "field 'mAuthCode'", EditText.class);
    target.mSenMsgTxt = Utils.findRequiredViewAsType(source, R.id.user_send_msg_txt, "field 'mSenMsgTxt'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.auth_code_line, "field 'line'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_to_dont, "field 'commitBtn' and method 'toDone'");
    target.commitBtn = Utils.castView(view, R.id.btn_to_dont, "field 'commitBtn'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goback'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserPass = null;
    target.mUserPassCheckbox = null;
    target.mBtnIfyCode = null;
    target.mAuthCode = null;
    target.mSenMsgTxt = null;
    target.line = null;
    target.commitBtn = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // listener classes.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
