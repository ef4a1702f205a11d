/*
 * Runs the first change-password screen for the signed-in user. Setup masks the mobile from
 * UserSession for display and creates a 60-second countdown. getIfyCode asks the server for a code
 * for that mobile and starts the countdown only when the reply's status is true. saveToNextStep
 * requires a non-blank code and forwards the full mobile, not the masked text, together with the
 * code. It registers with the event bus during setup and finishes on PasswordStepsCloseEvent.
 */
package com.welsavia.modules.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.event.PasswordStepsCloseEvent;
import com.welsavia.common.utils.CountdownButtonTimer;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First step of changing the password for the signed-in user. It sends a code to the account's
 * mobile, then passes mobile and entered code to ModifyPasswordSecondActivity. PasswordStepsCloseEvent
 * finishes it.
 */
public class ModifyPasswordFirstActivity extends BaseActivity {

    /**
     * Shows only the masked number; the real mobile is read again from UserSession wherever it is
     * needed.
     */
    @BindView(R.id.user_mobile)
    public TextView mUserMobile;
    @BindView(R.id.user_mobile_ifycode)
    public EditText mUserIfyCode;
    @BindView(R.id.register_getifycode)
    public Button mBtnIfyCode;
    private Map<String, String> params = new HashMap<>();
    private String verifyPhone = "";
    private String code = "";
    private CountdownButtonTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_settings_modify;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        setupTimerAndMobile();
        setupHeader();
    }

    /**
     * Masking keeps the first 3 and the last 4 characters, so an 11-digit number shows 3 digits,
     * four asterisks and 4 digits, hiding the middle 4. The mobile needs at least 4 characters or
     * substring throws, and a null mobile fails here.
     */
    private void setupTimerAndMobile() {
        countDownTimer = new CountdownButtonTimer(60 * 1000, 1000, mBtnIfyCode);
        String mobile = UserSession.getUser().mobile;
        String phoneOne = mobile.substring(0, 3);
        String phoneTwo = mobile.substring(mobile.length() - 4, mobile.length());
        mUserMobile.setText(phoneOne + "****" + phoneTwo);
    }

    private void setupHeader() {
        showHeaderBack(true);
        setHeaderTitle(ResourceUtils.getString(R.string.modify_password));
        setHeaderActionText("下一步");
        showHeaderAction(true);
    }

    @OnClick(R.id.register_getifycode)
    public void getIfyCode() {
        String mobile = UserSession.getUser().mobile;
        // Applies the same 11-character minimum as the reset screens, checked against the stored
        // account mobile.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().getVerifyCode(mobile), new CommonObserver() {
            @Override
            public void onNext(Object commonEntity) {
                handleVerifyResponse((CommonEntity) commonEntity);
            }

            // Re-enables the code button after a failed request and shows a generic server-error
            // toast; a refused request (status false) only shows the server's message.
            @Override
            public void onError(Throwable e) {
                mBtnIfyCode.setEnabled(true);
                showToast("服务器开小差，请稍后再试");
                Logger.info("onError", new Gson().toJson(e));
            }

            public void handleVerifyResponse(CommonEntity commonEntity) {
                Logger.info("onNext - getVerify", new Gson().toJson(commonEntity));
                if (commonEntity.status) {
                    countDownTimer.start();
                } else {
                    showToast(commonEntity.getMsg());
                }
            }
        });
    }

    @OnClick(R.id.header_action)
    public void saveToNextStep() {
        boolean result = validateCode(true);
        if (result) {
            Intent intent = new Intent(this, ModifyPasswordSecondActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("mobile", UserSession.getUser().mobile);
            bundle.putString("code", code);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordStepsCloseEvent closeEvent) {
        if (closeEvent != null) {
            finish();
        }
    }

    /**
     * With flag false the method returns true whatever the code is; saveToNextStep passes true, so
     * a blank or whitespace-only code is rejected. code is stored untrimmed.
     */
    private boolean validateCode(Boolean flag) {
        code = mUserIfyCode.getText().toString();
        if (StringUtils.isBlank(code) && flag) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        finish();
    }

    /**
     * Cancelling the countdown stops its ticks from updating the button after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();

    }
}
