/*
 * Shows the user's profile screen, with avatar, name, gender icon, level badge, cover image and
 * unread-message badge, and sends taps to other screens, most of them only when
 * UserSession.isLoggedIn() is true. The `user` field is the shared state. initViews and
 * refreshUser seed it from UserSession, the UserInfoEvent subscriber and onActivityResult replace
 * it, and loadUserInfo overwrites it from the server. After each change, updateUserViews repaints
 * from it. The EventBus registration in initViews is paired with unregistration in onDestroy.
 * Changing the cover runs from a tap on mine_bg to the image picker, back through onActivityResult
 * with result code 1004, and into uploadBackground.
 */
package com.welsavia.fragments;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.event.UnreadMessageEvent;
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.LevelViewUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.utils.picker.ImagePickerConfig;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.modules.login.LoginActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.message.MessageActivity;
import com.welsavia.modules.settings.SettingsActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.signIn.AddressActivity;
import com.welsavia.modules.signIn.SignInActivity;
import com.welsavia.modules.user.ActivityVoucher;
import com.welsavia.modules.user.AppRecommendActivity;
import com.welsavia.modules.user.UserInfoEditActivity;
import com.welsavia.modules.user.VideoHistoryActivity;
import com.welsavia.modules.user.WelfareActivity;
import com.welsavia.network.CommonObserver;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_user_image)
    ImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.welfare_txt)
    View mWelfareTxt;
    @BindView(R.id.message_layout)
    RelativeLayout layout_message;
    @BindView(R.id.red_circle)
    TextView mUserMsgRed;
    @BindView(R.id.img_user_grade)
    ImageView mUserGrade;
    @BindView(R.id.setting_layout)
    View mSettingLayout;
    @BindView(R.id.parent_view)
    View parentView;
    @BindView(R.id.mine_bg)
    ImageView mMineBg;
    @BindView(R.id.header_view)
    View mHeaderView;


    private ArrayList<ImageItem> selectedImages = null;
    /**
     * Path of the picked cover image. onActivityResult writes it and uploadBackground reads it, so
     * it must be set before that call.
     */
    private String imagePath;
    /**
     * Profile currently on screen. Null selects the logged-out layout, but only when the session
     * is also logged out.
     */
    private UserEntity user;
    /**
     * Last value received from UnreadMessageEvent. It is forwarded as JSON to MessageActivity when
     * the message row is tapped.
     */
    private UnreadMessage unreadMessage;

    public static PersonalFragment newInstance() {
        PersonalFragment instance = new PersonalFragment();
        return instance;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_mine_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before any UserInfoEvent or UnreadMessageEvent can reach this fragment. It is
        // undone in onDestroy.
        EventBusUtils.register(this);
        if (UserSession.getUser() != null) {
            user = UserSession.getUser();
        }else {
            user = null;
        }
        updateUserViews();
        setStatusBarVisible(false);
    }

    private void updateUserViews() {
        // Both conditions must hold for the logged-out layout. If the session is logged in but
        // `user` is null, showUserInfo runs and changes nothing, so the previous views stay.
        if (!UserSession.isLoggedIn() && user == null) {
            mUserMsgRed.setVisibility(View.GONE);
            mUserAvatar.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_white));
            mUserAvatar.setImageDrawable(ResourceUtils.getDrawable(R.drawable.me_icon));
            mUserName.setText(ResourceUtils.getString(R.string.click_login));
            mUserName.setCompoundDrawables(null, null, null, null);
            mUserName.setBackground(ResourceUtils.getDrawable(R.drawable.bg_black_border_30));
            mMineBg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.mine_bg));
            mUserGrade.setVisibility(View.GONE);
        } else {
            showUserInfo();
        }
        // Header sizing is reapplied on every repaint, whichever branch ran.
        initHeaderListeners();
    }

    private void showUserInfo() {
        if (user != null) {
            // Starts a server fetch on every repaint. Its response replaces `user` and the saved
            // session copy but does not repaint the name or avatar itself.
            loadUserInfo(user.uid);
            LevelViewUtils.setBigLevelBadge(user.level, mUserGrade, mUserAvatar,mUserName);
            if (!TextUtils.isEmpty(user.nickName)) {
                mUserName.setText(user.nickName);
            }
            if (!TextUtils.isEmpty(user.gender)) {
                // Exactly "F" selects the female icon and placeholder. Any other non-empty value
                // gets the male ones, and an empty gender leaves the icon and avatar as they were.
                if (user.gender.equals("F")) {
                    mUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.me_women_icon), null);
                    GlideImageUtils.displayCircle(mUserAvatar, user.avatar, ResourceUtils.getDrawable(R.drawable.icon_default_woman));
                } else {
                    mUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.me_men_icon), null);
                    GlideImageUtils.displayCircle(mUserAvatar, user.avatar, ResourceUtils.getDrawable(R.drawable.icon_default_man));
                }
            }
            // Removes the bordered pill that the logged-out branch puts behind the "click login"
            // text.
            mUserName.setBackground(null);
        }
    }

    private void initHeaderListeners() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeaderView.getLayoutParams();
        // Gives a 16:9 header. Division happens first in integers, so a width of 1080 gives
        // 1080/16 = 67, then 67*9 = 603 rather than 607.
        layoutParams.height = getScreenWidth() / 16 * 9;
        mHeaderView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        // The parent container is stretched to the full screen height.
        layoutParams2.height = getScreenHeight();
        parentView.setLayoutParams(layoutParams2);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        getHeaderActionImg().setOnClickListener(this);
        layout_message.setOnClickListener(this);
        mWelfareTxt.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);
        mUserAvatar.setOnClickListener(this);
        mMineBg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Passes the unread counts to MessageActivity as JSON under "unread_msg", with request
            // code 101.
            case R.id.message_layout:
                //进入消息中心之前判断是否登录
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(getActivity(), MessageActivity.class);
                    intent.putExtra("unread_msg",GsonUtils.toJson(unreadMessage));
                    startActivityForResult(intent, 101);
                } else {
                    DialogUtils.showLoginDialog(getActivity());
                }
                break;

            // The avatar opens the editor for a result and logs in through the application helper.
            // The name tap below opens the editor without a result and starts LoginActivity
            // directly.
            case R.id.iv_user_image:
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(getActivity(), UserInfoEditActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    WelsaViaApplication.startLoginActivityForResult(getActivity(), 0);
                }
                break;
            case R.id.tv_user_name:
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(getActivity(), UserInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.welfare_txt:
                intent = new Intent(getActivity(), WelfareActivity.class);
                startActivity(intent);
                break;
            // Settings opens for a result so that a returned code such as 1203 can reset this
            // screen in onActivityResult.
            case R.id.setting_layout:
                intent = new Intent(getActivity(), SettingsActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.mine_bg:
                //更换封面图，裁成与头部一样的 16:9
                if (UserSession.isLoggedIn()) {
                    ImagePickerConfig.getInstance().setMultiMode(false);
                    // Uses the same integer formula as initHeaderListeners, so the cropped cover
                    // matches the header's height exactly.
                    ImagePickerConfig.getInstance().setCropSize(getScreenWidth(), getScreenWidth() / 16 * 9);
                    startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), 100);
                } else {
                    DialogUtils.showLoginDialog(getActivity());
                }
                break;
        }
    }

    @OnClick(R.id.app_recommend_layout)
    public void appRecommend(){
        Intent intent = new Intent(getActivity(),AppRecommendActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.video_history_layout)
    public void videoHistory(){
        if (UserSession.isLoggedIn()) {
            Intent intent = new Intent(getActivity(),VideoHistoryActivity.class);
            startActivity(intent);
        }else {
            DialogUtils.showLoginDialog(getActivity());
        }
    }

    @OnClick(R.id.sign_in_layout)
    public void toCheckIn() {
        if (UserSession.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), SignInActivity.class);
            startActivity(intent);
        } else {
            DialogUtils.showLoginDialog(getActivity());
        }
    }

    @OnClick(R.id.mine_layout_grade)
    public void toGrade() {
        if (UserSession.isLoggedIn()) {
            // Only a title extra is passed. WebViewActivity gets no address from this screen.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", ResourceUtils.getString(R.string.mine_grade_title));
            startActivity(intent);
        } else {
            DialogUtils.showLoginDialog(getActivity());
        }
    }

    @OnClick(R.id.mine_layout_address)
    public void toAddress() {
        if (UserSession.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), AddressActivity.class);
            startActivity(intent);
        } else {
            DialogUtils.showLoginDialog(getActivity());
        }
    }

    @OnClick(R.id.app_exchange_layout)
    public void exchangeVoucher() {
        if (UserSession.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), ActivityVoucher.class);
            startActivity(intent);
        } else {
            DialogUtils.showLoginDialog(getActivity());
        }
    }

    private void loadUserInfo(int uid) {
        //等级提升状态判断
        HttpUtils.subscribeWithLifecycle((RxActivity) getActivity(),
                WelsaViaApplication.getInstance().getDaoSession().getUserInfo(uid), new CommonObserver() {
                    @Override
                    public void onNext(Object value) {
                        CommonEntity<UserEntity> result = (CommonEntity<UserEntity>) value;
                        super.onNext(result);
                        Logger.debug("获取用户信息xhr", new Gson().toJson(result));
                        if (result.status) {
                            if (result.data != null) {
                                user = result.data;
                                showLevelUpgrade(user.level, handler, parentView);
                                UserSession.saveUserLevel(result.data.level);
                                UserSession.saveUser(new Gson().toJson(result.data));
                            }
                        }else {
                            showToast(result.msg);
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
     * Public entry for the host to re-read the session user and repaint, for example after a login
     * that happened elsewhere.
     */
    public void refreshUser(){
        if (UserSession.getUser() != null) {
            user = UserSession.getUser();
        }else {
            user = null;
        }
        updateUserViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoEvent message) {
        if (message != null) {
            if (message.getUser() != null) {
                user = message.getUser();
            }else {
                user = null;
            }
            updateUserViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadMessageEvent message) {
        if (message != null) {
            unreadMessage = message.getUnreadMessage();
            if (unreadMessage != null) {
                if (unreadMessage.messageCount > 0 || unreadMessage.sysMessageCount > 0) {
                    showUnreadCount(unreadMessage.messageCount+unreadMessage.sysMessageCount);
                }else {
                    showUnreadCount(0);
                }
            }else {
                showUnreadCount(0);
            }
        }
    }

    /**
     * Counts from 1 to 10 are shown as digits, anything above 10 shows "··" (so 10 shows "10" and
     * 11 shows dots), and 0 or less hides the badge.
     */
    public void showUnreadCount(int count) {
        if (count > 0) {
            if (count > 10) {
                mUserMsgRed.setText("··");
            }else {
                mUserMsgRed.setText(String.valueOf(count));
            }
            mUserMsgRed.setVisibility(View.VISIBLE);
        }else {
            mUserMsgRed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1004) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the last item's path is kept. In single mode, which the cover tap sets,
                // that is the one picked image.
                for (int i = 0; i < images.size(); i++) {
                    imagePath = images.get(i).path;
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    uploadBackground();
                }else {
                    Logger.error("bgurl is null...","null");
                }
            } else if (resultCode == 1203) {
                // 1203 clears the profile, which shows the logged-out layout once the session is
                // also logged out.
                user = null;
                updateUserViews();
            } else if (resultCode == 1201) {
                // Codes 1201 and 1200 are handled the same way. The "user_name" extra is parsed as
                // a whole UserEntity in JSON.
                UserEntity userEntity = (UserEntity) GsonUtils.fromJson(data.getStringExtra("user_name"), UserEntity.class);
                user = userEntity;
                updateUserViews();
            } else if (resultCode == 1200) {
                UserEntity userEntity = (UserEntity) GsonUtils.fromJson(data.getStringExtra("user_name"), UserEntity.class);
                user = userEntity;
                updateUserViews();
            }
        }else {
            Logger.error("result intent is null","null");
        }
    }

    /**
     * Holds the most recently built upload part. Each call to uploadBackground replaces it.
     */
    MultipartBody.Part bgImagePart = null;
    private void uploadBackground() {
        // Sends the whole file under the form field "bgImage", using the file's own name.
        RequestBody bgBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(imagePath));

        bgImagePart = MultipartBody.Part.createFormData("bgImage", new File(imagePath).getName(), bgBody);
        // Both onNext and onError hide this loading indicator, so it cannot be left showing after
        // a response or failure.
        showLoading("");
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession()
                        .uploadBackground(UserSession.getUidString(), bgImagePart),
                new CommonObserver() {
                    @Override
                    public void onNext(Object value) {
                        CommonEntity<UserEntity> result = (CommonEntity<UserEntity>) value;
                        super.onNext(result);
                        hideLoading();
                        if (result.status) {
                            // On success the returned entity replaces `user`, and its bgImage is
                            // loaded into the cover view. Name and avatar are not repainted here.
                            user = result.data;
                            GlideImageUtils.loadHBigImg(user.bgImage,mMineBg);
                        }else {
                            showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Passed to showLevelUpgrade. Its own handleMessage only delegates to the superclass.
     */
    WeakActivityHandler handler = new WeakActivityHandler((BaseActivity) getActivity()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
            handler = null;
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
