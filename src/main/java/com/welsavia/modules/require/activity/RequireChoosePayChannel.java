/*
 * Shows a pay-channel picker with three options (account balance, Alipay, WeChat) and passes the
 * chosen channel on to RquireOrderInfoPay. onCreate binds the views, registers for events and
 * hides every indicator. initData then preselects a channel from the intent and keeps any
 * RequireEntity that was passed in. A tap on any of the four registered views, dialog_dismiss
 * included, starts RquireOrderInfoPay with the current channel and the entity if present, then
 * finishes this screen. A CloseEvent also finishes it.
 */
package com.welsavia.modules.require.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.RequireEntity;

public class RequireChoosePayChannel extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.dialog_choice_account)
    public TextView dialog_choice_account;
    @BindView(R.id.dialog_choice_alibaba)
    public TextView dialog_choice_alibaba;
    @BindView(R.id.dialog_choice_wechat)
    public TextView dialog_choice_wechat;
    @BindView(R.id.dialog_dismiss)
    public TextView dialog_dismiss;
    @BindView(R.id.dialog_choice_account_active)
    public TextView dialog_choice_account_active;
    @BindView(R.id.dialog_choice_alibaba_active)
    public TextView dialog_choice_alibaba_active;
    @BindView(R.id.dialog_choice_wechat_active)
    public TextView dialog_choice_wechat_active;
    @BindView(R.id.dialog_choice_account_money)
    public TextView dialog_choice_account_money;
    @BindView(R.id.rel_account)
    public RelativeLayout rel_account;

    /**
     * Holds one of "account", "alipay" or "wx". It defaults to account, but no indicator shows for
     * it unless the intent carries a channel or the user taps.
     */
    public String channel = "account";
    private RequireEntity requireEntity;

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pay);
        // Must run before any view field is used. Until then the @BindView fields are null.
        ButterKnife.bind(this);
        // Registering here is what lets onEventMainThread receive CloseEvent.
        EventBusUtils.register(this);
        context = this;
        dialog_dismiss.setOnClickListener(this);
        dialog_choice_wechat.setOnClickListener(this);
        dialog_choice_alibaba.setOnClickListener(this);
        dialog_choice_account.setOnClickListener(this);

        // All three indicators start invisible, so only the one set by initData or onClick is ever
        // shown.
        resetChannelIndicators();
        initData();
    }

    private void initData() {
        // Shows the balance with the yuan sign appended, so a balance of 12.5 reads "12.5元".
        // getCurrentUser must return a user at this point.
        dialog_choice_account_money.setText(UserManager.getCurrentUser().balance + "元");

        if (getIntent().hasExtra("channel")) {
            channel = getIntent().getStringExtra("channel");
            selectChannel(channel);
        }

        // The balance row rel_account is made visible only when a require entity is passed. The
        // entity is kept so that onClick can forward it.
        if (getIntent().hasExtra("require")) {
            rel_account.setVisibility(View.VISIBLE);
            requireEntity = (RequireEntity) getIntent().getSerializableExtra("require");

            Log.i("选择支付渠道页面", new Gson().toJson(requireEntity));
        }
    }

    @Override
    public void onClick(View v) {
        // dialog_dismiss matches no case, so it goes straight to the navigation below with the
        // channel unchanged.
        switch (v.getId()) {
            case R.id.dialog_choice_account:
                channel = "account";
                selectChannel(channel);
                break;
            case R.id.dialog_choice_alibaba:
                channel = "alipay";
                selectChannel(channel);
                break;
            case R.id.dialog_choice_wechat:
                channel = "wx";
                selectChannel(channel);
                break;
        }

        // This runs for every click, so the next screen always gets a channel. The entity is added
        // only when one came in with the intent.
        Intent intent = new Intent(context, RquireOrderInfoPay.class);
        intent.putExtra("channel", channel);
        if (requireEntity != null)
            intent.putExtra("require", requireEntity);

        startActivity(intent);
        finish();
    }

    /**
     * Sets the field, clears all indicators, then shows the one for the given channel. An
     * unrecognised string leaves all three hidden.
     */
    private void selectChannel(String channel) {
        this.channel = channel;
        resetChannelIndicators();

        switch (channel) {
            case "account":
                dialog_choice_account_active.setVisibility(View.VISIBLE);
                break;
            case "alipay":
                dialog_choice_alibaba_active.setVisibility(View.VISIBLE);
                break;
            case "wx":
                dialog_choice_wechat_active.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetChannelIndicators() {
        dialog_choice_account_active.setVisibility(View.INVISIBLE);
        dialog_choice_alibaba_active.setVisibility(View.INVISIBLE);
        dialog_choice_wechat_active.setVisibility(View.INVISIBLE);
    }

    /**
     * The event bus calls this on the main thread, and any non-null CloseEvent finishes the
     * screen.
     */
    public void onEventMainThread(CloseEvent event) {
        if (event != null) {
            finish();
        }
    }
}
