/*
 * Binds the exchange button, web container and voice panel fields of ExchangeDetailActivity from
 * the source view. It routes exchange button clicks to changeBtn through
 * DebouncingOnClickListener. unbind clears those fields and the listener.
 */
package com.welsavia.modules.signIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ExchangeDetailActivity_ViewBinding<T extends ExchangeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target fields are nulled.
   */
  private View exchangeBtnView;

  @UiThread
  public ExchangeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    // findRequiredView throws when the id is missing from the source, so a layout without
    // exchange_btn fails at bind time.
    view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'exchangeBtn' and method 'changeBtn'");
    target.exchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'exchangeBtn'", Button.class);
    exchangeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeBtn();
      }
    });
    target.voiceLayout = Utils.findRequiredView(source, R.id.verify_voice_layout, "field 'voiceLayout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLayout = null;
    target.exchangeBtn = null;
    target.voiceLayout = null;

    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
  }
}
