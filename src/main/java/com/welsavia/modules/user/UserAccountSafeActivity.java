/*
 * Shows the user's masked phone number and lets them bind or unbind WeChat, QQ and Weibo accounts,
 * change their password, or log out. Setup binds the views, registers with EventBus, shows the
 * session phone and fetches bind state from the server. That bind state sets each button's
 * selected state and decides whether a tap unbinds or starts platform authorization. A bind runs
 * as a chain: ShareSDK authorization fills openId and nickName, then checkPlatformBound asks the
 * server whether that openId already belongs to another uid. Either bindThirdPartyAccount runs
 * directly, or unbindPlatform first clears that uid and then calls it. platformName is set in
 * onClick and shared by every step of the chain.
 */
package com.welsavia.modules.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welsavia.R;
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.config.AppConfig;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.BindInfoEntity;
import com.welsavia.entity.UserThirdLoginEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.security.ModifyPasswordSecondActivity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号安全
 */

public class UserAccountSafeActivity extends BaseActivity implements View.OnClickListener{
    private String logTag=this.getClass().getName();
    @BindView(R.id.tv_modify_password)
    View mModifyView;
    @BindView(R.id.phone_number_txt)
    TextView mPhoneNumber;

    @BindView(R.id.wei_chat_txt)
    TextView mWeChat;
    @BindView(R.id.wei_chat_btn)
    Button mWeChatBtn;

    @BindView(R.id.qq_txt)
    TextView mQQ;
    @BindView(R.id.QQ_btn)
    Button mQQBtn;


    @BindView(R.id.wei_bo_txt)
    TextView mWeiBo;
    @BindView(R.id.wei_bo_btn)
    Button mWeBoBtn;

    @BindView(R.id.btn_exit)
    Button mExitBtn;

    /**
     * Last user delivered by the login result or a UserInfoEvent; showUserPhone reads this, while
     * showSessionPhone reads UserSession instead.
     */
    private UserEntity user = null;
    /**
     * Used only by the authorization onError callback to post its UI work with a short delay;
     * handleMessage adds nothing to the superclass.
     */
    private WeakActivityHandler handler = new WeakActivityHandler(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    @BindView(R.id.login_layout)
    View mLoginLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    /**
     * ButterKnife.bind must run before showSessionPhone and loadBindInfo, because both write to
     * bound views. The EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText(ResourceUtils.getString(R.string.setting));

        showSessionPhone();
        loadBindInfo();
    }

    /**
     * Masks the number as its first 3 and last 4 characters, e.g. "13812345678" becomes
     * "138****5678"; a mobile shorter than 11 characters makes substring throw. The else below
     * pairs with the inner isEmpty check, because the null-user if has no braces, so a logged-in
     * session with a null user leaves the text unchanged. The password row only becomes visible
     * when a number exists.
     */
    private void showSessionPhone(){

        if (UserSession.isLoggedIn()) {
            if (UserSession.getUser() != null)
                if (!TextUtils.isEmpty(UserSession.getUser().mobile)) {
                    mPhoneNumber.setVisibility(View.VISIBLE);
                    String mobile=UserSession.getUser().mobile;
                    String prefix=mobile.substring(0,3);
                    String suffix=mobile.substring(7,11);
                    mPhoneNumber.setText(String.format("%1$s****%2$s",prefix,suffix));
                    mModifyView.setVisibility(View.VISIBLE);
                } else {
                    mPhoneNumber.setText("暂无手机号");
                }
        } else {
            mPhoneNumber.setText("没有登陆不能获取手机号");
        }

    }

    /**
     * Sends taps on the password row, the three platform buttons and the exit button to onClick,
     * which switches on the view id.
     */
    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        mModifyView.setOnClickListener(this);
        mWeChatBtn.setOnClickListener(this);
        mQQBtn.setOnClickListener(this);
        mWeBoBtn.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
    }

