/*
 * Runs the first registration screen: it collects a mobile number, a password and a verification
 * code, checks the number with the server before asking for a code, and then submits the
 * registration. Text watchers on the three fields only change the selected look of the code and
 * next buttons, while checkInputParams and the mobileRegistered flag decide whether a tap on next
 * really submits. A successful check in checkMobileRegistered chains into requestVerifyCode, which
 * starts a countdown on the code button. A successful registration stores the returned user, posts
 * login events and passes the entered values on to RegisterSecondActivity. An optional user_name
 * extra switches the title to the bind-phone text and is forwarded to the next step.
 */
package com.welsavia.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.bridge.WebNavigationBridge;
import com.welsavia.common.event.LoginStateEvent;
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.CountdownButtonTimer;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ViewUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.UserInfoEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册第一步骤
 */
public class RegisterFirstActivity extends BaseActivity {

    @BindView(R.id.register_next_step)
    Button mNextBtn;

    @BindView(R.id.register_login_txt)
    TextView mLoginBtn;

    @BindView(R.id.user_mobile)
    public EditText mUserMobile;

    @BindView(R.id.header_action_img)
    View menueLayout;

    @BindView(R.id.user_password)
    public EditText mUserPassword;

    @BindView(R.id.user_password_eyes)
    public CheckBox mUserPwdEyes;

    @BindView(R.id.user_auth_code)
    public EditText mAuthCode;

    @BindView(R.id.register_getifycode)
    public Button mAuthCodeBtn;

    @BindView(R.id.register_agree)
    public CheckBox mAgree;
    /**
     * Set from the user_name extra in initAfterContent; it stays null when the activity starts
     * with no extras.
     */
    private UserInfoEntity userInfo;
    /**
     * Starts false, so a user who never taps the code button is not blocked by this flag when
     * tapping next.
     */
    private boolean mobileRegistered;
    /**
     * Raw user_name extra; a non-empty value marks the bind-phone flow, choosing the title in
     * setTitleText and being forwarded by goToSecondStep.
     */
    private String userName;
    /**
     * Created with the looper of the thread that builds the activity, and handed with menueLayout
     * to every showTipWithHandler call.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setStatusBarTransparent(true);
        // Extras may be absent when registration is opened directly; userName then stays null and
        // the plain register title is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("user_name");
            userInfo = GsonUtils.fromJson(userName, UserInfoEntity.class);
        }
        // Runs after userName is read, because the title depends on it.
        setTitleText();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // Checked shows the password as plain text and unchecked masks it; moving the cursor
        // afterwards keeps the caret after the last character once the transformation is swapped.
        mUserPwdEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                ViewUtils.moveCursorToEnd(mUserPassword);
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.error("checkout......", String.valueOf(mobileRegistered));
                // Next submits only when every field passes checkInputParams and the mobile check
                // has not flagged the number. mobileRegistered is set by a failed or errored check
                // and cleared again by a later successful check.
                if (!checkInputParams() || mobileRegistered) {
                    Logger.info("go to next", "checkParams is false");
                    return;
                }
                commitRegister();
            }
        });

        mUserMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The three watchers share one rule: the code button looks selected when the
                // mobile has exactly 11 characters and the password at least 6, and next looks
                // selected when the code also has at least 4. For example, 11 digits, password
                // abc123 and code 12 select the code button but not next. Selection only changes
                // how the buttons look; the click listeners run either way.
                if (s.length() == 11 && mUserPassword.getText().toString().length() >= 6) {
                    mAuthCodeBtn.setSelected(true);
                    if (mAuthCode.getText().toString().length() >= 4) {
                        mNextBtn.setSelected(true);
                    } else {
                        mNextBtn.setSelected(false);
                    }
                } else {
                    mAuthCodeBtn.setSelected(false);
                    mNextBtn.setSelected(false);
                }
            }
        });

        mUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mUserMobile.getText().toString().length() == 11 && s.length() >= 6) {
                    mAuthCodeBtn.setSelected(true);
                    if (mAuthCode.getText().toString().length() >= 4) {
                        mNextBtn.setSelected(true);
                    } else {
                        mNextBtn.setSelected(false);
                    }
                } else {
                    mAuthCodeBtn.setSelected(false);
                    mNextBtn.setSelected(false);
                }
            }
        });

        mAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field only affects next, so the code button keeps whatever look the
                // other two watchers gave it.
                if (mUserMobile.getText().toString().length() == 11 && mUserPassword.getText().toString().length() >= 6 && s.length() >= 4) {
                    mNextBtn.setSelected(true);
                } else {
                    mNextBtn.setSelected(false);
                }
            }
        });

        mAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMobileAndRequestCode();
            }
        });

    }

    private void setTitleText() {
        if (!TextUtils.isEmpty(userName)) {
            setHeaderTitle(ResourceUtils.getString(R.string.bind_phone_title));
        } else {
            setHeaderTitle(ResourceUtils.getString(R.string.register_title));
        }
    }

    /**
     * Tapping the code button starts here: the number is checked first, and a code is requested
     * only from that check's success callback.
     */
    public void checkMobileAndRequestCode() {
        checkMobileRegistered();
    }

    private CountdownButtonTimer countDownTimer;

