/*
 * Binds UserAccountSafeActivity's annotated view fields. The constructor looks up each id in the
 * source view and assigns it to the matching target field, and unbind sets those fields and the
 * stored target back to null.
 */
package com.welsavia.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class UserAccountSafeActivity_ViewBinding<T extends UserAccountSafeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserAccountSafeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mModifyView = Utils.findRequiredView(source, R.id.tv_modify_password, "field 'mModifyView'");
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number_txt, "field 'mPhoneNumber'", TextView.class);
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.wei_chat_txt, "field 'mWeChat'", TextView.class);
    target.mWeChatBtn = Utils.findRequiredViewAsType(source, R.id.wei_chat_btn, "field 'mWeChatBtn'", Button.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.qq_txt, "field 'mQQ'", TextView.class);
    target.mQQBtn = Utils.findRequiredViewAsType(source, R.id.QQ_btn, "field 'mQQBtn'", Button.class);
    target.mWeiBo = Utils.findRequiredViewAsType(source, R.id.wei_bo_txt, "field 'mWeiBo'", TextView.class);
    target.mWeBoBtn = Utils.findRequiredViewAsType(source, R.id.wei_bo_btn, "field 'mWeBoBtn'", Button.class);
    target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'mExitBtn'", Button.class);
    target.mLoginLayout = Utils.findRequiredView(source, R.id.login_layout, "field 'mLoginLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModifyView = null;
    target.mPhoneNumber = null;
    target.mWeChat = null;
    target.mWeChatBtn = null;
    target.mQQ = null;
    target.mQQBtn = null;
    target.mWeiBo = null;
    target.mWeBoBtn = null;
    target.mExitBtn = null;
    target.mLoginLayout = null;

    this.target = null;
  }
}
