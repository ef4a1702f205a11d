/*
 * Shows an order summary for one require and starts payment through the selected channel:
 * "account" for the balance, or "alipay" or "wx" for a third-party charge. onCreate reads the
 * channel and the require from the intent and fills channel, targetIds, amount and the labels;
 * agreeToPay then branches on channel. The account branch queries the balance through a
 * BalanceQuerySubscriber, and the other two create an order through an OrderCreateSubscriber.
 * goToEnterPassword opens the password screen with the same require. Pingpp's payment result
 * returns through onActivityResult and is mapped to a status code, and a CloseEvent on the event
 * bus finishes this screen.
 */
package com.welsavia.modules.require.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.paypass.SetPayPasswordActivity;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.modules.wallet.AccountPaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RquireOrderInfoPay extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.dialog_order_channel_rel)
    public RelativeLayout dialog_order_channel_rel;

    @BindView(R.id.dialog_dismiss)
    public TextView dialog_dismiss;
    @BindView(R.id.btn_confirm)
    public TextView btn_confirm;

    @BindView(R.id.dialog_order_info)
    public TextView dialog_order_info;
    @BindView(R.id.dialog_order_channel)
    public TextView dialog_order_channel;
    @BindView(R.id.dialog_order_money)
    public TextView dialog_order_money;

    public Context context;
    /**
     * Defaults to "account" when the intent has no channel extra; agreeToPay does nothing for any
     * value other than "account", "alipay" or "wx".
     */
    public String channel = "account";

    Intent payIntent = new Intent();

    private RequireEntity requireEntity;
    /**
     * Holds at most one id, the require's id, which is cleared and set in onCreate.
     */
    private List<Integer> targetIds = new ArrayList<>();
    /**
     * Set from the require's margin; without a "require" extra it stays 0 and payByChannel sends
     * 0.
     */
    private int amount = 0;
    private String targetType = "";
    private Map<String, Object> params = new HashMap<>();
    ApiClient apiClient = ApiClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_require_order_pay);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        context = this;
        // The channel label is filled only when a channel extra exists; otherwise it keeps its
        // layout text while channel stays "account".
        if (getIntent().hasExtra("channel")) {
            channel = getIntent().getStringExtra("channel");
            updateChannel(channel);
        }

        if (getIntent().hasExtra("require")) {
            requireEntity = (RequireEntity) getIntent().getSerializableExtra("require");
            Log.i("付款详情页面", new Gson().toJson(requireEntity));
            targetType = "require";
            // The list is cleared before adding so it holds exactly the one require id.
            targetIds.clear();
            targetIds.add(requireEntity.id);
            amount = requireEntity.margin;
            dialog_order_info.setText(requireEntity.name);
            // The margin is shown with a yuan suffix; for example, a margin of 50 shows as "50元".
            dialog_order_money.setText(requireEntity.margin + "元");
        }

        dialog_dismiss.setOnClickListener(this);
        dialog_order_channel_rel.setOnClickListener(this);
    }

    public void payWithAccount() {
        // Queries the current user's balance on an IO thread and delivers the result on the main
        // thread to a subscriber that receives this activity.
        ApiClient.getInstance().getService().getBalance(UserManager.getCurrentUser().uid).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BalanceQuerySubscriber(this));
    }

    /**
     * The require extra is added only when one was loaded, so the password screen may start
     * without it.
     */
    final void goToEnterPassword() {
        Intent intent = new Intent(context, RequireEnterPaypassActivity.class);
        if (requireEntity != null)
            intent.putExtra("require", requireEntity);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_dismiss:
                finish();
                break;
            // Passes the current channel and require to the chooser and then finishes, so this
            // instance does not stay below it.
            case R.id.dialog_order_channel_rel:
                Intent choose = new Intent(context, RequireChoosePayChannel.class);
                choose.putExtra("channel", channel);
                if (requireEntity != null)
                    choose.putExtra("require", requireEntity);
                startActivity(choose);
                Log.i("click", "切换支付通道");
                finish();
                break;
        }
    }

    /**
     * Stores the channel and updates its label; "account" shows the user's cached balance, so a
     * balance of 12 shows "账户余额12元". An unrecognised channel is still stored, but the label is
     * left unchanged.
     */
    public void updateChannel(String channel) {
        this.channel = channel;
        if (channel.equals("account")) {
            dialog_order_channel.setText("账户余额" + UserManager.getCurrentUser().balance + "元");
        } else if (channel.equals("alipay")) {
            dialog_order_channel.setText("支付宝");
        } else if (channel.equals("wx")) {
            dialog_order_channel.setText("微信");
        }
    }

    @OnClick(R.id.btn_confirm)
    public void agreeToPay() {
        switch (channel) {
            case "account":
                payWithAccount();
                break;
            case "alipay":
                payByChannel("alipay", amount, targetIds);
                Log.i("支付", "选择了支付宝通道");
                break;
            case "wx":
                payByChannel("wx", amount, targetIds);
                Log.i("支付", "选择了微信通道");
                break;
            default:
                break;
        }
    }

    /**
     * Uses the parameters rather than the fields for channel, amount and ids; the target type sent
     * is always the literal "require".
     */
    public void payByChannel(String channel, int amount, List<Integer> targetIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getCurrentUser().uid);
        map.put("channel", channel);
        map.put("amount", amount);
        map.put("target_ids", targetIds);
        map.put("target_type", "require");
        apiClient.getService().createOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderCreateSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Pingpp's payment request code with RESULT_OK is handled; any other request or
        // result code is ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                Log.i("支付结果信息 - result", result);
                Log.i("支付结果信息 - errorMsg", errorMsg);
                Log.i("支付结果信息 - extraMsg", extraMsg);
                // Maps the result string to 0 for success, 1 for fail, 2 for cancel and 3 for
                // invalid; any other string leaves -1, which matches no case in the second switch.
                int status = -1;
                switch (result) {
                    case "success":
                        status = 0;
                        break;
                    case "fail":
                        status = 1;
                        break;
                    case "cancel":
                        status = 2;
                        break;
                    case "invalid":
                        status = 3;
                        break;
                    default:
                        break;
                }
                switch (status) {
                    case 0:
                        // Every registered CloseEvent handler receives this, and this activity's
                        // own onEventMainThread finishes it, while the require detail screen is
                        // opened.
                        EventBusUtils.post(new CloseEvent());
                        Intent intent = new Intent(RquireOrderInfoPay.this, RequireContentActivity.class);
                        // Reads the id from requireEntity, which is set only when the intent
                        // carried a "require" extra.
                        intent.putExtra("requireId", requireEntity.id);
                        startActivity(intent);
                        break;
                    case 1:
                        showToast("支付失败，请重新尝试");
                        Log.i("支付结果信息 - status", "付款失败");
                        break;
                    case 2:
                        showToast("您已取消支付");
                        Log.i("支付结果信息 - status", "用户取消付款");
                        // Only a cancel closes the page; fail and invalid leave it open so the
                        // user can try again.
                        finish();
                        break;
                    case 3:
                        showToast("支付失败，未检测到微信支付控件");
                        Log.i("支付结果信息 - status", "支付空间不存在");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 弹框提醒未设置支付密码、用户余额不足
     *
     * @param type 支付密码--pass,余额--money
     */
    public void showWarningDialog(String type) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_show_warning, null);
        Button dialog_go_pay = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button dialog_go_set_pay_pass = (Button) dialogView.findViewById(R.id.dialog_enter);
        TextView warning_msg = (TextView) dialogView.findViewById(R.id.warning_msg);
        // type must not be null; "money" offers a top-up, and every other value offers to set the
        // payment password.
        if (type.equals("money")) {
            dialog_go_pay.setText("更换支付方式");
            dialog_go_set_pay_pass.setText("充值");
            warning_msg.setText("您的余额不足，请到\"我的钱包\"\t充值，或者使用第三方支付！");
            payIntent = new Intent(RquireOrderInfoPay.this, AccountPaymentActivity.class);
        } else {
            dialog_go_pay.setText("取消");
            dialog_go_set_pay_pass.setText("设置密码");
            warning_msg.setText("设置支付密码后才能使用余额支付！");
            payIntent = new Intent(RquireOrderInfoPay.this, SetPayPasswordActivity.class);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        dialog_go_set_pay_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payIntent is read at click time, so the intent used is the one from the latest
                // showWarningDialog call.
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
        // Balances the register in onCreate, so no CloseEvent reaches the activity after it is
        // destroyed.
        EventBusUtils.unregister(this);
    }

    // 收到关闭事件时结束本页
    public void onEventMainThread(CloseEvent event) {
        // Any non-null CloseEvent closes this page, including the one this activity posts after a
        // successful payment.
        if (event != null) {
            finish();
        }
    }
}
