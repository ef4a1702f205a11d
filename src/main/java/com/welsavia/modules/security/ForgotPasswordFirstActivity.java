/*
 * Shows the first reset screen. A watcher makes the next-step button clickable and selected only
 * at exactly 11 characters, and saveToNextStep re-checks the number before starting
 * ForgetPasswordSecondActivity with it. The activity registers with the event bus during setup and
 * unregisters in onDestroy, so the close event posted by the second step can finish it in between.
 */
package com.welsavia.modules.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.event.PasswordStepsCloseEvent;
import com.welsavia.common.utils.EventBusUtils;

import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First step of password reset. It collects the mobile and passes it as the "mobile" extra to
 * ForgetPasswordSecondActivity. It stays open until PasswordStepsCloseEvent arrives.
 */
public class ForgotPasswordFirstActivity extends BaseActivity {

    @BindView(R.id.user_mobile)
    public EditText mUserMobile;
    @BindView(R.id.btn_to_two_step)
    Button twoStepBtn;

    /**
     * Set by validateMobile from the field, so it holds the checked number only after a check has
     * passed.
     */
    private String mobile = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_settings_forgot;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        showHeaderBack(true);
        setHeaderTitle(ResourceUtils.getString(R.string.forget_password));
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        mUserMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires exactly 11: both 10 and 12 characters turn the button off, whereas
                // validateMobile accepts 11 or more.
                if (s.length() == 11) {
                    twoStepBtn.setClickable(true);
                    twoStepBtn.setSelected(true);
                } else {
                    twoStepBtn.setClickable(false);
                    twoStepBtn.setSelected(false);
                }
            }
        });
    }
    
    @OnClick(R.id.btn_to_two_step)
    public void saveToNextStep() {
        // The mobile travels in a Bundle under "mobile", the key the second step reads.
        if (validateMobile()) {
            Intent intent = new Intent(this, ForgetPasswordSecondActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordStepsCloseEvent closeEvent) {
        if (closeEvent != null) {
            finish();
        }
    }

    /**
     * Stores the raw text untrimmed, so spaces count toward the 11-character minimum.
     */
    private boolean validateMobile() {
        mobile = mUserMobile.getText().toString();
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            showToast("请输入正确的手机号码");
            return false;
        }

        return true;
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops close events from reaching a destroyed activity.
        EventBusUtils.unregister(this);
        super.onDestroy();

    }
}
