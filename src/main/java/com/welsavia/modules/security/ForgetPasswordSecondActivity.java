package com.welsavia.modules.security;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.welsavia.common.utils.ViewUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Second step of password reset. It requests an SMS code for the mobile from the first step, then
 * submits code, mobile and new password. On success it posts PasswordStepsCloseEvent so the first step
 * finishes too.
 */
public class ForgetPasswordSecondActivity extends BaseActivity {

    @BindView(R.id.btn_to_dont)
    Button commitBtn;
    @BindView(R.id.user_password)
    public EditText mUserPass;

    @BindView(R.id.register_getifycode)
    public Button mBtnIfyCode;

    @BindView(R.id.user_send_msg_txt)
    TextView mSenMsgTxt;

    @BindView(R.id.user_auth_code)
    EditText mAuthCode;

    @BindView(R.id.user_password_eyes)
    public CheckBox mUserPassCheckbox;

    @BindView(R.id.auth_code_line)
    View line;
    //输入密码成功popup
    private PopupWindow successPopup;

    /**
     * Set in setupHeaderAndTimer and nulled in onDestroy; the reset reply checks it for null to
     * tell whether the screen still exists.
     */
    private Handler handler;

    /**
     * Read from the intent's "mobile" extra in initAfterContent and used for both the code request
     * and the reset request.
     */
    private String mobile = "";
    /**
     * Filled by validateInput from the form just before a submit.
     */
    private String password = "";
    private String code = "";
    private Map<String, String> params = new HashMap<>();
    /**
     * Counts the code button down; started only when the server accepts a code request.
     */
    private CountdownButtonTimer verifyTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password_second;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with the bundle that ForgotPasswordFirstActivity builds.
        mobile = getIntent().getExtras().getString("mobile");
        mBtnIfyCode.setSelected(true);
        setupHeaderAndTimer();
    }

    private void setupHeaderAndTimer() {
        showHeaderBack(true);
        setHeaderTitle(ResourceUtils.getString(R.string.forget_password));
        mSenMsgTxt.setText(ResourceUtils.getFormattedString(R.string.send_message_hint, mobile));
        // 60 * 1000 ms in total with 1000 ms ticks gives a 60-second countdown of 60 ticks.
        verifyTimer = new CountdownButtonTimer(60 * 1000, 1000, mBtnIfyCode);
        // The callback handles no messages; the handler is only used to schedule finishRunnable.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        //控制密码显示
        mUserPassCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mUserPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mUserPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                ViewUtils.moveCursorToEnd(mUserPass);
            }
        });

        // Both watchers apply the same rule, each reading the other field: the commit button is
        // selected once the code has at least 4 characters and the password at least 6. For
        // example, code 1234 with password abcde stays unselected, and typing a sixth password
        // character selects it.
        mAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 4 && mUserPass.getText().length() >= 6) {
                    commitBtn.setSelected(true);
                } else {
                    commitBtn.setSelected(false);
                }
            }
        });
        mUserPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAuthCode.getText().toString().length() >= 4 && s.length() >= 6) {
                    commitBtn.setSelected(true);
                } else {
                    commitBtn.setSelected(false);
                }
            }
        });
        // The code button is wired here rather than through the binding, and the call below sends
        // a code as soon as the screen opens, without a tap.
        mBtnIfyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });
        requestVerifyCode();
    }

    /**
     * 显示成功
     */
    private void showSuccessPopup() {
        // A new view is inflated on every call but only used when the popup is first created;
        // later calls reuse the cached popup and its first view.
        View view = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_modity_pwd_success, null);
        if (successPopup == null) {
            successPopup = createPopupWindow(successPopup, view, true, 500, 300);

        }
        successPopup.showAtLocation(findViewById(android.R.id.content).getRootView(), Gravity.CENTER, 0, 0);
        successPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        dimBackground();
    }

    public void requestVerifyCode() {
        // Uses the same 11-char minimum as the first step. The button is disabled before the
        // request to block repeat taps and is re-enabled on an error or a refused request.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            mBtnIfyCode.setEnabled(false);
            // The button stays disabled while the request runs, and on success the countdown takes
            // over; the null checks guard a reply that arrives after the button field has been set
            // to null, as unbind does.
            HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getDaoSession().getVerifyCode(mobile), new CommonObserver() {
                @Override
                public void onNext(Object commonEntity) {
                    handleVerifyResponse((CommonEntity) commonEntity);
                }

                public void handleVerifyResponse(CommonEntity<Object> commonEntity) {
                    // onNext is overridden without calling super, so the base handling runs here
                    // instead.
                    super.onNext(commonEntity);
                    Logger.info("onNext - getVerify", new Gson().toJson(commonEntity));
                    if (commonEntity.status) {
                        verifyTimer.start();
                    } else {
                        showToast(commonEntity.getMsg());
                        if (mBtnIfyCode != null) {
                            mBtnIfyCode.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    if (mBtnIfyCode != null) {
                        mBtnIfyCode.setEnabled(true);
                    }
                }
            });
        } else {
            showToast("请输入正确的手机号码");
        }

    }

    /**
     * Runs whether or not commitBtn is selected; validateInput is the actual gate before
     * forgetPassword(params) is sent with code, mobile and password.
     */
    @OnClick(R.id.btn_to_dont)
    public void toDone() {
        if (validateInput()) {
            params.put("code", code);
            params.put("mobile", mobile);
            params.put("password", password);
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().forgetPassword(params), new CommonObserver() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Logger.info("onError", new Gson().toJson(e));
                }

                @Override
                public void onNext(Object commonEntity) {
                    handleCodeCheckResponse((CommonEntity) commonEntity);
                }

                public void handleCodeCheckResponse(CommonEntity commonEntity) {
                    Logger.info("onNext - codeCheck", new Gson().toJson(commonEntity));
                    // handler is null once onDestroy has run, so a reply that arrives after the
                    // screen is gone does nothing.
                    if (handler == null) {
                        return;
                    }
                    if (commonEntity.status) {
                        showSuccessPopup();
                        // The one-second delay keeps the success popup visible before
                        // finishRunnable closes both steps.
                        handler.postDelayed(finishRunnable, 1000);
                    } else {
                        showToast(commonEntity.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows: the password
     * must have at least 6 characters (counted untrimmed), then the mobile must be non-empty with
     * at least 11 characters, then the code must be non-blank. code is trimmed first, so a code of
     * only spaces fails, and code is stored even when validation fails.
     */
    private Boolean validateInput() {
        code = mAuthCode.getText().toString().trim();
        if (mUserPass.getText().length() < 6) {
            showToast("请输入6-20个字符的密码！");
            return false;
        }
        password = mUserPass.getText().toString();
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            showToast("请输入正确的手机号码");
            return false;
        }
        if (StringUtils.isBlank(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @OnClick(R.id.header_back_txt)
    public void goback() {
        finish();
    }

    /**
     * The first step subscribes to PasswordStepsCloseEvent and finishes on it, so both reset screens close
     * together.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            EventBusUtils.post(new PasswordStepsCloseEvent());
            finish();
        }
    };

    /**
     * Stops the countdown and dismisses a showing popup so its window does not outlive the
     * activity, then drops the pending finishRunnable and nulls handler so a late reply skips
     * showSuccessPopup.
     */
    @Override
    protected void onDestroy() {
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
        if (successPopup != null && successPopup.isShowing()) {
            successPopup.dismiss();
        }
        super.onDestroy();
        handler.removeCallbacks(finishRunnable);
        handler = null;
        EventBusUtils.unregister(this);
    }
}
