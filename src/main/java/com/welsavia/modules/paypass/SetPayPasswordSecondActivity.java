package com.welsavia.modules.paypass;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.event.PayPasswordSetEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Second step: takes the pay password again and, if it matches the one typed in the first step
 * (extra "password"), sends it with the code from the first step. On success
 * it marks the user as having a pay password.
 */
public class SetPayPasswordSecondActivity extends BaseActivity {

    @BindView(R.id.user_password)
    public EditText mUserPass;

    /**
     * Set from the "code" extra and sent unchanged as "verificationCode".
     */
    public String verificationCode = "";

    /**
     * Reused across taps; each put below overwrites the same three keys, so a retry sends fresh
     * values.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_second);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_password_second;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderVisible(true);
        EventBusUtils.register(this);
        setHeaderTitle("验证账号信息");
        setHeaderActionText("完成");
        setHeaderActionVisible(true);

        // This is null when the extra is absent; validateInput rejects that as a blank code.
        verificationCode = getIntent().getStringExtra("code");
    }

    @Override
    public void bindClickListeners() {
        // The back arrow finishes only this screen, so the user returns to the first step with its
        // fields intact.
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.header_action)
    public void toDone() {
        if (validateInput()) {
            params.put("verificationCode", verificationCode);
            // Appending an empty string turns uid into its string form for the request map.
            params.put("uid", UserSession.getUser().uid + "");
            params.put("pw", mUserPass.getText().toString());
            // The request runs on the io scheduler and its callbacks on the main thread, so the
            // toasts and finish below touch the UI safely.
            RetrofitClient.getInstance().getVideoService().setPayPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonEntity>() {
                    @Override
                    public void onCompleted() {
                        Logger.info("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("onError", new Gson().toJson(e));
                        // A failed request only shows a toast; the screen and the typed password
                        // stay so the user can tap again.
                        ToastUtils.show("支付密码设置失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonEntity commonEntity) {
                        handleCheckResult(commonEntity);
                    }

                    public void handleCheckResult(CommonEntity commonEntity) {
                        Logger.info("onNext - codeCheck", new Gson().toJson(commonEntity));
                        if (commonEntity.status) {
                            // The updated user is saved as JSON so havaPayPass persists. The event
                            // is posted before finish so the first step closes too.
                            UserEntity user = UserSession.getUser();
                            user.havaPayPass = true;
                            UserSession.saveUser(new Gson().toJson(user));
                            EventBusUtils.post(new PayPasswordSetEvent());
                            finish();
                        } else {
                            // A false status shows the server's message and leaves this screen
                            // open.
                            ToastUtils.show(commonEntity.getMsg());
                        }
                    }
                });
        }
    }

    /**
     * The checks run in order and stop at the first failure: length, then code, then match. For
     * example "12345" fails on length, and "123456" against an extra of "123457" fails on match. A
     * missing "password" extra never equals the typed text.
     */
    private Boolean validateInput() {
        if (mUserPass.getText().length() < 6) {
            showMessage("请您输入6位数的支付密码！");
            return false;
        } else if (StringUtils.isBlank(verificationCode)) {
            Toast.makeText(SetPayPasswordSecondActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mUserPass.getText().toString().equals(getIntent().getStringExtra("password"))) {
            showMessage("两次输入的支付密码不一致");
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
