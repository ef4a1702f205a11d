/*
 * Lets the user top up their account. It reads a whole-number amount from the input field and
 * requires a channel chosen through ChoosePayChannelDialog. It then asks the backend to create a
 * charge and hands the returned charge to Ping++ to run the payment. The chosen channel arrives as
 * a PayChannelEvent on the EventBus, so the activity registers in initAfterContent and unregisters
 * in onDestroy. The payment outcome comes back through onActivityResult under
 * Pingpp.REQUEST_CODE_PAYMENT, where the "pay_result" text is mapped to a status code and then to
 * a message for the user.
 */
package com.welsavia.modules.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.event.PayChannelEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户充值
 */
public class AccountPaymentActivity extends BaseActivity implements View.OnClickListener {
    
    /************************** UI Binding  **************************/
    
    @BindView(R.id.pay_money) EditText pay_money;
    @BindView(R.id.choose_channel) TextView choose_channel;
    @BindView(R.id.btn_confirm_payment) Button btn_confirm_payment;
    @BindView(R.id.header_back_txt) TextView mTvBack;
    
    /************************** Object  **************************/

    public int amount = 0;
    /**
     * An empty string means no channel has been chosen yet; submitPayment refuses to submit until
     * onEventMainThread stores the code sent by the dialog.
     */
    public String payChannel = "";

    /************************** Should Override Methods of BaseActivity */
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_payment;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();

        setHeaderBackEnabled(true);
        // Registration has to happen before the dialog can be opened and post a PayChannelEvent,
        // otherwise the chosen channel would never reach payChannel.
        EventBusUtils.register(this);

        setHeaderTitle("充值");
        // The confirm and back clicks both go to this activity's onClick, which tells them apart
        // by view id.
        btn_confirm_payment.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
    }

    /**
     * CHECK PARAMS AND SUBMIT THE FORM
     */
    void submitPayment() {
        // An empty field is rejected before parsing, so the same prompt appears without reaching
        // the parse.
        if(TextUtils.isEmpty( pay_money.getText().toString())) {
            showMessage("请输入充值金额");
        } else {
            // Integer.parseInt accepts only whole-number text within int range. Input such as
            // "12.5", or a number above 2147483647, throws NumberFormatException, which is
            // treated as zero.
            try {
                amount = Integer.parseInt(pay_money.getText().toString());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            // Rejects zero and negative values such as "0" or "-5", which parse without error, as
            // well as any unparseable input that was turned into 0 above.
            if (amount < 1) {
                showMessage("请输入充值金额");
            } else if (payChannel.equals("")) {
                showMessage("请选择支付方式");
            } else {
                // Only the codes "wx" and "alipay" lead to a request; any other non-empty code
                // falls to default and nothing happens.
                switch (payChannel) {
                    case "wx":
                        requestRecharge("wx", amount);
                        Logger.info("支付", "选择了微信通道");
                        break;
                    case "alipay":
                        requestRecharge("alipay", amount);
                        Logger.info("支付", "选择了支付宝通道");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 请求充值
     * @param channel
     *        充值通道
     * @param amount
     *        充值金额
     */
    public void requestRecharge(String channel, int amount) {
        // Builds the request body: uid from the current session user, the channel code, the
        // integer amount as entered, and explicit null values for target_ids and target_type.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getUser().uid);
        params.put("channel", channel);
        params.put("amount", amount);
        params.put("target_ids", null);
        params.put("target_type", null);

        Logger.info("账户充值参数", new Gson().toJson(params));

        // createCharge on the user service produces the response. onNext casts it to CommonEntity
        // and passes it to handleResult.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getUserService().createCharge(params), new CommonObserver() {
            @Override
            public void onNext(Object object) {
                CommonEntity<Object> data = (CommonEntity) object;
                handleResult(data);
            }

            // When status is true, data.data is serialized back to JSON and given to
            // Pingpp.createPayment with this activity, and the result later returns in
            // onActivityResult. When status is false, the server's message is shown instead.
            public void handleResult(CommonEntity<Object> data) {
                super.onNext(data);
                Logger.info("Ping++ chagre对象", new Gson().toJson(data));
                if (data.status) {
                    // 将 charge 对象转为 json 后发起支付
                    Pingpp.createPayment(AccountPaymentActivity.this, new Gson().toJson(data.data));
                } else {
                    AccountPaymentActivity.this.showMessage(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are passed to the base observer and printed; this method shows no message
                // of its own.
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * 选择支付方式
     */
    @OnClick(R.id.choose_channel)
    void chooseChannel() {
        // The dialog is shown first. Its window attributes are then read, the width is set to the
        // display width, and the attributes are written back with setAttributes so the change
        // applies to the shown window.
        ChoosePayChannelDialog dialog = new ChoosePayChannelDialog(this, R.style.Dialog_Transparent_Theme);
        dialog.show();

        // 获取默认显示屏
        Display d = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        p.width = d.getWidth();  // 宽度设置为屏幕
        dialog.getWindow().setAttributes(p); // 设置生效

    }

    /**
     * Delivered on the main thread because it writes to choose_channel. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayChannelEvent event) {
        if (event != null) {
            payChannel = event.channel;
            updateChannelText(event.channel);
        }
    }

    /**
     * An unknown code leaves the label unchanged, even though onEventMainThread has already stored
     * that code in payChannel.
     */
    public void updateChannelText(String channelText) {
        switch (channelText) {
            case "wx":
                choose_channel.setText("微信");
                break;
            case "alipay":
                choose_channel.setText("支付宝");
                break;
            default:
                break;
        }
    }

    /************************** Life Cycle  **************************/
    @Override
    public void onClick(View v) {
        // Back finishes the activity without setting a result.
        switch (v.getId()) {
            case R.id.btn_confirm_payment:
                submitPayment();
                break;
            case R.id.header_back_txt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 重新设置确认支付按钮的点击监听
        btn_confirm_payment.setOnClickListener(this);
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled; any other result code returns without showing anything.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

                // Each of the three extras is logged only when it is non-empty.
                if(!StringUtils2.isEmpty(result)) {
                    Logger.info("支付结果信息 - result", result);
                }

                if (!StringUtils2.isEmpty(errorMsg)) {
                    Logger.info("支付结果信息 - errorMsg", errorMsg);
                }

                if (!StringUtils2.isEmpty(extraMsg)) {
                    Logger.info("支付结果信息 - extraMsg", extraMsg);
                }

                // -1 stands for any result text outside the four listed, and it matches no case in
                // the second switch, so no message is shown. For example, "cancel" becomes 2,
                // which shows the cancelled message.
                int status = -1;

                switch (result) {
                    case "success":
                        status = 0;
                        break;
                    case "invalid":
                        status = 3;
                        break;
                    case "fail":
                        status = 1;
                        break;
                    case "cancel":
                        status = 2;
                        break;
                    default:
                        break;
                }

                switch (status) {
                    case 0:
                        showMessage("支付成功，请稍后查询您的账户余额");
                        break;
                    case 1:
                        showMessage("支付失败，请重新尝试");
                        Logger.info("支付结果信息 - status", "付款失败");
                        break;
                    case 2:
                        showMessage("您已取消支付");
                        Logger.info("支付结果信息 - status", "用户取消付款");
                        break;
                    case 3:
                        showMessage("支付失败，未检测到微信支付控件");
                        Logger.info("支付结果信息 - status", "支付空间不存在");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering later
        // PayChannelEvents to the destroyed activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
