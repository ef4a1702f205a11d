/*
 * Binds a third-party sign-in account to a phone number. The launching Intent supplies the
 * third-party name, platform, gender, avatar and open id, and the user types a phone number and a
 * code. The code request and the bind request both go out through HttpUtils.subscribe. Text
 * watchers keep the selected state of the two buttons in step with the input lengths. The click
 * handlers store phone and authCode in fields that submitBind and sendVerifyCode then read, so
 * those fields must be set before either request is built.
 */
package com.welsavia.modules.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.event.LoginStateEvent;
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.CountdownButtonTimer;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.network.CommonObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DetectionBindActivity extends BaseActivity {

    @BindView(R.id.detection_login_btn)
    Button loginBtn;
    @BindView(R.id.detection_avatar)
    ImageView avatarImg;
    @BindView(R.id.detection_user_name)
    TextView userName;
    @BindView(R.id.detection_phone)
    EditText loginPhone;
    @BindView(R.id.detection_auth_code)
    EditText verifyCode;
    @BindView(R.id.detection_get_auth_code_btn)
    Button verifyBtn;    //请求验证码按钮
    //登录的手机号
    private String phone;
    //验证码
    private String authCode;

    /**
     * Replaced on each code request and kept so that a failed code request or onDestroy can cancel
     * the latest one.
     */
    private CountdownButtonTimer verifyTimer;

    /**
     * Filled from the launching Intent extras, and any of these stays null when its extra is
     * absent; submitBind sends nickName, gender and avatar only when they are non-empty.
     */
    private String thirdLoginName;
    private String thirdLoginPlatform;
    private String thirdLoginGender;
    private String thirdLoginAvatar;
    private String thirdLoginOpenId;

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        Intent intent = getIntent();
        if (intent != null) {
            thirdLoginName = intent.getStringExtra("third_login_name");
            thirdLoginPlatform = intent.getStringExtra("third_login_platform");
            thirdLoginGender = intent.getStringExtra("third_login_gender");
            thirdLoginAvatar = intent.getStringExtra("third_login_avatar");
            thirdLoginOpenId = intent.getStringExtra("third_login_openid");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_bind_layout;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();

        setHeaderTitle(ResourceUtils.getString(R.string.bind_phone_title));
        // thirdLoginAvatar goes straight to the image loader here, while submitBind opens the same
        // string as a File for upload.
        GlideImageUtils.displayCircle(avatarImg, thirdLoginAvatar);
        // Without a name, the TextView keeps whatever text the layout gives it.
        if (!StringUtils2.isEmpty(thirdLoginName)) {
            userName.setText(thirdLoginName);
        }
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //能否提交
                if (editable.length() == 11) {
                    verifyBtn.setSelected(true);
                    if (verifyCode.getText().toString().length() >= 4)
                        loginBtn.setSelected(true);
                    else
                        loginBtn.setSelected(false);
                } else {
                    loginBtn.setSelected(false);
                    verifyBtn.setSelected(false);
                }
            }
        });

        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the phone watcher so the login button reflects both fields, whichever
                // one changed last.
                if (loginPhone.getText().toString().length() == 11 && editable.length() >= 4) {
                    loginBtn.setSelected(true);
                } else {
                    loginBtn.setSelected(false);
                }
            }
        });
    }

    @OnClick(R.id.detection_get_auth_code_btn)
    public void getVerifyCodeClick() {
        // Stored in the field because sendVerifyCode reads phone from there rather than taking a
        // parameter.
        phone = loginPhone.getText().toString();
        if (StringUtils2.isEmpty(phone)) {
            showToast(ResourceUtils.getString(R.string.please_input_your_contact_information));
            return;
        }

        // Built from 60000 ms, 1000 ms and the code button, and started before the request is
        // sent, so sendVerifyCode's onError can cancel it if the send fails.
        verifyTimer = new CountdownButtonTimer(60000L, 1000L, verifyBtn);
        verifyTimer.start();

        sendVerifyCode();
    }

    @OnClick(R.id.detection_login_btn)
    public void loginClick() {
        // Only emptiness is checked here, and the selected state set by the watchers does not stop
        // this call. An empty field returns silently, with no message shown.
        phone = loginPhone.getText().toString();
        if (StringUtils2.isEmpty(phone)) {
            return;
        }

        authCode = verifyCode.getText().toString();
        if (StringUtils2.isEmpty(authCode)) {
            return;
        }

        submitBind();
    }

    private void submitBind() {
        // Dismissed in both onError and handleBindResult, so the dialog closes whether the request
        // fails or answers.
        showLoadingDialog("正在绑定。。。");
        // Each entry becomes a separate multipart text field. openId, platform, code and mobile
        // are always added, while nickName and gender are added only when present.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("openId", HttpUtils.toMultipartBody(thirdLoginOpenId));
        map.put("platform", HttpUtils.toMultipartBody(thirdLoginPlatform));
        map.put("code", HttpUtils.toMultipartBody(authCode));
        map.put("mobile", HttpUtils.toMultipartBody(phone));
        if (!TextUtils.isEmpty(thirdLoginName)) {
            map.put("nickName", HttpUtils.toMultipartBody(thirdLoginName));
        }
        if (!TextUtils.isEmpty(thirdLoginGender)) {
            map.put("gender", HttpUtils.toMultipartBody(thirdLoginGender));
        }
        MultipartBody.Part avatar = null;
        // With no avatar, avatar stays null and is passed as the file part as it is.
        if (!TextUtils.isEmpty(thirdLoginAvatar)) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(thirdLoginAvatar));
            avatar = MultipartBody.Part.createFormData("avatar", new File(thirdLoginAvatar).getName(), imageBody);
        }

        HttpUtils.subscribe(
                WelsaViaApplication.getInstance().getDaoSession().registerThirdPart(map, avatar),
                new CommonObserver() {
                    @Override
                    public void onNext(Object entity) {
                        // The response is cast to CommonEntity<UserEntity>, so an object of
                        // another type would throw ClassCastException here.
                        handleBindResult((CommonEntity<UserEntity>) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        e.printStackTrace();
                    }

                    // super.onNext runs first and then the dialog is dismissed. The entity's
                    // status then decides between storing the user and showing the server message.
                    public void handleBindResult(CommonEntity<UserEntity> entity) {
                        super.onNext(entity);
                        dismissLoadingDialog();
                        if (entity.status) {
                            // The user is saved as JSON under the "user" key before the three
                            // events are posted and the task info is fetched.
                            SpUtils.putString("user", new Gson().toJson(entity.data));
                            EventBusUtils.post(new UserInfoEvent(entity.data));
                            EventBusUtils.post(new MessagesRefreshEvent());
                            EventBusUtils.post(new LoginStateEvent());
                            RemoteRequests.fetchTaskInfo();

                            Intent loginSuccessIntent = new Intent();
                            loginSuccessIntent.putExtra("user_name", GsonUtils.toJson(entity.data));
                            // The caller receives result code 1201 and the user JSON in the
                            // "user_name" extra before the screen closes.
                            setResult(1201, loginSuccessIntent);
                            finish();
                        } else {
                            showToast(entity.msg);
                        }
                    }
                }
        );
    }

    private void sendVerifyCode() {
        HttpUtils.subscribe(
                WelsaViaApplication.getInstance().getDaoSession().getVerifyCode(phone),
                new CommonObserver() {
                    @Override
                    public void onNext(Object entity) {
                        // Cast the same way as in submitBind, but with an Object payload, since
                        // only status and the message are read.
                        handleSendCodeResult((CommonEntity<Object>) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // Cancels the countdown started in getVerifyCodeClick when the code
                        // request fails.
                        if (verifyTimer != null) {
                            verifyTimer.cancel();
                        }
                    }

                    public void handleSendCodeResult(CommonEntity<Object> entity) {
                        super.onNext(entity);
                        // On success nothing is shown and the countdown keeps running.
                        if (!entity.status) {
                            showToast(entity.getMsg());
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the most recently started timer so it stops after the screen is destroyed.
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
    }
}
