package com.welsavia.modules.security;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.event.PasswordStepsCloseEvent;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ViewUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordSecondActivity extends BaseActivity {

    private String verificationCode = "";
    private String mobile = "";

    /**
     * Kept for the activity's lifetime, so a second tap on save reuses the map and each put
     * overwrites the same key.
     */
    private Map<String,String> params = new HashMap<>();
    private String newPassword = "";
    private String oldPassword = "";

    @BindView(R.id.user_password_eyes)
    public CheckBox mUserPassCheckbox;
    @BindView(R.id.user_old_password_eyes)
    public CheckBox mUserOldPassCheckbox;

    @BindView(R.id.modify_pwd_new) public EditText mUserPass;

    @BindView(R.id.modify_pwd_old) EditText mOldPwd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_second;
    }

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        // Bundle.getString yields null for an absent key, and TextUtils.isEmpty treats null as
        // empty, so a missing extra is simply left out of the request.
        Bundle bundle = getIntent().getExtras();
        verificationCode = bundle.getString("code");
        mobile = bundle.getString("mobile");

    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        // Paired with unregister in onDestroy; registering twice without that pairing would fail
        // in the event bus.
        EventBusUtils.register(this);
        setHeaderBackVisible(true);
        setHeaderTitle(ResourceUtils.getString(R.string.modify_password));
        setHeaderActionText(ResourceUtils.getString(R.string.save));
        showHeaderAction(true);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // A change of display mode can move the caret, so moveCursorToEnd puts it back after the
        // last character.
        mUserPassCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    mUserPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    mUserPass.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                ViewUtils.moveCursorToEnd(mUserPass);
            }
        });

        // Same toggle as above, applied to the old-password field.
        mUserOldPassCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    mOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    mOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                ViewUtils.moveCursorToEnd(mOldPwd);
            }
        });
    }

    @OnClick(R.id.header_action)
    public void toDone() {

        // Nothing is sent unless both fields pass the length check. On success, validatePasswords also
        // copies the field text into newPassword and oldPassword.
        if (validatePasswords()) {


            if (!TextUtils.isEmpty(verificationCode)) {
                params.put("verificationCode", verificationCode);
            }

            if (!TextUtils.isEmpty(mobile)) {
                params.put("mobile", mobile);
            }

            params.put("newPassword", newPassword);
            params.put("oldPassword", oldPassword);

            // Only the parameter names are logged, never the passwords
            Logger.info("修改密码", new Gson().toJson(params.keySet()));

            // subscribeThrottled wraps the modifyPassword observable from the dao session; the
            // user uid goes in the path argument and params carries the fields.
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().modifyPassword(UserSession.getUser().uid, params),new CommonObserver(){
                @Override
                public void onNext(Object o) {
                    // Each result is cast to CommonEntity and handed to handleEntity.
                    handleEntity( ( CommonEntity) o);
                }

                public void handleEntity(CommonEntity<Object> entity) {
                    // The base CommonObserver handling runs before the status check.
                    super.onNext(entity);
                    Logger.info("onNext - codeCheck", new Gson().toJson(entity));
                    // When status is false the server's msg is shown and the screen stays open, so
                    // the user can edit and save again.
                    if (entity.status) {
                        showToast("密码修改成功");

                        // Posted before finish() so any screen listening for PasswordStepsCloseEvent can close
                        // together with this one.
                        EventBusUtils.post(new PasswordStepsCloseEvent());
                        finish();
                    } else {
                        showToast(entity.msg);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // Only the base handling and a stack trace run here; the user sees no toast
                    // from this override.
                    throwable.printStackTrace();
                }
            });
        }
    }

    private Boolean validatePasswords() {
        Boolean isNoEmpty;
        if (mUserPass.getText().length() < 6) {
            showToast("请输入6-16个字符的密码！");
            isNoEmpty = false;
        } else if ( mOldPwd.getText().length() < 6){
            showToast("请输入6-16个字符的密码！");
            isNoEmpty = false;
        } else {
            newPassword = mUserPass.getText().toString();
            oldPassword = mOldPwd.getText().toString();
            isNoEmpty = true;
        }
        return isNoEmpty;
    }

    /**
     * Leaves without sending anything.
     */
    @OnClick(R.id.header_back_txt)
    public void goback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still runs, so no posted event reaches this
        // destroyed activity.
        EventBusUtils.unregister(this);
    }
}
