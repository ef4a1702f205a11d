package com.welsavia.modules.paypass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SetPayPasswordSecondActivity_ViewBinding<T extends SetPayPasswordSecondActivity> implements Unbinder {
  protected T target;

  private View nextView;

  @UiThread
  public SetPayPasswordSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mUserPass = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mUserPass'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_action, "method 'toDone'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Clearing the field lets the activity drop its reference to the view after unbinding.
    target.mUserPass = null;

    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
