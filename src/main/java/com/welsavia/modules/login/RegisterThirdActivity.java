package com.welsavia.modules.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavia.R;
import com.welsavia.common.utils.AssetsUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.entity.AddressEntity;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterThirdActivity extends BaseActivity {

    @BindView(R.id.user_type)
    TextView mUserType;
    @BindView(R.id.user_address)
    TextView mUserAddress;
    @BindView(R.id.user_nikename)
    EditText mUserNickname;

    private AddressPicker addressPicker;
    private volatile ArrayList<AddressPicker.Province> provinces;
    private String[] userTypes = {"个人", "工作室", "企业"};
    private String mobile;
    private String password;
    private int userType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_third;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderEnabled(true);
        EventBusUtils.register(this);
        setupHeader();
        Bundle bundle = getIntent().getExtras();
        mobile = bundle.getString("mobile");
        password = bundle.getString("password");
        Logger.info("注册第三步接收数据", mobile);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cityContent = AssetsUtils.readAssetText(RegisterThirdActivity.this, "city.json");
                Gson gson = new Gson();
                provinces = gson.fromJson(cityContent, new TypeToken<ArrayList<AddressPicker.Province>>() {
                }.getType());
            }
        }).start();
    }

    private void setupHeader() {
        setTitle("注册(3/3)");
        setRightText("完成");
        setRightVisible(true);
    }

    @OnClick(R.id.header_action)
    public void saveToDone() {
        if (validateInput()) {
            submit();
        }
    }

    private void submit() {

    }

    public boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(mUserNickname.getText())) {
            showToast("请输入１４字以内的昵称！");
        } else if (TextUtils.isEmpty(mUserAddress.getText())) {
            showToast("请选择您的所在地区！");
        } else {
            result = true;
        }
        return result;
    }

    @OnClick(R.id.user_type)
    public void choiceUserType() {
        final OptionPicker option = new OptionPicker(this, userTypes);
        option.show();
        option.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String s) {
                showToast(s);
                mUserType.setText(s);
                if (s.equals(userTypes[0])) {
                    userType = 1;
                } else if (s.equals(userTypes[1])) {
                    userType = 2;
                } else if (s.equals(userTypes[2])) {
                    userType = 3;
                }
            }
        });
    }

    @OnClick(R.id.user_address)
    public void choiceCity() {
        if (provinces == null) {
            return;
        }
        if (addressPicker == null) {
            addressPicker = DialogUtils.showAddressPicker(this, provinces, true, new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String s, String s1, String s2) {
                    mUserAddress.setText(s1);
                }
            });
        } else {
            addressPicker.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressEntity addressEntity) {
        if (addressEntity != null) {
            mUserAddress.setText(addressEntity.city);
            Logger.info("选择地区", new Gson().toJson(addressEntity));
        }
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
