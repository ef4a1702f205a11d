/*
 * Wires WithdrawalActivity's views and click handlers for ButterKnife. The constructor looks up
 * the four EditTexts by id and assigns them into the activity's package-visible fields. It also
 * attaches debouncing click listeners to the back text and the apply button, which call goBack and
 * submit. unbind reverses this by clearing the fields and listeners, and it can succeed only once
 * per binding.
 */
package com.welsavia.modules.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners, since the activity holds no field for these two
   * views.
   */
  private View backView;
  private View submitView;

  @UiThread
  public WithdrawalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edTxt_card_money = Utils.findRequiredViewAsType(source, R.id.edTxt_withdrawal_apply_money, "field 'edTxt_card_money'", EditText.class);
    target.edTxt_card_number = Utils.findRequiredViewAsType(source, R.id.edTxt_withdrawal_card_number, "field 'edTxt_card_number'", EditText.class);
    target.edTxt_card_username = Utils.findRequiredViewAsType(source, R.id.edTxt_withdrawal_card_username, "field 'edTxt_card_username'", EditText.class);
    target.edTxt_mobile = Utils.findRequiredViewAsType(source, R.id.edTxt_withdrawal_mobile, "field 'edTxt_mobile'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
    backView = view;
    // The debouncing listener ignores further clicks until its re-enable has been posted to the
    // main thread, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdrawal_apply, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edTxt_card_money = null;
    target.edTxt_card_number = null;
    target.edTxt_card_username = null;
    target.edTxt_mobile = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Clearing target last is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
