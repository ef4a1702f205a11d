/*
 * ButterKnife-style binder for PayWalletActivity. It fills seven TextView fields from the layout
 * and wires three clicks: the pay button to chooiceChannel, and both the back text and the header
 * action to goBak. unbind reverses both steps and may run only once.
 */
package com.welsavia.modules.require.payWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PayWalletActivity_ViewBinding<T extends PayWalletActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept only so unbind can detach the listeners set here.
	 */
	private View agreePayView;
	private View backView;
	private View actionView;

	@UiThread
	public PayWalletActivity_ViewBinding(final T target, View view) {
		this.target = target;

		// The description goes into the exception message if the id is missing from the layout.
		View agreePay = Utils.findRequiredView(view, R.id.wallet_agree_pay, "field 'mAgreePay' and method 'chooiceChannel'");
		target.mAgreePay = Utils.castView(agreePay, R.id.wallet_agree_pay, "field 'mAgreePay'", TextView.class);
		agreePayView = agreePay;
		// DebouncingOnClickListener ignores further taps until the current click has been handled,
		// so a quick double tap opens the chooser once.
		agreePay.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.chooiceChannel();
			}
		});
		target.order_money = Utils.findRequiredViewAsType(view, R.id.order_money, "field 'order_money'", TextView.class);
		target.order_total = Utils.findRequiredViewAsType(view, R.id.order_total, "field 'order_total'", TextView.class);
		target.order_name = Utils.findRequiredViewAsType(view, R.id.order_name, "field 'order_name'", TextView.class);
		target.order_type = Utils.findRequiredViewAsType(view, R.id.order_type, "field 'order_type'", TextView.class);
		target.order_overtime = Utils.findRequiredViewAsType(view, R.id.order_overtime, "field 'order_overtime'", TextView.class);
		target.margin_msg = Utils.findRequiredViewAsType(view, R.id.margin_msg, "field 'margin_msg'", TextView.class);
		View backText = Utils.findRequiredView(view, R.id.header_back_txt, "method 'goBak'");
		backView = backText;
		backText.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goBak();
			}
		});
		// Same handler as the back text: the "pay later" action just finishes the activity.
		View header_action = Utils.findRequiredView(view, R.id.header_action, "method 'goBak'");
		actionView = header_action;
		header_action.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goBak();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call throws, because target was nulled at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mAgreePay = null;
		target.order_money = null;
		target.order_total = null;
		target.order_name = null;
		target.order_type = null;
		target.order_overtime = null;
		target.margin_msg = null;

		// Detaching the listeners drops the anonymous classes that capture target, so the views
		// stop referencing the activity.
		agreePayView.setOnClickListener(null);
		agreePayView = null;
		backView.setOnClickListener(null);
		backView = null;
		actionView.setOnClickListener(null);
		actionView = null;

		this.target = null;
	}
}
