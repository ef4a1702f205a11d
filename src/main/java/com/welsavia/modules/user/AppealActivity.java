/*
 * Collects an appeal message, a contact name and a phone number for one requirement, then sends
 * them through the user service. validateForm checks each field in order and copies it into the
 * shared params map once it passes. The map is therefore complete only when the method returns
 * true, and appeal submits it only in that case. The requirement id comes from the intent, and 0
 * stands for "not provided".
 */
package com.welsavia.modules.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.utils.UserManager;
import com.welsavia.modules.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppealActivity extends BaseActivity {

    @BindView(R.id.et_appeal_content)
    EditText etAppealContent;
    @BindView(R.id.et_contact_people)
    EditText etContactPeople;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;

    /**
     * This map is reused across attempts. On a retry each key is simply overwritten.
     */
    Map<String, Object> params = new HashMap<>();
    private int requireId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        ButterKnife.bind(this);
        // If the extra is absent, requireId stays 0, and validateForm rejects that.
        if (getIntent().hasExtra("requireId")) {
            requireId = getIntent().getIntExtra("requireId", 0);
        }
    }
    /**
     * Stops at the first failing check and shows a toast for it. Fields checked before the failure
     * may already be stored in params.
     */
    public Boolean validateForm() {
        // TextUtils.isEmpty is true only for zero length, so text made of spaces passes this
        // check.
        if (TextUtils.isEmpty(etAppealContent.getText().toString())) {
            showToast("请输入申诉内容");
            return false;
        }
        // Content shorter than 10 characters is rejected. For example, a 9-character message fails
        // and the user sees the appeal_content_limit string.
        if (etAppealContent.getText().toString().length() < 10) {
            showToast(R.string.appeal_content_limit);
            return false;
        }
        params.put("content", etAppealContent.getText().toString());
        if (TextUtils.isEmpty(etContactPeople.getText().toString())) {
            showToast("请输入联系人姓名");
            return false;
        }
        params.put("name", etContactPeople.getText().toString());
        if (TextUtils.isEmpty(etContactPhone.getText().toString())) {
            showToast("请输入联系电话");
            return false;
        }
        params.put("mobile", etContactPhone.getText().toString());
        if (!UserManager.isLogin()) {
            showToast("帐号登录状态异常");
            return false;
        }
        // The uid is read from the logged-in user, and only after the login check has passed.
        params.put("uid", UserManager.getUser().uid);
        if (!UserManager.isLogin()) {
            showToast("帐号登录状态异常");
            return false;
        }
        params.put("uid", UserManager.getUser().uid);
        // A requirement id of 0 is rejected.
        if (requireId == 0) {
            showToast("需求异常");
            return false;
        }
        params.put("requireId", requireId);

        return true;
    }
    @OnClick(R.id.btn_commit)
    public void appeal() {
        if (validateForm()) {
            Log.i("申诉参数", new Gson().toJson(params));
            submitAppeal();
        }
    }

    /**
     * Sends the params on the IO scheduler and hands the result to AppealSubmitSubscriber on the
     * main thread.
     */
    private void submitAppeal() {
        ApiClient.getInstance().getUserService().appeal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppealSubmitSubscriber(this));
    }
    @OnClick(R.id.header_back)
    public void goback() {
        finish();
    }
}
