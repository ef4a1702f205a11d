/*
 * Shows a payment summary for one requirement and starts payment through the chosen channel. The
 * "channel" and "require" intent extras set the channel label, the amount and the ids during
 * initAfterContent. For the balance channel, the confirm button first checks whether the user has
 * a pay password. For WeChat or Alipay, it asks the server for a charge and hands that charge to
 * the Ping++ SDK, whose outcome comes back through onActivityResult. A CloseEvent from the
 * password screen finishes this activity, and tapping the channel row passes the current channel
 * and requirement to RequireChoosePayChannel before closing this screen.
 */
package com.welsavia.modules.require.payWallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.paypass.SetPayPasswordActivity;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.modules.wallet.AccountPaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RquireOrderInfoPay extends BaseActivity implements View.OnClickListener {

    public static final String RECHARGE_URL =RetrofitClient.baseUrl+"app/deal/recharge";
    /**
     * showWarningDialog sets this before it shows its dialog, and the dialog's confirm button
     * starts it.
     */
    Intent nextIntent = new Intent();

    /**
     * Defaults to balance payment. The values "account", "wx" and "alipay" each select a branch in
     * agreeToPay, and any other value makes a confirm tap do nothing.
     */
    public String channel = "account";
    /**
     * Filled with the single requirement id from the intent. With no "require" extra it stays
     * empty and amount stays 0, and those are the values createPayment would send.
     */
    private List<Integer> requireIds = new ArrayList<>();
    private int amount = 0;
    private String targetType = "";
    private Map<String, Object> params = new HashMap<>();
    private RequireEntity require;

    RetrofitClient api = RetrofitClient.getInstance();

    @BindView(R.id.dialog_order_channel_rel) public RelativeLayout dialog_order_channel_rel;
    @BindView(R.id.dialog_dismiss) public TextView dialog_dismiss;
    @BindView(R.id.btn_confirm) public TextView btn_confirm;
    @BindView(R.id.dialog_order_info) public TextView dialog_order_info;
    @BindView(R.id.dialog_order_channel) public TextView dialog_order_channel;
    @BindView(R.id.dialog_order_money) public TextView dialog_order_money;

    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_require_order_pay;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();

        EventBusUtils.register(this);
        context = this;
        // Without a "channel" extra, setChannel is never called, so the label keeps its layout
        // text while channel stays "account".
        if (getIntent().hasExtra("channel")) {
            channel = getIntent().getStringExtra("channel");
            setChannel(channel);
        }
        if (getIntent().hasExtra("require")) {
            require = (RequireEntity)getIntent().getSerializableExtra("require");
            Logger.info("付款详情页面", new Gson().toJson(require));
            targetType = "require";
            requireIds.clear();
            requireIds.add(require.id);
            amount = require.margin;

            dialog_order_info.setText(require.name);
            // The margin is shown with the yuan suffix, so a margin of 50 displays "50元", and the
            // same value becomes the amount charged.
            dialog_order_money.setText(require.margin+"元");
        }

        dialog_dismiss.setOnClickListener(this);
        // The confirm button gets no listener here; its binding class routes taps to agreeToPay.
        dialog_order_channel_rel.setOnClickListener(this);

    }

    //检查用户是否设置过支付密码,以选择合适的支付流程
    public void checkPayPassword() {
        // The reply is handled on the main thread because both outcomes either start an activity
        // or show a dialog.
        RetrofitClient.getInstance().getShopService().checkPayPassword(UserSession.getUser().uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity result) {
                        handleCheckResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.info("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("onError", new Gson().toJson(e));
                        ToastUtils.show("网络异常，请重新尝试");
                    }

                    public void handleCheckResult(CommonEntity<Boolean> result) {
                        Logger.info("检查用户是否设置支付密码", new Gson().toJson(result));
                        // A false status means the check itself failed, so only its message is
                        // shown; data is read only when the status is true.
                        if (result.status) {
                            if (result.getData()) { //已经设置支付密码，跳转到支付密码输入界面
                                openEnterPaypass();
                            } else {//没有设置支付密码，引导用户设置支付密码
                                // Any type other than "money" selects the set-password prompt, so
                                // "noPayPass" leads to SetPayPasswordActivity.
                                showWarningDialog("noPayPass");
                            }
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Passes the requirement along so the password screen can rebuild the same id list and amount.
     * Without it, that screen would send an empty list and amount 0.
     */
    private void openEnterPaypass() {
        Intent intent = new Intent(context, RequireEnterPaypassActivity.class);
        if (null != require)
            intent.putExtra("require", require);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_dismiss:
                finish();
                break;
            case R.id.dialog_order_channel_rel:
                // The current channel and requirement travel with the intent, and this screen
                // finishes right after starting the chooser, so it is not left on the stack
                // beneath it.
                Intent intent = new Intent(context, RequireChoosePayChannel.class);
                intent.putExtra("channel", channel);
                if (null != require)
                    intent.putExtra("require", require);
                startActivity(intent);
                Logger.info("click", "切换支付通道");
                finish();
                break;
        }
    }

    /**
     * Any value other than the three known channels updates the field but leaves the label as it
     * was.
     */
    public void setChannel(String channel) {
        this.channel = channel;
        if (channel.equals("account")) {
            // For example, a balance of 20 shows "账户余额20元".
            String balance = "账户余额" + UserSession.getUser().balance + "元";
            dialog_order_channel.setText(balance);
        } else if (channel.equals("alipay")) {
            dialog_order_channel.setText(ResourceUtils.getString(R.string.alipay));
        } else if (channel.equals("wx")) {
            dialog_order_channel.setText(ResourceUtils.getString(R.string.wechat));
        }
    }

    @OnClick(R.id.btn_confirm)
    public void agreeToPay() {
        // WeChat and Alipay share createPayment and differ only in the channel string sent to the
        // server.
        switch (channel) {
            case "account": //账户余额,判断用户是否绑定了支付密码,然后做不同的跳转
                checkPayPassword();
                break;
            case "wx": //微信支付
                createPayment(channel, amount, requireIds);
                Logger.info("支付", "选择了微信通道");
                break;
            case "alipay": //支付宝通道
                createPayment(channel, amount, requireIds);
                Logger.info("支付", "选择了支付宝通道");
                break;
        }
    }


    //拿到 charge 对象,拉起Ping++ 支付SDK
    public void createPayment(String channel, int amount, List<Integer> requireIds) {
        // Builds a new map for each call. The requirement ids are sent as target_ids, and
        // target_type is always "require".
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getUser().uid);
        params.put("channel", channel);
        params.put("amount", amount);
        params.put("target_ids", requireIds);
        params.put("target_type", "require");

        api.getShopService().createCharge(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity result) {
                        handlePaymentResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.info("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("onError", e.getMessage());
                        showToast("支付失败，请重新尝试");
                    }

                    public void handlePaymentResult(CommonEntity result) {
                        Logger.info("Ping++ chagre对象", new Gson().toJson(result));
                        if (result.status) {
                            // The charge data is turned back into a JSON string for the SDK, and
                            // the SDK's outcome returns through onActivityResult with
                            // Pingpp.REQUEST_CODE_PAYMENT.
                            Pingpp.createPayment(RquireOrderInfoPay.this, new Gson().toJson(result.data)); //拉起ping++ SDK 收银台
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Ping++ checkout results that come back with RESULT_OK are read; any other request
        // code or result code is ignored here.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                Logger.info("支付结果信息 - result", result);
                Logger.info("支付结果信息 - errorMsg", errorMsg);
                Logger.info("支付结果信息 - extraMsg", extraMsg);
                // Maps the SDK's pay_result string to a number: "success" gives 0, "fail" 1,
                // "cancel" 2 and "invalid" 3, and any other value stays -1.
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
                }
                // Only 1, 2 and 3 act. Success (0) and unknown results (-1) show nothing and leave
                // the screen open, and only cancel finishes it.
                switch (status) {
                    case 1:
                        showToast("支付失败，请重新尝试");
                        Logger.info("支付结果信息 - status", "付款失败");
                        break;
                    case 2:
                        showToast("您已取消支付");
                        Logger.info("支付结果信息 - status", "用户取消付款");
                        finish();
                        break;
                    case 3:
                        showToast("支付失败，未检测到微信支付控件");
                        Logger.info("支付结果信息 - status", "支付空间不存在");
                        break;
                }
            }
        }
    }

    /**
     * Same dialog as on the password screen, except that cancel here only dismisses it and keeps
     * this summary open for another choice.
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
                startActivity(nextIntent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Logger.info("取消", "2");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initAfterContent, so the event bus stops delivering to
        // this finished activity.
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread when the password screen posts a CloseEvent after a successful
     * balance payment, so this summary closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        if (event != null) {
            finish();
        }
    }

}
