package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsavia.R;

/**
 * Binds seven TextViews and three click handlers; every id must exist in the layout or
 * findRequiredView fails.
 */
public class PayWalletActivity$$ViewBinder<T extends PayWalletActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.wallet_agree_pay,
				"field 'mAgreePay' and method 'chooiceChannel'");
		target.mAgreePay = finder.castView(view, R.id.wallet_agree_pay,
				"field 'mAgreePay'");
		// The debouncing listener ignores repeat taps that come in quick succession, so a double
		// tap opens the chooser once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooiceChannel();
			}
		});
		view = finder.findRequiredView(source, R.id.order_money,
				"field 'order_money'");
		target.order_money = finder.castView(view, R.id.order_money,
				"field 'order_money'");
		view = finder.findRequiredView(source, R.id.order_total,
				"field 'order_total'");
		target.order_total = finder.castView(view, R.id.order_total,
				"field 'order_total'");
		view = finder.findRequiredView(source, R.id.order_name,
				"field 'order_name'");
		target.order_name = finder.castView(view, R.id.order_name,
				"field 'order_name'");
		view = finder.findRequiredView(source, R.id.order_type,
				"field 'order_type'");
		target.order_type = finder.castView(view, R.id.order_type,
				"field 'order_type'");
		view = finder.findRequiredView(source, R.id.order_overtime,
				"field 'order_overtime'");
		target.order_overtime = finder.castView(view, R.id.order_overtime,
				"field 'order_overtime'");
		view = finder.findRequiredView(source, R.id.margin_msg,
				"field 'margin_msg'");
		target.margin_msg = finder.castView(view, R.id.margin_msg,
				"field 'margin_msg'");
		// header_back and header_action get no field here, only a listener that calls goBak.
		view = finder.findRequiredView(source, R.id.header_back,
				"method 'goBak'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goBak();
			}
		});
		view = finder.findRequiredView(source, R.id.header_action,
				"method 'goBak'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goBak();
			}
		});
	}

	/**
	 * Clears only the fields; the click listeners set in bind stay on their views.
	 */
	@Override
	public void unbind(T target) {
		target.mAgreePay = null;
		target.order_money = null;
		target.order_total = null;
		target.order_name = null;
		target.order_type = null;
		target.order_overtime = null;
		target.margin_msg = null;
	}


}
