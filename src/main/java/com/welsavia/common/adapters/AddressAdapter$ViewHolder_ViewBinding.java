/*
 * Wires each view field of an address row holder to the child view with the matching id in the row
 * layout, and clears those fields again. The constructor fills all eight fields at once.
 * Utils.findRequiredViewAsType fails when an id is absent or the view has another type. unbind
 * nulls the same fields and drops the target, so it can succeed only once per binding.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AddressAdapter$ViewHolder_ViewBinding<T extends AddressAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.defLayout = Utils.findRequiredViewAsType(source, R.id.adr_def_layout, "field 'defLayout'", RelativeLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.edit_adr_address_layout, "field 'addressLayout'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.adr_user_name, "field 'userName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.adr_address, "field 'address'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.adr_phone, "field 'phone'", TextView.class);
    target.defBtn = Utils.findRequiredViewAsType(source, R.id.adr_default_btn, "field 'defBtn'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.adr_delete_address, "field 'delete'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.adr_edit_address, "field 'edit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defLayout = null;
    target.addressLayout = null;
    target.userName = null;
    target.address = null;
    target.phone = null;
    target.defBtn = null;
    target.delete = null;
    target.edit = null;

    this.target = null;
  }
}
