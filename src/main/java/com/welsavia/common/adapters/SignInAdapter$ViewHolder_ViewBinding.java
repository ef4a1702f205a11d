/*
 * Binds the four views of a sign-in goods item to the holder's fields by id, and clears them again
 * on unbind. The constructor must run first. A second unbind throws, because target is set to null
 * at the end of the first.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SignInAdapter$ViewHolder_ViewBinding<T extends SignInAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SignInAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view found
    // has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sign_goods_img, "field 'imageView'", ImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.sign_goods_money, "field 'money'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.sign_goods_title, "field 'title'", TextView.class);
    target.layout = Utils.findRequiredView(source, R.id.sign_goods_layout, "field 'layout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.money = null;
    target.title = null;
    target.layout = null;

    this.target = null;
  }
}
