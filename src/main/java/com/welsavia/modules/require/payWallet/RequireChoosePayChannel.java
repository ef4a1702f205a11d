/*
 * Lets the user pick one of three channel strings ("account", "alipay", "wx") and shows a marker
 * on the choice. On any tap it forwards the choice to RquireOrderInfoPay and closes itself.
 * onCreate registers for CloseEvent, routes four views to onClick and clears the markers;
 * initPaymentInfo then shows the balance and applies the incoming channel. selectChannel is the
 * one place where paymentChannel and the markers change together.
 */
package com.welsavia.modules.require.payWallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.RequireEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Payment channel chooser. It shows dialog_choose_pay and passes the choice on to
 * RquireOrderInfoPay together with any "require" extra.
 */
public class RequireChoosePayChannel extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.dialog_dismiss)
	public TextView dialog_dismiss;

	@BindView(R.id.dialog_choice_account)
	public TextView dialog_choice_account;

	@BindView(R.id.dialog_choice_account_money)
	public TextView dialog_choice_account_money;

	@BindView(R.id.dialog_choice_account_active)
	public TextView dialog_choice_account_active;

	@BindView(R.id.rel_account)
	public RelativeLayout rel_account;

	@BindView(R.id.dialog_choice_alibaba)
	public TextView dialog_choice_alibaba;

	@BindView(R.id.dialog_choice_alibaba_active)
	public TextView dialog_choice_alibaba_active;

	@BindView(R.id.dialog_choice_wechat)
	public TextView dialog_choice_wechat;
	@BindView(R.id.dialog_choice_wechat_active)
	public TextView dialog_choice_wechat_active;

	/**
	 * Same object as this; used as the Intent's source context.
	 */
	public Context context;
	private RequireEntity requireEntity;
	public String paymentChannel = "account";

	@Override
	public int getLayoutId() {
		return R.layout.dialog_choose_pay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity.onCreate inflates getLayoutId() and binds the fields.
		super.onCreate(savedInstanceState);
		EventBusUtils.register(this);
		context = this;
		// All four listeners go to onClick, which launches the order screen after its switch for
		// every view, so dialog_dismiss passes on the channel unchanged.
		dialog_dismiss.setOnClickListener(this);
		dialog_choice_wechat.setOnClickListener(this);
		dialog_choice_alibaba.setOnClickListener(this);
		dialog_choice_account.setOnClickListener(this);
		// Start with no marker shown; initPaymentInfo then marks the channel passed in.
		hideChannelMarkers();
		initPaymentInfo();

	}

	private void initPaymentInfo() {
		// Reads the balance from the current UserSession user each time the screen opens.
		dialog_choice_account_money.setText(UserSession.getUser().balance + "元");
		if(this.getIntent().hasExtra("channel")){
			paymentChannel = getIntent().getStringExtra("channel");
			selectChannel(paymentChannel);
		}
		// Only the order flow makes the account row visible here; without a require its visibility
		// comes from the layout.
		if(this.getIntent().hasExtra("require")){
			rel_account.setVisibility(View.VISIBLE);
			requireEntity = (RequireEntity) this.getIntent().getSerializableExtra("require");
			Logger.info("选择支付渠道页面",new Gson().toJson(requireEntity));
		}
	}

	/**
	 * Example: tapping dialog_choice_alibaba sets paymentChannel to "alipay" and shows its marker,
	 * then sends "alipay" as the channel extra with any require. finish() removes the chooser, so
	 * going back skips it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_choice_account:
				selectChannel("account");
				break;
			case R.id.dialog_choice_alibaba:
				selectChannel("alipay");
				break;
			case R.id.dialog_choice_wechat:
				selectChannel("wx");
				break;
		}
			Intent intent = new Intent(context, RquireOrderInfoPay.class);
			intent.putExtra("channel", paymentChannel);
			if(requireEntity != null){
				intent.putExtra("require", requireEntity);
			}
		  this.startActivity(intent);
		  this.finish();
	}

	/**
	 * Hides all markers first, so at most one is visible. An unknown string is still stored in
	 * paymentChannel but shows no marker.
	 */
	private void selectChannel(String Channel) {
		paymentChannel = Channel;
		hideChannelMarkers();
		switch (Channel) {
			case "account":
				dialog_choice_account_active.setVisibility(View.VISIBLE);
				break;
			case "alipay":
				dialog_choice_alibaba_active.setVisibility(View.VISIBLE);
				break;
			case "wx":
				dialog_choice_wechat_active.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}

	// hides the selection markers of all payment channels
	private void hideChannelMarkers() {
		dialog_choice_account_active.setVisibility(View.INVISIBLE);
		dialog_choice_alibaba_active.setVisibility(View.INVISIBLE);
		dialog_choice_wechat_active.setVisibility(View.INVISIBLE);
	}

	/**
	 * Finishes on any CloseEvent, the same as PayWalletActivity, so a single post closes both
	 * screens while they are open.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CloseEvent event) {
		if (event != null) {
			finish();
		}
	}
	/**
	 * Matches the register call in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
	}
}
