/*
 * First step of setting a pay password. It shows the signed-in user's mobile number with the
 * middle masked, asks the server to send a verification code to that number, and reads the code
 * and password the user types. It then passes both to SetPayPasswordSecondActivity through the
 * intent extras "password" and "code". The get-code button is disabled while a request is in
 * flight and handed to a 60-second countdown after a successful reply. The activity registers on
 * the event bus in initAfterContent and unregisters in onDestroy, so a PayPasswordSetEvent from
 * the second step closes this screen as well.
 */
package com.welsavia.modules.paypass;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.event.PayPasswordSetEvent;
import com.welsavia.common.utils.CountdownButtonTimer;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ViewUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPayPasswordActivity extends BaseActivity {
    /**
     * Built in initAfterContent, started only after a successful code request, and cancelled in
     * onDestroy.
     */
    private CountdownButtonTimer countDownTimer;

    @BindView(R.id.user_mobile)
    public TextView mUserMobile;

    @BindView(R.id.user_mobile_ifycode)
    public EditText mUserIfyCode;

    @BindView(R.id.register_getifycode)
    public Button mBtnIfyCode;

    @BindView(R.id.user_password)
    public EditText mUserPass;

    @BindView(R.id.user_password_eyes)
    public CheckBox mUserPassCheckbox;

    private Map<String, String> params = new HashMap<>();
    private String pendingMobile = "";
    /**
     * These two are refreshed from the input fields on every validateCode call, so they hold what
     * was typed at the most recent "next" tap.
     */
    private String password = "";
    private String verificationCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderVisible(true);
        // Pairs with unregister in onDestroy; without it the PayPasswordSetEvent that closes this
        // screen would never arrive.
        EventBusUtils.register(this);
        initCountDownTimer();
        initHeaderAndMobile();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUserPassCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it; the caret is
                // then put back at the end of the text.
                if (isChecked) {
                    mUserPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mUserPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                ViewUtils.moveCursorToEnd(mUserPass);
            }
        });
    }

    private void initCountDownTimer() {
        // 60000 ms in total with a tick every 1000 ms, so sixty one-second ticks drive
        // mBtnIfyCode.
        countDownTimer = new CountdownButtonTimer(60000L, 1000L, mBtnIfyCode);
    }

    private void initHeaderAndMobile() {
        setHeaderTitle("验证账号信息");
        setHeaderActionText("下一步");
        setHeaderActionVisible(true);
        // Show the mobile number masked, keeping only its first three and last four digits
        String mobile = UserSession.getUser().mobile;
        // A null number or one shorter than four characters is shown unmasked, because the
        // substring calls below would throw on it.
        if (mobile == null || mobile.length() < 4) {
            mUserMobile.setText(mobile);
            return;
        }
        // For example "13812345678" gives "138" and "5678", which is shown as "138****5678".
        String first = mobile.substring(0, 3);
        String end = mobile.substring(mobile.length() - 4, mobile.length());
        mUserMobile.setText(first + "****" + end);
    }

    @OnClick(R.id.register_getifycode)
    public void getIfyCode() {
        String mobile = UserSession.getUser().mobile;

        // Only a non-empty number of at least 11 characters is sent; anything else just shows a
        // message.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            // Disabled before the request so repeated taps cannot start a second one. An error
            // or a failure status re-enables it.
            mBtnIfyCode.setEnabled(false);
            HttpUtils.subscribeThrottled(
                    WelsaViaApplication.getInstance().getDaoSession().getVerifyCode(mobile),
                    new CommonObserver() {
                        @Override
                        public void onNext(Object object) {
                            handleVerifyResult((CommonEntity) object);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mBtnIfyCode.setEnabled(true);
                            Logger.info("onError", new Gson().toJson(throwable));
                        }

                        public void handleVerifyResult(CommonEntity commonEntity) {
                            Logger.info("onNext - getVerify", new Gson().toJson(commonEntity));
                            // On a true status the button stays disabled and the countdown takes
                            // over; on a false status it is re-enabled and the server's message is
                            // shown.
                            if (commonEntity.status) {
                                countDownTimer.start();
                            } else {
                                mBtnIfyCode.setEnabled(true);
                                ToastUtils.show(commonEntity.getMsg());
                            }
                        }
                    }
            );
        } else {
            showMessage("请输入正确的手机号码");
        }
    }

    @OnClick(R.id.header_action)
    public void saveToNextStep() {
        // Only a non-blank code is required here; the password is checked in the second step
        // against what is typed there. The extra keys must match the ones the second step reads.
        if (validateCode(true)) {
            Intent intent = new Intent(SetPayPasswordActivity.this, SetPayPasswordSecondActivity.class);
            intent.putExtra("password", password);
            intent.putExtra("code", verificationCode);
            startActivity(intent);
        }
    }

    /**
     * Both fields are always read first. With isValidate false this returns true, so only a true
     * argument enforces the non-blank code.
     */
    private boolean validateCode(Boolean isValidate) {
        verificationCode = mUserIfyCode.getText().toString();
        password = mUserPass.getText().toString();
        if (StringUtils.isBlank(verificationCode) && isValidate) {
            Toast.makeText(SetPayPasswordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayPasswordSetEvent event) {
        // Any non-null event closes this step, so after the second step succeeds the user does not
        // land back here.
        if (event != null) {
            finish();
        }
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        // The null check covers a destroy that happens before initAfterContent has created the
        // timer; cancelling stops ticks against a destroyed view.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
