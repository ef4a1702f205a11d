/*
 * Binds the seven views of a sign-in day item to the holder's fields by id, and clears them on
 * unbind: the two lines, the date text, the money image and text, and the date and money layouts.
 * The constructor must run first. A second unbind throws, because target is already null.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SignRecylerAdapter$ViewHolder_ViewBinding<T extends SignRecylerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SignRecylerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // leftLine and rightLine are held as plain View, so only their presence is checked. The other
    // fields are also cast to their declared type, and a mismatch throws an exception naming the
    // field.
    target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.signDate = Utils.findRequiredViewAsType(source, R.id.item_signin_date, "field 'signDate'", TextView.class);
    target.signMoneyImg = Utils.findRequiredViewAsType(source, R.id.item_signin_money_img, "field 'signMoneyImg'", ImageView.class);
    target.signMoneyTxt = Utils.findRequiredViewAsType(source, R.id.item_signin_money_txt, "field 'signMoneyTxt'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.item_date_layout, "field 'dateLayout'", LinearLayout.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.item_money_layout, "field 'moneyLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftLine = null;
    target.rightLine = null;
    target.signDate = null;
    target.signMoneyImg = null;
    target.signMoneyTxt = null;
    target.dateLayout = null;
    target.moneyLayout = null;

    this.target = null;
  }
}
