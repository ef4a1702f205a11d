/*
 * Screen that shows a require's order summary for payment or, when started without one, acts as a
 * top-up screen. initAfterContent reads the "require" extra and picks the mode by whether
 * requireEntity ends up non-null; showRequireInfo fills the summary views. The pay button opens
 * RequireChoosePayChannel, and any CloseEvent on the EventBus finishes the screen; registration in
 * initAfterContent is paired with unregistration in onDestroy.
 */
package com.welsavia.modules.require.payWallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.RequireEntity;

import java.text.ParseException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayWalletActivity extends BaseActivity {
	@BindView(R.id.wallet_agree_pay)
	public TextView mAgreePay;
	@BindView(R.id.order_money)
	public TextView order_money;
	@BindView(R.id.order_total)
	public TextView order_total;
	@BindView(R.id.order_name)
	public TextView order_name;
	@BindView(R.id.order_type)
	public TextView order_type;
	@BindView(R.id.order_overtime)
	public TextView order_overtime;
	@BindView(R.id.margin_msg)
	public TextView margin_msg;

	/**
	 * Null in top-up mode; set only from the "require" extra.
	 */
	public RequireEntity requireEntity;
	/**
	 * Starts as "account" and nothing in this class reassigns it.
	 */
	public String paymentChannel = "account";


	private String defaultText = "";

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_wallet;
	}

	@Override
	public void initAfterContent() {
		super.initAfterContent();
		showHeaderBack(true);
		EventBusUtils.register(this);
		if(getIntent().hasExtra("require")){
			requireEntity = (RequireEntity) getIntent().getSerializableExtra("require");
			showRequireInfo(requireEntity);
			Logger.info("receive the require",requireEntity.toString());
		}

		// Order mode: the header action reads "pay later" and is bound to goBak, so it only closes
		// the screen; the pay button reads "pay now".
		if(requireEntity != null){
			setHeaderTitle("订单支付");
			setHeaderActionText("稍后付款");
			showHeaderAction(true);
			mAgreePay.setText("现在付款");
		}else{
			setHeaderTitle("充值");
		}

	}

	/**
	 * Both the total and the margin line show margin, so a margin of 200 reads as total 200 and
	 * margin 200. If daysBetween returns 3, over_day is filled with 3; a result of 0 switches to
	 * the hour count; a negative result shows "expired".
	 */
	private void showRequireInfo(RequireEntity requireEntity) {
		if(requireEntity.margin > 0){
			margin_msg.setVisibility(View.VISIBLE);
		}else {
			margin_msg.setVisibility(View.INVISIBLE);
		}
		order_total.setText("总计：" + requireEntity.margin + "元");
		order_money.setText("保证金：" + requireEntity.margin + "元");
		order_name.setText(requireEntity.name);
		String type;
		if (requireEntity.type == 1) {
			type = "招募创作人";
		} else {
			type = "征集作品";
		}
		order_type.setText(type);
		String deadLine = "";
		int dayBetween = 0;
		try {
			dayBetween = DateUtils.daysBetween(System.currentTimeMillis(), requireEntity.deadline);
			if(dayBetween == 0){
				deadLine = ResourceUtils.getFormattedString(R.string.over_hour, DateUtils.hoursBetween(System.currentTimeMillis(), requireEntity.deadline));
			}else {
				deadLine = ResourceUtils.getFormattedString(R.string.over_day, dayBetween);
			}
		} catch (ParseException e) {
			// After a ParseException dayBetween stays 0 and deadLine stays empty, so the overtime
			// line is set to an empty string.
			e.printStackTrace();
		}
		if(dayBetween < 0){
			order_overtime.setText("已过期");
		}else{
			order_overtime.setText(deadLine);

		}

	}

	/**
	 * The require goes along only in order mode; the chooser uses its presence to show the account
	 * row.
	 */
	@OnClick(R.id.wallet_agree_pay)
	public void chooiceChannel() {
		Logger.info("click", "选择支付方式");
		Intent paychannel = new Intent(PayWalletActivity.this,RequireChoosePayChannel.class);
		paychannel.putExtra("channel", paymentChannel);
		if(requireEntity != null){
			paychannel.putExtra("require", requireEntity);
		}
		startActivity(paychannel);

	}

	@OnClick({R.id.header_back_txt, R.id.header_action})
	public void goBak() {
		finish();
	}

	/**
	 * Any CloseEvent finishes this screen; RequireChoosePayChannel subscribes the same way, so one
	 * post closes both while both are alive.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CloseEvent event) {
		if (event != null) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
	}
}
