/*
 * Lets the user add a new address or edit or delete an existing one, with the mode set by whether
 * the launching intent carries a JSON address. initData reads the intent extras, and initView sets
 * the title and pre-fills the fields from that address. The header action validates the input,
 * then either updates or adds. Each request goes through HttpUtils.subscribeThrottled on the
 * application's message DAO; on success it posts an EventBus event and closes the screen.
 * validateInput copies the field texts into name, phone and address, so it must run before a
 * request map is built.
 */
package com.welsavia.modules.signIn;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.event.AddressSelectEvent;
import com.welsavia.common.event.ListRefreshEvent;
import com.welsavia.common.event.RefreshEvent;
import com.welsavia.common.event.UpdateEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.AddressListEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.edit_adr_address) EditText adrAddress;
    @BindView(R.id.edit_adr_name) EditText adrName;
    @BindView(R.id.edit_adr_phone) EditText adrPhone;
    @BindView(R.id.edit_adr_default_btn) ImageView adrDefaultBtn;
    @BindView(R.id.edit_delete_adr) TextView adrDelete;
    @BindView(R.id.edit_adr_address_layout) View layout;
    /**
     * Holds the default-address toggle state that is sent as isDefault; it is kept equal to
     * adrDefaultBtn's selected state.
     */
    private boolean defaultChecked = false;
    /**
     * Filled only by validateInput from the current field texts; addAddress and updateAddress read
     * them right after validating.
     */
    private String name, phone, address;
    /**
     * Set only from a passed entity with a non-empty id; updateAddress needs it non-empty and
     * deleteAddress does nothing while it is null.
     */
    private String addressId;
    /**
     * Non-null means edit mode: it picks the title, pre-fills the fields and makes saving call
     * updateAddress instead of addAddress.
     */
    private AddressListEntity addressEntity;
    //如果该值不为-1表示选择收货地址转入
    private int choosePosition = -1;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            String string = intent.getStringExtra("address_entity");
            // Falls back to -1 when the extra is absent.
            choosePosition = intent.getIntExtra("intent_choose_address",-1);
            // Without the extra, addressEntity stays null and the screen works as "add".
            if (string != null) {
                addressEntity = GsonUtils.fromJson(string,AddressListEntity.class);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_address_layout;
    }

    @Override
    public void initView() {
        super.initView();
        if (addressEntity != null) {
            setHeaderTitle(ResourceUtils.getString(R.string.adr_edit));
        } else {
            setHeaderTitle(ResourceUtils.getString(R.string.add_address_title));
        }
        setHeaderActionText(ResourceUtils.getString(R.string.save));

        // Paired with the unregister in onDestroy.
        EventBusUtils.register(this);
        if (addressEntity != null) {
            if (!TextUtils.isEmpty(addressEntity.id)) {
                addressId = addressEntity.id;
            }
            if (!TextUtils.isEmpty(addressEntity.name)) {
                adrName.setText(addressEntity.name);
            }
            if (!TextUtils.isEmpty(addressEntity.mobile)) {
                adrPhone.setText(addressEntity.mobile);
            }
            if (!TextUtils.isEmpty(addressEntity.address)) {
                adrAddress.setText(addressEntity.address);
            }
            // Seeds the flag from the saved address so the first tap flips the stored value, not
            // false.
            defaultChecked = addressEntity.isDefault;
            adrDefaultBtn.setSelected(addressEntity.isDefault);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        getHeaderAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failing validation only shows a toast and sends nothing.
                if (validateInput()) {
                    if (addressEntity != null) {
                        updateAddress();
                    } else {
                        addAddress();
                    }
                } else {
                    showToast("请把所有信息填写完整");
                }
            }
        });
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick(R.id.edit_adr_default_btn)
    public void defaultBtn() {
        // Flips the flag and the button's selected state together; for example, true becomes false
        // and the button shows as unselected.
        if (defaultChecked) {
            defaultChecked = false;
            adrDefaultBtn.setSelected(false);
        } else {
            defaultChecked = true;
            adrDefaultBtn.setSelected(true);
        }
    }

    @OnClick(R.id.edit_delete_adr)
    public void deleteAdr() {
        // Deletion runs only from the confirm button's listener.
        DialogUtils.showConfirmDialog(this, ResourceUtils.getString(R.string.delete_address_hint)
                , null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress();
                    }
                });
    }

    private boolean validateInput() {
        name = adrName.getText().toString();
        phone = adrPhone.getText().toString();
        address = adrAddress.getText().toString();
        // A phone needs at least 11 characters, with no digit check; for example, "1380013800" (10
        // characters) fails and any 11-character text passes. Any empty field also fails.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && phone.length() >= 11 && !TextUtils.isEmpty(address);
    }

    private void addAddress() {
        // Validates again so the fields hold the latest texts before they go into the map.
        if (validateInput()) {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("name", name);
            map.put("address", address);
            map.put("isDefault", defaultChecked);
            // Sends the map of mobile, name, address and isDefault; the reply is handled in
            // onResult below.
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().addAddress(map), new CommonObserver() {
                @Override
                public void onNext(Object commonEntity) {
                    onResult((CommonEntity<AddressListEntity>) commonEntity);
                }

                public void onResult(CommonEntity<AddressListEntity> commonEntity) {
                    // Passes the result to the base observer's onNext first, then acts on status.
                    super.onNext(commonEntity);
                    if (commonEntity.status) {
                        // Only when the screen was opened to choose an address (choosePosition not
                        // -1) and the saved address comes back as default does it post
                        // AddressSelectEvent, without a toast. For example, choosePosition 2 with
                        // isDefault false still takes the RefreshEvent branch.
                        if(choosePosition != -1&&commonEntity.data.isDefault){
                             EventBusUtils.post(new AddressSelectEvent(commonEntity.data));
                             finish();
                        }else{
                            EventBusUtils.post(new RefreshEvent(commonEntity.data));
                            showToast("添加成功");
                            finish();
                        }
                    } else {
                        showToast(commonEntity.msg);
                    }
                }
            });
        }
    }


    private void updateAddress() {
        // Returns without a request or a message if the input is invalid or there is no id.
        if (validateInput() && !TextUtils.isEmpty(addressId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("addressId", addressId);
            map.put("mobile", phone);
            map.put("name", name);
            map.put("address", address);
            map.put("isDefault", defaultChecked);
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().updateAddress(map), new CommonObserver() {
                @Override
                public void onNext(Object commonEntity) {
                    onResult((CommonEntity<AddressListEntity>) commonEntity);
                }

                public void onResult(CommonEntity<AddressListEntity> commonEntity) {
                    super.onNext(commonEntity);
                    if (commonEntity.status) {
                        // Posts the server's returned address, not the local field values.
                        EventBusUtils.post(new ListRefreshEvent(commonEntity.data));
                        finish();
                    } else {
                        showToast(commonEntity.msg);
                    }
                }
            });
        }
    }

    private void deleteAddress() {
        // The address id is sent along with the current user's uid in the map.
        if (addressId != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserSession.getUidString());

            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao()
                    .deleteAddress(addressId,map), new CommonObserver() {
                @Override
                public void onNext(Object commonEntity) {
                    onResult((CommonEntity<Object>) commonEntity);
                }

                public void onResult(CommonEntity<Object> commonEntity) {
                    super.onNext(commonEntity);
                    if (commonEntity.status) {
                        Logger.error("entity...de.",addressEntity.address);
                        // Posts the entity that was passed in when the screen opened, since the
                        // delete reply's data is not used.
                        EventBusUtils.post(new UpdateEvent(addressEntity));
                        finish();
                    } else {
                        showToast(commonEntity.msg);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