    /*###########################bound info##################################*/
    private Platform platform;
    /**
     * Filled, together with openId, from the platform database in onComplete and later sent by
     * bindThirdPartyAccount.
     */
    private String nickName;
    private String openId;
    /**
     * Null until the first successful loadBindInfo; while it is null, taps on the platform buttons
     * do nothing.
     */
    private BindInfoEntity bindInfo;
    /**
     * Set on every platform tap and sent as "platform" in the check, bind and unbind requests; it
     * is also shown in the authorization error toast.
     */
    private String platformName;

    /**
     * Skipped when there is no uid string. A status of true with data stores bindInfo and
     * refreshes the buttons. A status of false shows the server message. A status of true with
     * null data changes nothing.
     */
    @SuppressWarnings("unchecked")
    private void loadBindInfo() {
        if (!StringUtils2.isEmpty(UserSession.getUidString())) {
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().getThirdPartBind(UserSession.getUidString()), new CommonObserver() {
                @Override
                public void onNext(Object value){
                    onResult((CommonEntity<BindInfoEntity>) value);
                }

                public void onResult(CommonEntity<BindInfoEntity> value) {
                    // onNext is overridden to cast the value and call onResult, so the value is
                    // passed to the CommonObserver base here.
                    super.onNext(value);
                    if (value.status) {
                        if (value.data != null) {
                            Logger.error("onNext...", value.data.toString());
                            bindInfo = value.data;
                            refreshBindState();
                        }
                    } else {
                        showToast(value.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        }
    }


    /**
     * Handles each platform on its own. A null entry leaves that button and label as they were. A
     * bound entry selects the button and shows the nickname, and an unbound one deselects the
     * button and hides the label.
     */
    private void refreshBindState() {
        if (null != bindInfo.weibo ) {
            if(bindInfo.weibo.bind) {
                mWeBoBtn.setSelected(true);
                mWeiBo.setText(bindInfo.weibo.nickName);
                mWeiBo.setVisibility(View.VISIBLE);
            }else{
                mWeBoBtn.setSelected(false);
                mWeiBo.setVisibility(View.GONE);
            }
        }

        if (null != bindInfo.qq ) {

            if(bindInfo.qq.bind) {
                mQQBtn.setSelected(true);
                mQQ.setText(bindInfo.qq.nickName);
                mQQ.setVisibility(View.VISIBLE);
            }else{
                mQQBtn.setSelected(false);
                mQQ.setVisibility(View.GONE);
            }
        }

        if (null != bindInfo.wechat ) {

            if(bindInfo.wechat.bind) {
                mWeChatBtn.setSelected(true);
                mWeChat.setText(bindInfo.wechat.nickName);
                mWeChat.setVisibility(View.VISIBLE);
            }else{
                mWeChatBtn.setSelected(false);
                mWeChat.setVisibility(View.GONE);
            }
        }
    }
    /**
     * A bound platform is unbound for the session user, which is what uid 0 means in
     * unbindPlatform; an unbound one starts authorization. platformName is updated even when
     * bindInfo or its entry is null and nothing else happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wei_chat_btn:
                platformName = AppConfig.SHARE_PLATFORM_WECHAT;
                if (null != bindInfo && null != bindInfo.wechat) {
                    if (bindInfo.wechat.bind) {
                        unbindPlatform(0);
                    } else {
                        platform = ShareSDK.getPlatform(Wechat.NAME);
                        startPlatformAuth();
                    }
                }
                break;
            case R.id.QQ_btn:
                platformName = AppConfig.SHARE_PLATFORM_QQ;
                if (null != bindInfo && null != bindInfo.qq ) {
                    if(bindInfo.qq.bind) {
                        unbindPlatform(0);
                    }else{
                        platform = ShareSDK.getPlatform(QQ.NAME);
                        startPlatformAuth();
                    }
                }
                break;
            case R.id.wei_bo_btn:
                platformName = AppConfig.SHARE_PLATFORM_WEIBO;
                if (null != bindInfo && null != bindInfo.weibo ) {
                    if(bindInfo.weibo.bind) {
                        unbindPlatform(0);
                    }else{
                        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        startPlatformAuth();
                    }
                }
                break;
            // Changing the password needs both a login and a mobile number. Without a login, the
            // login dialog opens with request code 1201, which onActivityResult handles.
            case R.id.tv_modify_password:
               if(UserSession.isLoggedIn()){
                   String phone= UserSession.getUser().mobile;
                   if(!TextUtils.isEmpty(phone)) {
                       Intent intent = new Intent(this, ModifyPasswordSecondActivity.class);
                       intent.putExtra("mobile", phone);
                       startActivity(intent);
                   }else {
                       showToast("只有使用手机号登陆才能修改密码哦");
                   }
               }else{
                   DialogUtils.showLoginDialogForResult(this, 1201);
               }


                break;
            // Clears the session, notifies EventBus subscribers, and returns result code 1203 to
            // the caller before closing.
            case R.id.btn_exit:

                UserSession.clearUser();
                EventBusUtils.post(new UserInfoEvent(false));
                setResult(1203, new Intent());
                this.finish();
                break;

        }
    }


    /**
     * Picks the authorization mode by whether the platform's client app is valid, clears any
     * still-valid stored authorization, and then starts a fresh authorization. The loading dialog
     * is shown before the mode check and shown again with the redirect message after showUser.
     */
    private void startPlatformAuth() {
        Logger.error(logTag, "getOpenInfo");
        showLoadingDialog("正在绑定账号");
        if (!platform.isClientValid()) {
            platform.SSOSetting(true);
        } else {
            platform.SSOSetting(false);
        }

        // Removing the old account means onComplete reports the account the user picks now, not a
        // cached one.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
            String userId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Logger.error(logTag + "...userID..", userId);
            }
        }

        // The listener is attached before showUser so its callbacks are not missed. onError posts
        // a 20 ms delayed Runnable that closes the dialog and shows a toast naming platformName.
        // onComplete stores openId and nickName and continues with checkPlatformBound. onCancel
        // only closes the dialog.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.error(logTag, "onError");
                throwable.printStackTrace();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserAccountSafeActivity.this.dismissLoadingDialog();
                        showToast(UserAccountSafeActivity.this.getString(R.string.tips_login_3rd_error, platformName));
                    }
                }, 20);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.error(logTag, hashMap.toString());
                PlatformDb platDB = platform.getDb();//获取数平台数据DB


