/*
 * Looks up the five views of an exchange list row by resource id and stores them in an
 * ExchangeListAdapter.ViewHolder, failing if the layout lacks any id. unbind nulls those fields
 * and the target. It may run only once, since the cleared target makes a second call throw.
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

public class ExchangeListAdapter$ViewHolder_ViewBinding<T extends ExchangeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.list_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.list_money, "field 'money'", TextView.class);
    target.IDCard = Utils.findRequiredViewAsType(source, R.id.list_idcard, "field 'IDCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target left by an earlier unbind makes this throw rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.title = null;
    target.time = null;
    target.money = null;
    target.IDCard = null;

    this.target = null;
  }
}
