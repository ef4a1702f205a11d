/*
 * Collects a withdrawal request on a form screen. The available balance arrives as an int intent
 * extra, and the user types the amount, card number, card holder name and mobile. Tapping apply
 * runs validateForm, which copies the four texts into fields that submitRequest then puts into the
 * shared params map, so validation must run first. The request goes through
 * HttpUtils.subscribeThrottled to the user DAO's applyWithdrawal. A true status shows a toast and
 * closes the screen, while an error or false status only hides the loading indicator.
 */
package com.welsavia.modules.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.edTxt_withdrawal_apply_money)
    EditText edTxt_card_money;
    @BindView(R.id.edTxt_withdrawal_card_number)
    EditText edTxt_card_number;
    @BindView(R.id.edTxt_withdrawal_card_username)
    EditText edTxt_card_username;
    @BindView(R.id.edTxt_withdrawal_mobile)
    EditText edTxt_mobile;

    Context context;
    /**
     * Whole-unit balance read from the intent extra. It is 0 when the extra is absent, so any
     * positive amount then fails validation.
     */
    private int available = 0;
    private String mobile;
    private String cardNumber;
    private String cardUsername;
    private String money;
    /**
     * The same map is reused across submissions, and each submitRequest overwrites the same six
     * keys.
     */
    private Map<String, Object> params = new HashMap<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setBackEnabled(true);
        context = this;
        setHeaderTitle("提现");
        available = getIntent().getIntExtra("available",0);
        edTxt_card_money.setHint("在此输入提现金额 (可提现"+available+"元)");

        // Pre-fills the mobile only for a logged-in user, and the field stays editable before
        // validation reads it.
        if(UserSession.isLoggedIn()){
            edTxt_mobile.setText(UserSession.getUser().mobile);
        }
    }

    @OnClick(R.id.header_back_txt)
    public void goBack(){
        finish();
    }

    @OnClick(R.id.btn_withdrawal_apply)
    public void submit(){
        if (validateForm()){
            submitRequest();
        }else {
            Logger.info("test","表单参数验证没通过1");
        }
    }

    private void submitRequest() {
        params.put("uid", UserSession.getUser().uid);
        params.put("mobile", mobile);
        // The channel is fixed for every request, and the amount is sent as the raw text from the
        // form.
        params.put("channel", "unionpay");
        params.put("acctNo", cardNumber);
        params.put("username", cardUsername);
        params.put("amount", money);
        Logger.info("申请提现params", new Gson().toJson(params));
        showLoading("正在提交申请");
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getUserDao().applyWithdrawal(params), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((CommonEntity) o);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                WithdrawalActivity.this.hideLoading();
                e.printStackTrace();
            }

            // Called from onNext with the cast body. Only a true status closes the screen, so on a
            // false status the form stays filled for another attempt.
            public void handleResponse(CommonEntity<Object> result){
                super.onNext(result);
                WithdrawalActivity.this.hideLoading();
                Logger.info("申请提现结果",new Gson().toJson(result));
                if (result.status){
                    WithdrawalActivity.this.showToast("申请提现成功，请等待审核通过");
                    WithdrawalActivity.this.finish();
                }else {
                    WithdrawalActivity.this.hideLoading();
                }
            }
        });
    }

    private boolean validateForm() {
        mobile = edTxt_mobile.getText().toString();
        cardNumber = edTxt_card_number.getText().toString();
        cardUsername = edTxt_card_username.getText().toString();
        money = edTxt_card_money.getText().toString();
        // Checks run in order and stop at the first failure, which shows its own toast. The mobile
        // must be exactly 11 characters, with no digit check.
        if (mobile.length()!=11){
            showToast("请输入正确的手机号码");
            return false;
        }
       else if (cardNumber.length()>25){
            showToast("请输入正确的银行卡号码");
            return false;
        }
       else if (cardUsername.length() <2){
            showToast("请输入您的银行卡开户姓名");
            return false;
        }
       else if (!TextUtils.isEmpty(money)){
            if (money.equals("0")||"".equals(money.trim())){
                showToast("请输入有效的提款金额");
                return false;
            }else {
                if (Integer.valueOf(money)>available){
                    showToast("您输入的提款金额大于您的可用余额");
                    return false;
                }else {
                    return true ;
                }
            }
        }else {
            showToast("请输入您要提取的金额");
            return false;
        }

    }
}