    public void requestVerifyCode() {
        // The button is disabled before the request so repeated taps send nothing more. This code
        // re-enables it in onError and when the server answers with a false status. If the mobile
        // field is empty, nothing is sent and the button stays disabled.
        mAuthCodeBtn.setEnabled(false);
        if (mUserMobile.getText().toString().length() > 0) {
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().getVerifyCode(mUserMobile.getText().toString()), new CommonObserver<CommonEntity<Object>>() {
                @Override
                public void onNext(CommonEntity<Object> commonEntity) {
                    super.onNext(commonEntity);
                    // Only a true status starts the countdown, built with a total of 1000 * 60 =
                    // 60000 and a step of 1000; the reference is kept so onDestroy can cancel it.
                    if (commonEntity.status) {
                        countDownTimer = new CountdownButtonTimer(1000 * 60, 1000, mAuthCodeBtn);
                        countDownTimer.start();
                    } else {
                        ToastUtils.show(commonEntity.getMsg());
                        // The null check covers a callback that arrives after unbind has cleared
                        // the view fields.
                        if (null != mAuthCodeBtn) {
                            mAuthCodeBtn.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                    Logger.info("onError", new Gson().toJson(e));
                    if (null != mAuthCodeBtn) {
                        mAuthCodeBtn.setEnabled(true);
                    }
                }
            });
        }
    }

    private void commitRegister() {
        // The dialog stays up until handleResult or onError dismisses it.
        showLoadingDialog(ResourceUtils.getString(R.string.commit_ing_hint));
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mUserMobile.getText().toString());
        params.put("password", mUserPassword.getText().toString());
        params.put("code", mAuthCode.getText().toString());
        // userType is sent as the fixed value 4 for every registration from this screen.
        params.put("userType", "4");
        // The typed code is sent here under the name code; goToSecondStep later passes the same
        // text under key.
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getVideoService().register(params), new CommonObserver<CommonEntity<UserEntity>>() {
            @Override
            public void onNext(CommonEntity<UserEntity> entity) {
                handleResult(entity);
            }

            void handleResult(CommonEntity<UserEntity> entity) {
                dismissLoadingDialog();
                // There are three outcomes: a true status with a message shows that message and
                // stays on this screen, a true status with an empty message counts as success, and
                // a false status shows the message.
                if (entity.status) {
                    if (!StringUtils2.isEmpty(entity.msg)) {
                        showTipWithHandler(entity.msg, handler, menueLayout);
                    } else {
                        // On success the user JSON is stored under the user key, the user and
                        // logged-in events are posted and the session is saved, and only then does
                        // the screen leave for the second step.
                        SpUtils.putString("user", new Gson().toJson(entity.data));
                        EventBusUtils.post(new UserInfoEvent(entity.data));
                        EventBusUtils.post(new LoginStateEvent(true));
                        UserSession.saveUser(GsonUtils.toJson(entity.data));
                        goToSecondStep();
                    }
                } else {
                    showTipWithHandler(entity.msg, handler, menueLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An empty exception message falls back to a fixed failure text, so the tip is
                // never blank.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showTipWithHandler(e.getMessage(), handler, menueLayout);
                } else {
                    showTipWithHandler("请求失败", handler, menueLayout);
                }
                dismissLoadingDialog();
                e.printStackTrace();
            }
        });
    }

    private void checkMobileRegistered() {
        Map<String, String> params = new HashMap<>();
        // The field is sent as typed, with no length check before the call.
        params.put("mobile", mUserMobile.getText().toString());
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().checkMobile(params), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> commonEntity) {
                super.onNext(commonEntity);
                // A true status means the number may be used, and only then is a code requested; a
                // false status shows the server's message and sends nothing.
                if (commonEntity.status) {
                    mobileRegistered = false;
                    requestVerifyCode();
                } else {
                    mobileRegistered = true;
                    showToast(commonEntity.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("服务器开小差，请稍后再试");
                mobileRegistered = true;
                e.printStackTrace();
            }
        });
    }


    private void goToSecondStep() {
        // The entered values travel in a bundle nested under bundle_check_phone, not as top-level
        // extras of the intent.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mUserMobile.getText().toString());
        bundle.putString("password", mUserPassword.getText().toString());
        bundle.putString("key", mAuthCode.getText().toString());
        // user_name is added only in the bind-phone flow, so its absence marks a plain
        // registration.
        if (!TextUtils.isEmpty(userName)) {
            bundle.putString("user_name", userName);
        }
        Intent intent = new Intent(this, RegisterSecondActivity.class);
        intent.putExtra("bundle_check_phone", bundle);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so pressing back on the second step does
        // not return here.
        finish();
    }

    private boolean checkInputParams() {
        // Checks run in order and stop at the first failure, so each tap shows one toast; with an
        // empty mobile and an empty password, only the mobile message appears. Here a mobile
        // passes with 11 or more characters, while the watchers need exactly 11 for the selected
        // look.
        if (mUserMobile.getText().toString().length() < 11) {
            showToast(ResourceUtils.getString(R.string.register_error_mobile));
            return false;
        }
        if (mUserPassword.getText().toString().length() < 6) {
            showToast(ResourceUtils.getString(R.string.input_password_rule));
            return false;
        }
        if (mAuthCode.getText().toString().length() < 4) {
            showToast(ResourceUtils.getString(R.string.input_identifying_code));
            return false;
        }
        // The agreement box is checked last, so it is reported only once all three fields are long
        // enough.
        if (mAgree.isChecked() == false) {
            showToast("请同意并勾选用户协议");
            return false;
        }
        return true;
    }

    @OnClick(R.id.argeement)
    public void lookAgreement() {
        WebNavigationBridge webNavigationBridge = new WebNavigationBridge(this);
        webNavigationBridge.goToAgreement();
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.register_login_txt)
    public void goLogin() {
        // A LoginStateEvent built with no arguments is posted before LoginActivity opens, and this
        // screen then finishes.
        EventBusUtils.post(new LoginStateEvent());
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent timer is held, and the field is null if no code request ever got a
        // true status.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
