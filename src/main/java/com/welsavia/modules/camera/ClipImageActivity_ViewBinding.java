/*
 * Copies the two clip views and the cancel and OK buttons of ClipImageActivity from a source view
 * into the target's fields; each lookup throws if its id is missing or the view has another type.
 * unbind nulls those fields and drops the target.
 */
package com.welsavia.modules.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.view.ClipViewLayout;

public class ClipImageActivity_ViewBinding<T extends ClipImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClipImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.clipViewLayout1 = Utils.findRequiredViewAsType(source, R.id.clipViewLayout1, "field 'clipViewLayout1'", ClipViewLayout.class);
    target.clipViewLayout2 = Utils.findRequiredViewAsType(source, R.id.clipViewLayout2, "field 'clipViewLayout2'", ClipViewLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clipViewLayout1 = null;
    target.clipViewLayout2 = null;
    target.btnCancel = null;
    target.btnOk = null;

    this.target = null;
  }
}
