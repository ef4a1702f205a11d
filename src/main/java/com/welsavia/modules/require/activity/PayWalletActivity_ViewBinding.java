/*
 * Binds the wallet payment screen: the pay button and six order and margin text views go into the
 * activity's fields. The pay button calls chooiceChannel, and both header buttons call goBak.
 * Every click goes through a debounced listener. unbind clears the seven fields once while the
 * listeners stay on their views.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welsavia.R;

public class PayWalletActivity_ViewBinding<T extends PayWalletActivity>
		implements Unbinder {
	protected T target;
	public PayWalletActivity_ViewBinding(final T target, View source) {
		this.target = target;
		View view;
		// One lookup serves both the mAgreePay field and the chooiceChannel click, so the
		// description names both for the error raised when the view is absent.
		view = Utils.findRequiredView(source, R.id.wallet_agree_pay,
				"field 'mAgreePay' and method 'chooiceChannel'");
		target.mAgreePay = Utils.castView(view, R.id.wallet_agree_pay,
				"field 'mAgreePay'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooiceChannel();
			}
		});
		// The order and margin views are display-only fields. A missing id, or a view that is not
		// a TextView, stops construction with an IllegalStateException naming the field, after the
		// earlier fields are already set.
		view = Utils.findRequiredView(source, R.id.order_money,
				"field 'order_money'");
		target.order_money = Utils.castView(view, R.id.order_money,
				"field 'order_money'", TextView.class);
		view = Utils.findRequiredView(source, R.id.order_total,
				"field 'order_total'");
		target.order_total = Utils.castView(view, R.id.order_total,
				"field 'order_total'", TextView.class);
		view = Utils.findRequiredView(source, R.id.order_name,
				"field 'order_name'");
		target.order_name = Utils.castView(view, R.id.order_name,
				"field 'order_name'", TextView.class);
		view = Utils.findRequiredView(source, R.id.order_type,
				"field 'order_type'");
		target.order_type = Utils.castView(view, R.id.order_type,
				"field 'order_type'", TextView.class);
		view = Utils.findRequiredView(source, R.id.order_overtime,
				"field 'order_overtime'");
		target.order_overtime = Utils.castView(view, R.id.order_overtime,
				"field 'order_overtime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.margin_msg,
				"field 'margin_msg'");
		target.margin_msg = Utils.castView(view, R.id.margin_msg,
				"field 'margin_msg'", TextView.class);
		view = Utils.findRequiredView(source, R.id.header_back,
				"method 'goBak'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goBak();
			}
		});
		// header_action gets its own listener but the same goBak call as header_back, so both
		// header buttons run one handler.
		view = Utils.findRequiredView(source, R.id.header_action,
				"method 'goBak'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goBak();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mAgreePay = null;
		target.order_money = null;
		target.order_total = null;
		target.order_name = null;
		target.order_type = null;
		target.order_overtime = null;
		target.margin_msg = null;
		this.target = null;
	}


}
