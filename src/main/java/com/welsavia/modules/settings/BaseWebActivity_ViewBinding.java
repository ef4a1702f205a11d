/*
 * Connects BaseWebActivity's one optional container field to a root view and clears it in unbind,
 * which throws if it is called a second time.
 */
package com.welsavia.modules.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class BaseWebActivity_ViewBinding<T extends BaseWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when parent_layout is absent instead of throwing.
    target.linearLayout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayout = null;

    this.target = null;
  }
}
