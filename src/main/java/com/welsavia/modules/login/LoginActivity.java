/*
 * Signs a user in either with a phone number and password or through a social platform account
 * obtained via ShareSDK. The password path runs from onClick's field checks to login(), and a
 * successful reply goes to onLoginSuccess, which stores the user, posts events, returns result
 * 1201 and closes the screen. The social path runs thirdPartyLogin, then authorizePlatform, then
 * the listener's onComplete, which fills the shared openId, nickName, gender and avatarUrl fields;
 * fetchUserByOpenId then asks the backend whether that account is already linked. A linked account
 * also ends in onLoginSuccess, while an unlinked one has its avatar downloaded on a worker thread
 * and handed through avatarHandler to startDetectionBind. The loadingLayout overlay is shown for
 * the social path and hidden on its failure branches, and onDestroy clears both handlers and the
 * EventBus registration.
 */
package com.welsavia.modules.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.event.LoginStateEvent;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ImageUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.config.AppConfig;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.security.ForgotPasswordFirstActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_username)
    EditText eUserName;
    @BindView(R.id.login_userpass)
    EditText eUserPass;
    /**
     * Copied from the two input fields when the login button is tapped; login() reads them
     * afterwards.
     */
    private String mobile, password;
    @BindView(R.id.wei_chat_btn)
    View mWeiChatBtn;
    @BindView(R.id.weibo_btn)
    View mWeiBoBtn;
    @BindView(R.id.qq_btn)
    View mQQBtn;
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.user_agreement_txt)
    TextView agreeTxt;
    @BindView(R.id.login_forgot_pass)
    TextView forgotBtn;
    @BindView(R.id.login_enter)
    TextView loginBtn;

    /**
     * True while the password is shown as plain text; starts false to match the masked input.
     */
    private boolean passwordVisible = false;

    /**
     * openId through avatarPath hold the profile of the most recent social attempt; they are
     * written by onComplete and the avatar handler and read by fetchUserByOpenId and
     * startDetectionBind.
     */
    private String openId;
    private String avatarUrl;
    private String nickName;
    private String gender;
    private String platformName;
    private String avatarPath;
    /**
     * Set in thirdPartyLogin and used by authorizePlatform for the same attempt.
     */
    private Platform sharePlatform;

    /**
     * -1 means no social button has been tapped yet; one value is shared by all three buttons, so
     * a tap on any of them counts against the previous tap on any other.
     */
    private long lastClickTime = -1L;
    /**
     * Throttle window for thirdPartyLogin; onClick uses the same 500 ms as a literal.
     */
    private static final long DELAY_TIME_SPAN = 500L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        // Needed for onEventMainThread to receive LoginStateEvent; onDestroy unregisters it again.
        EventBusUtils.register(this);

        eUserName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        eUserPass.setImeOptions(EditorInfo.IME_ACTION_SEND);
        setHeaderTitle(ResourceUtils.getString(R.string.login));
        // The header action doubles as the entry to registration, handled by the header_action
        // case in onClick.
        setHeaderActionText(ResourceUtils.getString(R.string.register_title));
        getHeaderAction().setTextColor(ResourceUtils.getColor(R.color.color_666666));
    }

    @Override
    public void initListener() {
        super.initListener();
        mWeiBoBtn.setOnClickListener(this);
        mWeiChatBtn.setOnClickListener(this);
        mQQBtn.setOnClickListener(this);
        agreeTxt.setOnClickListener(this);
        forgotBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // The header back image and action are routed to onClick by their ids header_back_img and
        // header_action.
        getHeaderBackImg().setOnClickListener(this);
        getHeaderAction().setOnClickListener(this);

        eUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks both fields, so the button state reflects both whichever one
                // changed; e.g. 11 characters plus "abc123" selects it, 10 characters does not.
                // This is only visual, and onClick validates again on its own.
                if (s.length() == 11 && eUserPass.length() >= 6) {
                    loginBtn.setSelected(true);
                } else {
                    loginBtn.setSelected(false);
                }
            }
        });
        eUserPass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the username watcher, with the password length taken from the edited
                // text.
                if (eUserName.length() == 11 && s.length() >= 6) {
                    loginBtn.setSelected(true);
                } else {
                    loginBtn.setSelected(false);
                }
            }
        });

        // Tapping the right-hand drawable toggles password visibility
        eUserPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release counts as a tap on the eye icon when its screen X is at or right of
                // the field's right edge minus the width of the right compound drawable (slot 2).
                // This requires a right drawable to be set, because the slot is null otherwise.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (eUserPass.getRight() - eUserPass.getCompoundDrawables()[2].getBounds().width())) {
                        // Toggles the mode: plain text gets register_eyes_btn, and masking again
                        // gets register_eyes_btn_selected.
                        if (!passwordVisible) {
                            eUserPass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.register_eyes_btn, 0);
                            eUserPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            passwordVisible = true;
                        } else {
                            eUserPass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.register_eyes_btn_selected, 0);
                            eUserPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            passwordVisible = false;
                        }
                        // Consuming the icon tap stops it from also acting as a normal text touch;
                        // every other touch returns false and keeps default editing.
                        return true;
                    }
                }
                return false;
            }
        });

        // The overlay consumes every touch, so views beneath it cannot be tapped while it is
        // visible.
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Posts mobile and password; the dialog is dismissed on both reply and error. status true
     * passes data to onLoginSuccess, and otherwise the server's msg is shown.
     */
    private void login() {
        showLoadingDialog(ResourceUtils.getString(R.string.login_hint));
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getVideoService().login(map),
                new CommonObserver<CommonEntity<UserEntity>>() {
                    @Override
                    public void onNext(CommonEntity<UserEntity> entity) {
                        dismissLoadingDialog();
                        if (entity.status) {
                            onLoginSuccess(entity.data);
                        } else {
                            ToastUtils.show(entity.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent observer's error handling runs first, then the dialog is
                        // dismissed.
                        super.onError(e);
                        dismissLoadingDialog();
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_agreement_txt:
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                // The agreement address comes from a string resource formatted with
                // PRODUCTION_URL.
                intent.putExtra("cover", ResourceUtils.getString(R.string.agreement_url, RetrofitClient.PRODUCTION_URL));
                startActivity(intent);
                break;
            case R.id.weibo_btn:
                // Example: lastClickTime 1000 and a tap at 1300 gives 300 < 500, so a toast
                // appears and no login starts. The time is updated either way, so rapid repeated
                // taps keep extending the block.
                if (lastClickTime != -1L && System.currentTimeMillis() - lastClickTime < 500) {
                    ToastUtils.show("按钮要被点坏了，请稍后再点");
                } else {
                    thirdPartyLogin(SinaWeibo.NAME, AppConfig.SHARE_PLATFORM_WEIBO);
                }
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.qq_btn:
                if (lastClickTime != -1L && System.currentTimeMillis() - lastClickTime < 500) {
                    ToastUtils.show("按钮要被点坏了，请稍后再点");
                } else {
                    thirdPartyLogin(QQ.NAME, AppConfig.SHARE_PLATFORM_QQ);
                }
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.wei_chat_btn:
                if (lastClickTime != -1L && System.currentTimeMillis() - lastClickTime < 500) {
                    ToastUtils.show("按钮要被点坏了，请稍后再点");
                } else {
                    thirdPartyLogin(Wechat.NAME, AppConfig.SHARE_PLATFORM_WECHAT);
                }
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.login_enter:
                mobile = eUserName.getText().toString();
                password = eUserPass.getText().toString();
                // A tap is rejected only when the text is not 11 characters long and also does not
                // start with "8000"; e.g. "8000123" passes, "1380013" stops here, and any
                // 11-character text passes.
                if (mobile != null && mobile.length() != 11 && !mobile.startsWith("8000")) {
                    Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the lower bound is enforced here: 5 characters stop at the toast, 6 or more
                // proceed to login().
                if (password != null && password.length() < 6) {
                    Toast.makeText(this, "请输入6-16个字符的密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                login();
                break;
            case R.id.login_forgot_pass:
                startActivity(new Intent(LoginActivity.this, ForgotPasswordFirstActivity.class));
                break;
            case R.id.header_back_img:
                finish();
                break;
            case R.id.header_action:// 注册
                // Opens registration with request code 2.
                startActivityForResult(new Intent(LoginActivity.this, RegisterFirstActivity.class), 2);
                break;
        }
    }

    /**
     * The overlay is shown at once; the single item is delivered on an io-scheduler thread, so
     * sharePlatform and platformName are set there and authorizePlatform starts from that thread.
     * bindUntilEvent(PAUSE) ends the subscription when the activity pauses.
     */
    private void thirdPartyLogin(final String sdkName, final String platformCode) {
        loadingLayout.setVisibility(View.VISIBLE);

        Observable.just("").subscribeOn(Schedulers.io()).throttleFirst(DELAY_TIME_SPAN, TimeUnit.MILLISECONDS)
                .compose(LoginActivity.this.<String>bindUntilEvent(ActivityEvent.PAUSE)).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                sharePlatform = ShareSDK.getPlatform(sdkName);
                platformName = platformCode;
                authorizePlatform();
            }
        });
    }

    /**
     * Picks the authorization mode from whether the platform's client is installed, drops any
     * stored authorization, installs the result listener and then starts the request, whose
     * outcome arrives at that listener.
     */
    private void authorizePlatform() {
        if (sharePlatform.isClientValid()) { // 客户端可用
            sharePlatform.SSOSetting(false); // 设置false表示使用SSO授权方式
        } else {
            sharePlatform.SSOSetting(true); // 设置ture表示仅仅使用Web授权方式
        }

        // Removing the stored account means a previously stored authorization is not reused for
        // this attempt.
        if (sharePlatform.isAuthValid()) {// 先前已授权，清除授权
            sharePlatform.removeAccount(true);
        }
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The overlay and toast are posted through delayHandler after 20 ms; once
                // onDestroy has nulled the handler, nothing is posted.
                throwable.printStackTrace();

                if (delayHandler != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips touching the view when the activity is finishing or destroyed.
                            if (isActivityValid() && loadingLayout != null) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                            ToastUtils.show(getString(R.string.tips_login_3rd_error, platformName));
                        }
                    }, 20);
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // openId and nickName come from the platform's stored data, while gender and
                // avatar come from the reply map. Each platform encodes gender differently and is
                // mapped to "M", "F" or null; nothing happens when there is no stored data.
                PlatformDb db = platform.getDb();
                if (db != null) {
                    openId = db.getUserId();// 每个平台授权用户的唯一标识
                    nickName = db.get("nickname");

                    switch (db.getPlatformNname()) {
                        case "QQ":// QQ
                            if ("男".equals(hashMap.get("gender"))) {
                                gender = "M";
                            } else if ("女".equals(hashMap.get("gender"))) {
                                gender = "F";
                            } else {
                                gender = null;
                            }
                            // The avatar key must be present, since toString on a missing value
                            // throws.
                            avatarUrl = hashMap.get("figureurl_qq_2").toString();
                            break;
                        case "SinaWeibo":// 新浪微博
                            if ("m".equals(hashMap.get("gender"))) {
                                gender = "M";
                            } else if ("f".equals(hashMap.get("gender"))) {
                                gender = "F";
                            } else {
                                gender = null;
                            }
                            avatarUrl = hashMap.get("profile_image_url").toString();
                            break;
                        case "Wechat":// 微信好友
                            // Comparing toString() lets both a numeric 1 and the string "1" match.
                            if ("1".equals(hashMap.get("sex").toString())) {
                                gender = "M";
                            } else if ("2".equals(hashMap.get("sex").toString())) {
                                gender = "F";
                            } else {
                                gender = null;
                            }
                            avatarUrl = hashMap.get("headimgurl").toString();
                            break;
                    }
                    // Runs only after the fields above are filled, because the backend request and
                    // the binding screen read them.
                    fetchUserByOpenId();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling only hides the overlay; no message is shown.
                if (isActivityValid() && loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
        sharePlatform.showUser(null);//执行登录
    }

    /**
     * Is this activity valid for showing loading view.
     */
    @TargetApi(17)
    private boolean isActivityValid() {
        // isDestroyed exists from API level 17, which the @TargetApi(17) above reflects; both
        // flags are logged when the check fails.
        if (isDestroyed() || isFinishing()) {
            Logger.info("YXH", "Activity is invalid. isDestoryed-->" + isDestroyed() + " isFinishing-->" + isFinishing());
            return false;
        }
        return true;
    }

    /**
     * Sends openId and the platform code via the thirdPartLogin call. Outcomes: status true with
     * uid > 0 hides the overlay and logs in; status true with null data or uid <= 0 (e.g. uid 0)
     * goes to the avatar download and leaves the overlay up; status false hides it and shows msg;
     * an error hides it.
     */
    private void fetchUserByOpenId() {
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("platform", platformName);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().thirdPartLogin(map),
                new CommonObserver<CommonEntity<UserEntity>>() {
                    @Override
                    public void onNext(CommonEntity<UserEntity> entity) {
                        // Unlike login(), the parent's onNext runs before the reply is handled.
                        super.onNext(entity);
                        if (entity.status) {
                            if (entity.data != null && entity.data.uid > 0) {// 已绑定
                                if (loadingLayout != null) {
                                    loadingLayout.setVisibility(View.GONE);
                                }
                                onLoginSuccess(entity.data);
                            } else {// 未绑定，等待检测绑定
                                downloadAvatarThenBind();
                            }
                        } else {
                            if (loadingLayout != null) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                            ToastUtils.show(entity.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Persists the user as JSON under "user", notifies subscribers, triggers fetchTaskInfo, then
     * returns result code 1201 with the user JSON under "user_name" before closing.
     */
    private void onLoginSuccess(UserEntity result) {
        SpUtils.putString("user", new Gson().toJson(result));
        EventBusUtils.post(new UserInfoEvent(result));
        EventBusUtils.post(new MessagesRefreshEvent());
        RemoteRequests.fetchTaskInfo();
        Intent intent = new Intent();
        intent.putExtra("user_name", GsonUtils.toJson(result));
        setResult(1201, intent);
        finish();
    }

    /**
     * 启动检测绑定页面
     */
    private void startDetectionBind() {
        // Passes the local avatar file path, not the remote URL, along with the other profile
        // fields.
        Intent intent = new Intent(LoginActivity.this, DetectionBindActivity.class);
        intent.putExtra("third_login_openid", openId);
        intent.putExtra("third_login_platform", platformName);
        intent.putExtra("third_login_name", nickName);
        intent.putExtra("third_login_avatar", avatarPath);
        intent.putExtra("third_login_gender", gender);
        startActivity(intent);
    }

    /**
     * A no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity field, so the binding screen starts on the UI thread. Empty paths are
     * ignored, and the overlay is not hidden on this path.
     */
    private Handler avatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String imageFile = (String) msg.obj;
            if (!TextUtils.isEmpty(imageFile)) {
                ImageUtils.scanMediaFile(imageFile, LoginActivity.this);
                avatarPath = imageFile;
                startDetectionBind();
            }
        }
    };

    /**
     * 下载头像后启动检测绑定页面
     */
    private void downloadAvatarThenBind() {
        // Start download task.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the blocking download off the main thread; the file is named after the
                // platform code plus "_avatar" in IMAGE_DIR.
                String filePath = ImageUtils.downloadImage(avatarUrl, AppConfig.IMAGE_DIR, platformName + "_avatar");
                if (!StringUtils2.isEmpty(filePath)) {
                    Message msg = new Message();
                    msg.obj = filePath;
                    // onDestroy nulls avatarHandler, so a download finishing after that sends
                    // nothing.
                    if (avatarHandler != null) {
                        avatarHandler.sendMessage(msg);
                    }
                } else {
                    // When the download fails, the binding screen is not started and the overlay
                    // is hidden.
                    Logger.error("error file url is null", "error file url is null");
                    // The view can only be touched on the UI thread, so the overlay is hidden via
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingLayout != null) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Adds no handling of its own; it serves only for the delayed post in the platform error
     * callback.
     */
    private WeakActivityHandler delayHandler = new WeakActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Pending messages are dropped and both handlers nulled, so late download or platform
        // callbacks find null and skip their UI work.
        if (avatarHandler != null) {
            avatarHandler.removeCallbacksAndMessages(null);
            avatarHandler = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
