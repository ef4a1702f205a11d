/*
 * Binds MyWalletActivity's two balance text views, refresh layout and list view from the source
 * view. It routes clicks on the top-up, withdrawal and back views to AccountPay, AccountWithdrawal
 * and goBack through debouncing listeners. Each clicked view is kept in its own field so unbind
 * can detach its listener. unbind then drops the views and the target, and a second call throws
 * IllegalStateException.
 */
package com.welsavia.modules.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  private View payButtonView;

  private View withdrawalButtonView;

  private View backView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The local view is reused for each clicked view, and its value is stored in the matching
    // field before the next lookup.
    View view;
    target.mAvailable = Utils.findRequiredViewAsType(source, R.id.wallet_available, "field 'mAvailable'", TextView.class);
    target.mFrozen = Utils.findRequiredViewAsType(source, R.id.wallet_unavailable, "field 'mFrozen'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
    // This view is only a click target: it is required in the layout but is not assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.wallet_pay_btn, "method 'AccountPay'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.AccountPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_withdrawal_btn, "method 'AccountWithdrawal'");
    withdrawalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.AccountWithdrawal();
      }
    });
    // The back view is found in the same source, so header_back_txt has to be present in this
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so this guard rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvailable = null;
    target.mFrozen = null;
    target.mRefreshLayout = null;
    target.mListView = null;

    // Each listener is removed before its reference is dropped, so no click can reach the activity
    // after unbind.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    withdrawalButtonView.setOnClickListener(null);
    withdrawalButtonView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
