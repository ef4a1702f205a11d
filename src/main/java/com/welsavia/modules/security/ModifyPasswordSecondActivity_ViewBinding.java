/*
 * Connects ModifyPasswordSecondActivity's four view fields and two header clicks to a root view,
 * and reverses the connection in unbind. The constructor assigns the fields by id and sets
 * debounced listeners on the save and back header views. unbind nulls the fields, removes those
 * listeners and marks the binding as cleared.
 */
package com.welsavia.modules.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ModifyPasswordSecondActivity_ViewBinding<T extends ModifyPasswordSecondActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are kept only so that unbind can detach their listeners.
   */
  private View headerActionView;

  private View headerBackView;

  @UiThread
  public ModifyPasswordSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or has the wrong type; the quoted text names
    // the field in that error.
    target.mUserPass = Utils.findRequiredViewAsType(source, R.id.modify_pwd_new, "field 'mUserPass'", EditText.class);
    target.mUserPassCheckbox = Utils.findRequiredViewAsType(source, R.id.user_password_eyes, "field 'mUserPassCheckbox'", CheckBox.class);
    target.mUserOldPassCheckbox = Utils.findRequiredViewAsType(source, R.id.user_old_password_eyes, "field 'mUserOldPassCheckbox'", CheckBox.class);
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_old, "field 'mOldPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_action, "method 'toDone'");
    headerActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goback'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws rather than touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserPass = null;
    target.mUserPassCheckbox = null;
    target.mUserOldPassCheckbox = null;
    target.mOldPwd = null;

    headerActionView.setOnClickListener(null);
    headerActionView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    // target is cleared last, so the null check above can detect a repeated unbind.
    this.target = null;
  }
}
