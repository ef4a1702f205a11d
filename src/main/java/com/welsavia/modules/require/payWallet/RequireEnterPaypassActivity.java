/*
 * Collects a six-digit payment password and pays for one requirement from the user's account
 * balance. The requirement arrives as the "require" intent extra during initAfterContent and sets
 * the id list and the amount. A confirm tap checks the input, then sends the ids, the amount, the
 * uid and the password to the balance-pay service, and the reply is handled on the main thread. A
 * success code posts a CloseEvent so subscribed pay screens finish along with this one, while a
 * low-balance code opens a top-up dialog. The class registers with the event bus during setup and
 * unregisters in onDestroy, so those two calls must stay paired.
 */
package com.welsavia.modules.require.payWallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.PasswordInputView;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.paypass.SetPayPasswordActivity;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.modules.wallet.AccountPaymentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequireEnterPaypassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * showWarningDialog assigns this before it shows its dialog, and the dialog's confirm button
     * starts whatever this holds at the moment of the click.
     */
    Intent nextIntent = new Intent();
    /**
     * Holds at most one id, the received requirement's, because readRequireExtra clears it before
     * adding. If the intent has no "require" extra, it stays empty and amount stays 0, and those
     * values are still sent if the user confirms.
     */
    private List<Integer> requireIds = new ArrayList<>();
    private int amount = 0;
    private Map<String, Object> params = new HashMap<>();
    private RequireEntity require;
    RetrofitClient api = RetrofitClient.getInstance();

    @BindView(R.id.dialog_dismiss)
    public TextView dialog_dismiss;

    @BindView(R.id.forget_paypass)
    public TextView forgot_paypass;

    @BindView(R.id.btn_to_three_step)
    public TextView confirm;

    @BindView(R.id.passwordInputView)
    public PasswordInputView passwordInputView;

    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_paypass;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        context = this;
        dialog_dismiss.setOnClickListener(this);
        confirm.setOnClickListener(this);
        forgot_paypass.setOnClickListener(this);
        // Runs during setup, so requireIds and amount are set before any confirm tap can read
        // them.
        readRequireExtra();
    }

    private void readRequireExtra() {
        if (getIntent().hasExtra("require")) {
            require = (RequireEntity) getIntent().getSerializableExtra("require");
            requireIds.clear();
            requireIds.add(require.id);
            // The requirement's margin is the amount sent to the server; for example, a margin of
            // 50 sends amount 50.
            amount = require.margin;

            Logger.info("输入账户密码页面", new Gson().toJson(require));
        } else {
            Logger.info("输入账户密码页", "no such require");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出输入支付密码页面
            case R.id.dialog_dismiss:
                finish();
                break;
            //跳转到设置密码页面
            case R.id.forget_paypass:
                // Opens password setup without finishing this screen, so the user can come back
                // here and enter the new password.
                startActivity(new Intent(this, SetPayPasswordActivity.class));
                break;
            //确认支付
            case R.id.btn_to_three_step:
                String password = passwordInputView.getText().toString();
                // Only input of exactly six characters is sent: "12345" shows the toast, while
                // "123456" goes on to payWithPassword.
                if (TextUtils.isEmpty(password) || password.length() != 6) {
                    showToast("请输入正确的支付密码！");
                } else {
                    payWithPassword(passwordInputView.getText().toString());
                }
                break;
        }
    }

    private void payWithPassword(String password) {
        // Builds a fresh map on each attempt, so nothing from an earlier request carries over into
        // a retry.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getUser().uid);
        params.put("pay_pass", password);
        params.put("amount", amount);
        params.put("require_ids", requireIds);

        //不在日志中输出支付密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("pay_pass");
        Logger.info("余额支付params", new Gson().toJson(logParams));

        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // handleResult changes views and shows dialogs.
        api.getShopService().payByBalance(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonEntity>() {

                    @Override
                    public void onNext(CommonEntity result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.info("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and reported to the user; the entered password and
                        // the screen stay as they are.
                        dismissLoadingDialog();
                        Logger.info("onError", e.getMessage());
                        showToast("支付失败，请稍后重试");
                    }

                    // With status false the server message is shown. With status true, 1001 offers
                    // a top-up, 1002 clears the input for another try, 1000 closes the pay screens,
                    // and any other code shows the message.
                    public void handleResult(CommonEntity result) {
                        dismissLoadingDialog();
                        Logger.info("onNext", new Gson().toJson(result));
                        if (result.isStatus()) {
                            switch (result.getCode()) {
                                case 1000: //支付成功，关闭整个支付流程
                                    // Posting before finishing lets event-bus subscribers such as
                                    // RquireOrderInfoPay close as well, so the whole pay flow ends
                                    // and not just this screen.
                                    EventBusUtils.post(new CloseEvent());
                                    finish();
                                    break;
                                case 1001: //余额不足
                                    showWarningDialog("money");
                                    break;
                                case 1002: //支付密码错误
                                    // Clearing the field means the next confirm tap needs a fresh
                                    // six-digit entry.
                                    passwordInputView.setText("");
                                    DialogUtils.showTipDialog(RequireEnterPaypassActivity.this, "支付密码错误，请重新输入");
                                    break;
                                default:
                                    showToast(result.getMsg());
                                    break;
                            }
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds a two-button dialog from dialog_show_warning. The type "money" sets up a recharge
     * prompt that leads to AccountPaymentActivity, and any other type sets up a set-password
     * prompt that leads to SetPayPasswordActivity.
     */
    public void showWarningDialog(final String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_warning, null);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button enter = (Button) view.findViewById(R.id.dialog_enter);
        TextView msg = (TextView) view.findViewById(R.id.warning_msg);
        if (type.equals("money")) {
            cancel.setText(ResourceUtils.getString(R.string.change_pay));
            enter.setText(ResourceUtils.getString(R.string.recharge));
            msg.setText(ResourceUtils.getString(R.string.balance_insufficient_top_up_hint));
            nextIntent = new Intent(this, AccountPaymentActivity.class);
        } else {
            cancel.setText(ResourceUtils.getString(R.string.cancel));
            enter.setText(ResourceUtils.getString(R.string.set_password));
            msg.setText(ResourceUtils.getString(R.string.set_password_used_hint));
            nextIntent = new Intent(this, SetPayPasswordActivity.class);
        }

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Logger.info("确定", "1");
                // Starts the screen chosen above, while this password screen stays open behind it.
                startActivity(nextIntent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Logger.info("取消", "2");
                // Cancelling here also finishes this password screen, unlike the same dialog on
                // the order summary screen.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initAfterContent, so the event bus stops holding this
        // finished activity.
        EventBusUtils.unregister(this);
    }
}
