/*
 * A bottom-aligned dialog from which the user picks a payment channel. Tapping the "alipay" or
 * "wx" row marks that row, posts a PayChannelEvent with the code and closes the dialog;
 * AccountPaymentActivity receives the event and stores the code. Tapping the "account" row only
 * marks that row and posts nothing. The dismiss row will not close the dialog while "account" is
 * still selected.
 */
package com.welsavia.modules.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.event.PayChannelEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ToastUtils;

/**
 * 选择支付方式
 */

public class ChoosePayChannelDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.choose_channel_title) public TextView choose_channel_title;
    @BindView(R.id.dialog_dismiss) public TextView dialog_dismiss;
    @BindView(R.id.dialog_choice_account) public TextView dialog_choice_account;
    @BindView(R.id.dialog_choice_account_money) public TextView dialog_choice_account_money;
    @BindView(R.id.dialog_choice_account_active) public TextView dialog_choice_account_active;
    @BindView(R.id.dialog_choice_alibaba) public TextView dialog_choice_alibaba;
    @BindView(R.id.dialog_choice_alibaba_active) public TextView dialog_choice_alibaba_active;
    @BindView(R.id.dialog_choice_wechat) public TextView dialog_choice_wechat;
    @BindView(R.id.dialog_choice_wechat_active) public TextView dialog_choice_wechat_active;
    
    public Activity activity;
    /**
     * Starts as "account", so the dismiss row shows a toast until another row is picked. Tapping
     * outside still cancels the dialog, because setCanceledOnTouchOutside is true.
     */
    public String selectedChannel = "account";

    public ChoosePayChannelDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pay);
        // Binding has to follow setContentView, because the views are looked up in the dialog's
        // content. The later steps all use the bound fields.
        ButterKnife.bind(this);
        // Posts the dialog object itself on the EventBus, so any subscriber to
        // ChoosePayChannelDialog receives this instance.
        EventBusUtils.post(this);
        choose_channel_title.setText("支付方式");

        setupWindow();
        bindClickListeners();
        setCanceledOnTouchOutside(true);
    }

    private void bindClickListeners() {
        dialog_choice_alibaba.setOnClickListener(this);
        dialog_choice_wechat.setOnClickListener(this);
        dialog_choice_account.setOnClickListener(this);
        dialog_dismiss.setOnClickListener(this);
    }

    private void setupWindow() {
        // Bottom gravity here, together with the full-width setting in
        // AccountPaymentActivity.chooseChannel, places the dialog along the bottom edge of the
        // screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_dismiss:
                // "account" is treated as no real choice, so dismissing is blocked until the user
                // picks "alipay" or "wx".
                if (selectedChannel.equals("account")) {
                    ToastUtils.show("请选择一个支付方式");
                } else {
                    dismiss();
                }
                break;
            case R.id.dialog_choice_account:
                selectChannel("account");
                break;
            case R.id.dialog_choice_alibaba:
                selectChannel("alipay");
                // selectChannel runs first so that selectedChannel already holds "alipay" when the
                // event is built.
                EventBusUtils.post(new PayChannelEvent(selectedChannel));
                dismiss();
                break;
            case R.id.dialog_choice_wechat:
                selectChannel("wx");
                EventBusUtils.post(new PayChannelEvent(selectedChannel));
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 选中支付渠道时
     * @param channel
     *        支付渠道
     */
    private void selectChannel(String channel) {
        // All three markers are hidden first, so after this call exactly one is visible for each
        // of the three known codes. An unknown code leaves none visible.
        selectedChannel = channel;
        resetChannelIndicators();
        switch (channel) {
            case "alipay":
                dialog_choice_alibaba_active.setVisibility(View.VISIBLE);
                break;
            case "wx":
                dialog_choice_wechat_active.setVisibility(View.VISIBLE);
                break;
            case "account":
                dialog_choice_account_active.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void resetChannelIndicators() {
        dialog_choice_account_active.setVisibility(View.INVISIBLE);
        dialog_choice_alibaba_active.setVisibility(View.INVISIBLE);
        dialog_choice_wechat_active.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        EventBusUtils.unregister(this);
    }
}