                platDB.getToken();
                openId = platDB.getUserId();
                nickName = platDB.get("nickname");

                checkPlatformBound(openId, platformName);

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.error(logTag, "onCancel");
                dismissLoadingDialog();
            }
        });

        platform.showUser(null);
        showLoadingDialog(ResourceUtils.getString(R.string.redirecting_third_party_platform));
    }

    /**
     * 检查该openId,platform是否已经绑定过
     */
    @SuppressWarnings("unchecked")
    private void checkPlatformBound(String openId, String platform) {
        // Sends openId and platform to the login endpoint. A returned uid above 0 means another
        // account already owns this platform login, and a confirm dialog offers to move it. Null
        // data or a uid of 0 or less goes straight to binding. A false status closes the dialog
        // and shows the message.
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("platform", platform);

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().thirdPartLogin(map), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                 onResult((CommonEntity<UserEntity>)value);
            }

           public void onResult(final CommonEntity<UserEntity> value) {
                super.onNext(value);
                if (value.status) {
                    if (value.data != null && value.data.uid > 0) {//该平台已经绑定其他账号
                        UserAccountSafeActivity.this.dismissLoadingDialog();
                        DialogUtils.showConfirmDialog(UserAccountSafeActivity.this,
                                ResourceUtils.getString(R.string.replace_account_title),
                                ResourceUtils.getString(R.string.replace_account_hint),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        showLoadingDialog(ResourceUtils.getString(R.string.bind_again_ing));
                                        unbindPlatform(value.data.uid);//先解决之前的绑定，再重新绑定
                                    }
                                });
                    } else {
                        bindThirdPartyAccount();
                    }
                } else {
                    UserAccountSafeActivity.this.dismissLoadingDialog();
                    UserAccountSafeActivity.this.showToast(value.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });

    }


    @SuppressWarnings("unchecked")
    private void bindThirdPartyAccount() {
        // All three values must be non-empty. Otherwise only the dialog is closed, so an
        // authorization that returns no nickname ends without binding and without a message.
        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(platformName)) {
            Map<String, Object> map = new HashMap<>();
            map.put("openId", openId);
            map.put("platform", platformName);
            map.put("thirdpartNickName", nickName);
            // The binding goes to the current session user, not to the uid found by
            // checkPlatformBound.
            map.put("uid", UserSession.getUidString());

            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().bindThirdParty(map), new CommonObserver() {
                @Override
                public void onNext(Object value) {
                    onResult((CommonEntity<UserThirdLoginEntity>)value);
                }

                public void onResult(CommonEntity<UserThirdLoginEntity> value) {
                    super.onNext(value);
                    // The dialog is closed before the status is checked, so both outcomes end the
                    // progress. A successful bind reloads bind state so the buttons update.
                    UserAccountSafeActivity.this.dismissLoadingDialog();
                    if (value.status) {
                        UserAccountSafeActivity.this.loadBindInfo();

                    } else {
                        UserAccountSafeActivity.this.showToast(value.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        } else {
            UserAccountSafeActivity.this.dismissLoadingDialog();
        }
    }


    @SuppressWarnings("unchecked")
    private void unbindPlatform(final long uid) {
        HashMap<String, Object> map = new HashMap<>();
        if (0l != uid) {
            map.put("uid", uid);
        } else {
            map.put("uid", UserSession.getUidOrNull());
        }
        map.put("platform", platformName);

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().unbindThirdParty(map), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                 onResult((CommonEntity<Object>)value);
            }

            public void onResult(CommonEntity<Object> value) {
                super.onNext(value);
                if (value.status) {
                    if (0l != uid) {//表明是自动解绑(即换绑)
                        bindThirdPartyAccount();
                    } else {
                        // A direct unbind only reloads bind state; no loading dialog was opened
                        // for it.
                        UserAccountSafeActivity.this.loadBindInfo();
                    }

                } else {
                    UserAccountSafeActivity.this.dismissLoadingDialog();
                    UserAccountSafeActivity.this.showToast(value.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Only request 1201 from the login dialog is handled. Its "user_name" extra holds a UserEntity
     * as JSON, and the phone is shown only when that user has a non-empty mobile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1201) {
                String name = data.getStringExtra("user_name");
                if (name != null) {
                    user = (UserEntity) GsonUtils.fromJson(name, UserEntity.class);
                    if (user.mobile != null && user.mobile.length() > 0) {
                        showUserPhone();
                    }
                }
            }
        }
    }
    /**
     * Runs on the main thread because it updates views. Events carrying no user are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoEvent event) {
        if (event != null && event.getUser() != null) {
            user = event.getUser();
            showUserPhone();
        }
    }
    /**
     * Same masking as showSessionPhone: the number needs at least 11 characters, shown as the first 3 and
     * last 4 around "****".
     */
    private void showUserPhone(){
        if (user != null) {
            if (!TextUtils.isEmpty(user.mobile)) {
                mPhoneNumber.setVisibility(View.VISIBLE);
                String mobile=user.mobile;
                String prefix=mobile.substring(0,3);
                String suffix=mobile.substring(7,11);
                mPhoneNumber.setText(String.format("%1$s****%2$s",prefix,suffix));

                mModifyView.setVisibility(View.VISIBLE);
            } else {
                mPhoneNumber.setText("暂无手机号");
            }
        } else {
            mPhoneNumber.setText("没有登陆不能获取手机号");
        }
    }
    /**
     * Unregisters before super, matching the register call in initAfterContent, so the bus no
     * longer delivers events to this activity.
     */
    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
