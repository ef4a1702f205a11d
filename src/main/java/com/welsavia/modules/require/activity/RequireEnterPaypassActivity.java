/*
 * Collects a six-character payment password and submits a balance payment for the one require
 * passed in the launching intent. onCreate binds the views, registers with the event bus and calls
 * loadRequire, which makes the require's id the only entry of requireIds and its margin the
 * amount. submitPayment sends those two fields, the current user's uid and the password once the
 * confirm button's length check passes. The request runs on an IO thread, and its result reaches a
 * BalancePaySubscriber on the main thread. showWarningDialog sets the shared payIntent field,
 * which the dialog's confirm button later launches.
 */
package com.welsavia.modules.require.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.PasswordInputView;
import com.welsavia.common.utils.UserManager;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.paypass.SetPayPasswordActivity;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.modules.wallet.AccountPaymentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequireEnterPaypassActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.dialog_dismiss)
    public TextView dialog_dismiss;
    @BindView(R.id.forget_paypass)
    public TextView forgot_paypass;
    @BindView(R.id.btn_to_three_step)
    public TextView confirm;
    @BindView(R.id.passwordInputView)
    public PasswordInputView passwordInputView;
    public Context context;
    /**
     * Replaced on every showWarningDialog call; the dialog's enter button starts whatever this
     * holds at the moment it is clicked.
     */
    Intent payIntent = new Intent();
    RequireEntity requireEntity;
    /**
     * Holds at most one id, because loadRequire clears the list before adding.
     */
    private List<Integer> requireIds = new ArrayList<>();
    /**
     * Stays 0 when the intent has no "require" extra; submitPayment then sends amount 0 with an
     * empty id list.
     */
    private int amount = 0;
    private Map<String, Object> params = new HashMap<>();
    ApiClient apiClient = ApiClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_paypass);
        // Must run before the listener calls below, because the @BindView fields are only assigned
        // by this call.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBusUtils.register(this);
        context = this;

        dialog_dismiss.setOnClickListener(this);
        confirm.setOnClickListener(this);
        forgot_paypass.setOnClickListener(this);
        loadRequire();
    }

    private void loadRequire() {
        if (getIntent().hasExtra("require")) {
            requireEntity = (RequireEntity) getIntent().getSerializableExtra("require");

            // Clearing first keeps the list at a single id even if loadRequire runs more than
            // once.
            requireIds.clear();
            requireIds.add(requireEntity.id);
            amount = requireEntity.margin;

            Log.i("输入账户密码页面", new Gson().toJson(requireEntity));
        } else Log.i("输入账户密码页", "no such require");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_dismiss:
                finish();
                break;
            case R.id.forget_paypass:
                startActivity(new Intent(this, SetPayPasswordActivity.class));
                break;
            case R.id.btn_to_three_step:
                // An empty entry or any length other than six, such as five digits, shows a toast
                // and sends nothing; only an exactly six-character entry reaches submitPayment.
                String pay_pass = passwordInputView.getText().toString();
                if (TextUtils.isEmpty(pay_pass) || pay_pass.length() != 6) {
                    showToast("请输入正确的支付密码！");
                    break;
                } else {
                    String password = passwordInputView.getText().toString();
                    submitPayment(password);
                    break;
                }
        }
    }

    /**
     * 使用余额支付
     *
     * @param payPassword
     */
    private void submitPayment(String payPassword) {
        // Builds a fresh request map for each submission from the current uid, the password,
        // amount and requireIds.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getCurrentUser().uid);
        map.put("pay_pass", payPassword);
        map.put("amount", amount);
        map.put("require_ids", requireIds);
        // Copies the request so the password can be removed from the logged JSON while map still
        // sends it.
        Map<String, Object> logParams = new HashMap<>(map);
        logParams.remove("pay_pass");
        Log.i("余额支付params", new Gson().toJson(logParams));
        // Subscribing on an IO thread keeps the network call off the UI thread; observing on the
        // main thread lets the subscriber, which receives this activity, work with views.
        apiClient.getService().pay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BalancePaySubscriber(this));
    }

    /**
     * 弹框提醒未设置支付密码、用户余额不足
     *
     * @param type 支付密码--pass, 余额--money
     */
    public void showWarningDialog(String type) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_show_warning, null);
        Button dialog_go_pay = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button dialog_go_set_pay_pass = (Button) dialogView.findViewById(R.id.dialog_enter);
        TextView warning_msg = (TextView) dialogView.findViewById(R.id.warning_msg);
        // type must not be null; "money" gets the top-up variant, and every other value, including
        // "pass", gets the set-password variant.
        if (type.equals("money")) {
            dialog_go_pay.setText("更换支付方式");
            dialog_go_set_pay_pass.setText("充值");
            warning_msg.setText("您的余额不足，请到\"我的钱包\"\t充值，或者使用第三方支付！");
            payIntent = new Intent(RequireEnterPaypassActivity.this, AccountPaymentActivity.class);
        } else {
            dialog_go_pay.setText("取消");
            dialog_go_set_pay_pass.setText("设置密码");
            warning_msg.setText("设置支付密码后才能使用余额支付！");
            payIntent = new Intent(RequireEnterPaypassActivity.this, SetPayPasswordActivity.class);
        }
        // The dialog is built after the texts and payIntent are set; the button bound to
        // dialog_cancel only dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        dialog_go_set_pay_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payIntent is read when the button is clicked, not when the dialog is built.
                startActivity(payIntent);
                dialog.dismiss();
            }
        });
        dialog_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
