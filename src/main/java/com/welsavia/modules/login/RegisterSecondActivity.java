/*
 * Collects the second registration step's profile (avatar, nickname, gender, birthday, city) and
 * submits it as one multipart update. When the launching intent carries a user JSON, the form is
 * prefilled and the remote avatar is downloaded on loadThread; the handler then swaps avatarPath
 * to the local file, because validateInput accepts only an existing local file. The avatar can
 * also come from the camera or gallery. Each source goes through ClipImageActivity, and the crop
 * result sets avatarPath and the preview. A successful submit stores the returned user, posts the
 * user and login events, and finishes.
 */
package com.welsavia.modules.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavia.R;
import com.welsavia.common.event.LoginStateEvent;
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.AssetsUtils;
import com.welsavia.common.utils.CountdownButtonTimer;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ImageUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.PermissionManager;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.config.AppConfig;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.TaskEntity;
import com.welsavia.entity.UserInfoEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.camera.ClipImageActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.network.CommonObserver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public class RegisterSecondActivity extends BaseActivity{

    /**
     * Gender codes sent as the "gender" field and compared with the prefilled user's gender.
     */
    private final String maleValue = "M";
    private final String femaleValue = "F";
    @BindView(R.id.user_avatar_img)
    public CircleImageView mAatarImg;
    @BindView(R.id.gender_group_layout)
    LinearLayout mGenderGroup;
    @BindView(R.id.gender_female_btn)
    ImageView mFemaleBtn;
    @BindView(R.id.gender_male_btn)
    ImageView mMaleBtn;
    @BindView(R.id.user_nikename)
    EditText mUserName;
    @BindView(R.id.constellation_txt)
    TextView mConstellationTxt;
    @BindView(R.id.area_txt)
    TextView mAreaTxt;
    @BindView(R.id.register_layout)
    View parentView;
    @BindView(R.id.header_action_img)
    View menueLayout;
    @BindView(R.id.user_avatar_layout)
    View mAvatarLayout;
    @BindView(R.id.avatar_line)
    View mAvatarLineLayout;
    @BindView(R.id.edit_user_age)
    TextView mUserAger;
    @BindView(R.id.register_complete_btn)
    Button completeBtn;
    /**
     * Receives the local file path posted by loadThread. It registers the file with the media
     * scanner and then, if avatarPath still holds the prefilled address, points avatarPath at it,
     * so a later upload reads the local copy.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            if (!TextUtils.isEmpty(path)){
                ImageUtils.scanMediaFile(path, RegisterSecondActivity.this);
                if (userInfo != null && TextUtils.equals(avatarPath, userInfo.getAvatar())){
                    avatarPath = path;
                }
            }

        }
    };
    // Downloads the current avatar to a local file and hands the local path to the handler
    Thread loadThread = new Thread(new Runnable() {
        @Override
        public void run() {
            String path = ImageUtils.downloadImage(avatarPath, AppConfig.IMAGE_DIR,
                    String.valueOf(System.currentTimeMillis()));
            if (!StringUtils2.isEmpty(path)){
                Message msg = new Message();
                msg.obj = path;
                // Copied into a local so the null check and the send use one reference even if
                // onDestroy clears the field in between; after destroy the message is simply
                // dropped.
                Handler h = handler;
                if (h != null){
                    h.sendMessage(msg);
                }
            }
        }
    });
    private String userName;
    private String city;
    private String constellation;
    private String gender;
    /**
     * Holds the prefilled remote avatar address, then the downloaded local path, the camera target
     * file or the cropped file's path; submitRegister uploads whatever file it names last.
     */
    private String avatarPath;
    private Button dismissBtn;
    private Button takePhotoBtn;
    private Button chooseAlbumBtn;
    private PopupWindow popupWindow;
    private Context context;
    private CountdownButtonTimer countdownTimer;
    private UserInfoEntity userInfo;
    private String bundleUserName;
    private String birthday;
    private AddressPicker addressPicker;
    private ArrayList<AddressPicker.Province> provinces;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_second_step;
    }

    /**
     * Requires the intent to carry the "bundle_check_phone" bundle, since it is read without a
     * null check; its "user_name" entry is a UserInfoEntity JSON, not a plain name.
     */
    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderVisible(true);
        context = this;
        setHeaderBackText(ResourceUtils.getString(R.string.splash_jump));
        getHeaderAction().setTextColor(ResourceUtils.getColor(R.color.color_666666));
        getHeaderBackImg().setVisibility(View.GONE);
        Bundle bundle = getIntent().getBundleExtra("bundle_check_phone");
        bundleUserName = bundle.getString("user_name");
        if (!TextUtils.isEmpty(bundleUserName)){
            userInfo = GsonUtils.fromJson(bundleUserName, UserInfoEntity.class);
        }
        // Must run before the download check below, because it is what copies the prefilled avatar
        // address into avatarPath; a Thread can be started only once and this is its only start.
        initUserInfoForm();
        if (!TextUtils.isEmpty(avatarPath)){
            loadThread.start();
        }

        // The task popup is shown 300 ms later on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRegisterTaskPopup();
            }
        }, 300);

    }

    /**
     * Shows a fixed one-step task worth 70 with none completed, anchored to the header action
     * view.
     */
    private void showRegisterTaskPopup() {

        TaskEntity task = new TaskEntity();
        task.money = 70;
        task.completeCount = 0;
        task.totalCount = 1;
        showTaskPopup(task, handler, menueLayout, R.drawable.pop_tribe_money_icon);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // The two gender buttons keep exactly one selected and gender always matches the selected
        // one.
        mFemaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = femaleValue;
                mFemaleBtn.setSelected(true);
                mMaleBtn.setSelected(false);
            }
        });

        mMaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = maleValue;
                mMaleBtn.setSelected(true);
                mFemaleBtn.setSelected(false);
            }
        });


        // The header action skips the step: it reports the login state and closes without
        // submitting.
        getHeaderAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new LoginStateEvent(true));
                finish();
            }
        });

        // submitRegister validates again itself, so the form is checked twice per click.
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()){
                    submitRegister();
                }
            }
        });
        completeBtn.setSelected(true);
    }

    /**
     * The title depends on whether prefilled user data was passed. Female is preselected and
     * replaced by the prefilled gender, so gender is set before any click.
     */
    private void initUserInfoForm() {

        if (!TextUtils.isEmpty(bundleUserName)){
            setHeaderTitle(ResourceUtils.getString(R.string.bind_phone_title));

        }else {
            setHeaderTitle(ResourceUtils.getString(R.string.input_user_info));
        }

        //默认选中女生
        gender = femaleValue;
        mFemaleBtn.setSelected(true);
        mMaleBtn.setSelected(false);

        if (userInfo != null){
            mUserName.setText(userInfo.getName());
            // Puts the cursor after the prefilled name; the prefilled name must be non-null here.
            mUserName.setSelection(userInfo.getName().length());
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), mAatarImg,
                    ImageUtils.getDisplayImageOptions());
            avatarPath = userInfo.getAvatar();
            String userGender = userInfo.getGender();
            // Any value other than "F", null included, selects male.
            if (femaleValue.equals(userGender)){
                mFemaleBtn.setSelected(true);
                mMaleBtn.setSelected(false);
                gender = femaleValue;
            }else {
                mFemaleBtn.setSelected(false);
                mMaleBtn.setSelected(true);
                gender = maleValue;
            }
        }

        // provinces stays null until this parse finishes. choiceCity builds no picker until it
        // is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Type type = new TypeToken<ArrayList<AddressPicker.Province>>(){}.getType();
                provinces = new Gson().fromJson(AssetsUtils.readAssetText(RegisterSecondActivity.this, "city.json"), type);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    // The back key only posts the login state event and is consumed here
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            EventBusUtils.post(new LoginStateEvent(true));
        }else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Every branch first dismisses the popup and restores the background. The camera branch then
     * picks a fresh file, and the album branch opens the image picker; results come back in
     * onActivityResult as request 0 or 1.
     */
    private void bindDialogListeners() {
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    showBaseBg();
                }
            }
        });

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    showBaseBg();
                }

                // The target is named by the current time in milliseconds, under the external
                // storage root when it is mounted and present, otherwise under the app's files
                // directory.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        && Environment.getExternalStorageDirectory().exists()) {
                    avatarPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/" + System.currentTimeMillis() + ".jpg";
                } else {
                    avatarPath = getApplication().getFilesDir().getAbsolutePath()
                            + "/" + System.currentTimeMillis() + ".jpg";
                }
                // A leftover file at that path is removed so that onActivityResult's existence
                // check reflects only this capture.
                File file = new File(avatarPath);
                if (file.exists()){
                    file.delete();
                }
                // On denial nothing happens, but avatarPath already points at the new, absent
                // file.
                PermissionManager.getInstance().requestCamera(RegisterSecondActivity.this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(avatarPath)));
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        chooseAlbumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    showBaseBg();
                }
                PermissionManager.getInstance().requestGallery(RegisterSecondActivity.this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
    }

    /**
     * The popup is built once, on the first tap, from the view inflated then; the buttons are
     * looked up and bound again on each tap.
     */
    @OnClick(R.id.user_avatar_img)
    public void openGallery(){
        View inflate = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_choose_picture, null);
        if (popupWindow == null){
            popupWindow = createPopupWindow(popupWindow, inflate, true);
        }
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 20, 20);
        // Darkens the screen behind the popup; the dismiss paths undo it through showBaseBg.
        dimBackground();
        dismissBtn = (Button) inflate.findViewById(R.id.dialog_dismiss);
        takePhotoBtn = (Button) inflate.findViewById(R.id.dialog_tack_pic);
        chooseAlbumBtn = (Button) inflate.findViewById(R.id.dialog_choose_album);
        bindDialogListeners();
    }

    /**
     * Years run from 1920 to 2016, starting on 2000-1-1. A picked date sets birthday to the joined
     * string and updates the star sign and age text; on a parse failure nothing changes.
     */
    @OnClick(R.id.layout_age)
    public void selectAge(){
        DatePicker picker = new DatePicker(this);
        picker.setRange(1920,2016);//年份范围
        picker.setSelectedItem(2000,1,1);//设置默认选择项
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String strDate = year+"-"+month+"-"+day;
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = s.parse(strDate);
                    updateBirthday(date.getTime());
                    Logger.info("年龄时间戳",date.getTime()+"");
                    birthday = strDate;
                    Logger.info("保存年龄",strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        picker.show();
    }

    /**
     * The time is formatted and parsed back, giving a Date at whole-second precision. Its month
     * and day pick the star sign, e.g. 2000-1-1 passes month 1 and day 1.
     */
    private void updateBirthday(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(time);
        try {
            Date dat = sdf.parse(date);
            mConstellationTxt.setText(DateUtils.getZodiacSign(
                    Integer.valueOf(DateUtils.formatMonth(dat)),
                    Integer.valueOf(DateUtils.formatDayOfMonthDate(dat))));
            mUserAger.setText(DateUtils.formatIsoDate(dat));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests are 0 for camera, 1 for gallery and 3 for the crop result. The branches depend only
     * on requestCode and on whether a file or data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // A captured file goes to cropping as type 0; without a file, the returned intent
            // itself is launched, and its result arrives as request 3.
            case 0:
                File file = new File(avatarPath);
                if (file.exists()) {
                    startCrop(Uri.fromFile(file), 0);
                } else {
                    if (data != null) {
                        startActivityForResult(data, 3);
                    }
                }
                break;
            case 1:
                if (data != null){
                    startCrop(data.getData(), 1);
                }
                break;
            case 3:
                if (data != null){
                    Uri uri = data.getData();
                    if (uri != null){
                        String path = ImageUtils.getRealPathFromUri(getApplicationContext(), uri);
                        avatarPath = path;
                        ImageLoader.getInstance().displayImage("file:///"+path, mAatarImg,
                                ImageUtils.getDisplayImageOptions());
                    }
                }
                break;
        }
    }

    /**
     * A null uri is ignored. The type tells the crop screen the source (0 camera, 1 gallery), and
     * the result returns as request 3.
     */
    public void startCrop(Uri uri, int type) {
        if (uri != null){
            Intent intent = new Intent();
            intent.setClass(this, ClipImageActivity.class);
            intent.putExtra("type", type);
            intent.setData(uri);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Clicks before the asset parse finishes do nothing. The first later click builds the picker
     * through DialogUtils, and later clicks reopen that same picker.
     */
    @OnClick({R.id.area_layout, R.id.area_txt})
    public void choiceCity(){
        if (addressPicker == null){
            if (provinces == null){
                return;
            }
            addressPicker = DialogUtils.showAddressPicker(this, provinces, true,
                    new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String cityName, String county) {
                    city = cityName;
                    mAreaTxt.setText(city);
                }
            });
        }else {
            addressPicker.show();
        }

    }

    /**
     * nickName, gender and uid are always sent. city, birthday and constellation only when
     * non-empty; the avatar file goes as the "avatarFile" part named after the file.
     */
    private void submitRegister() {
        if (validateInput()){
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("uid", HttpUtils.toMultipartBody(String.valueOf(UserSession.getUser().uid)));
            params.put("nickName", HttpUtils.toMultipartBody(userName));
            params.put("gender", HttpUtils.toMultipartBody(gender));
            if (!TextUtils.isEmpty(city)){
                params.put("city", HttpUtils.toMultipartBody(city));
            }
            if (!TextUtils.isEmpty(birthday)){
                params.put("birthday", HttpUtils.toMultipartBody(birthday));
            }
            if (!TextUtils.isEmpty(constellation)){
                params.put("constellation", HttpUtils.toMultipartBody(constellation));
            }

            MultipartBody.Part body = null;
            if (!TextUtils.isEmpty(avatarPath)){
                RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(avatarPath));
                body = MultipartBody.Part.createFormData("avatarFile", new File(avatarPath).getName(), imageBody);
            }

            showLoadingDialog("");
            // A false status keeps the screen open with the server message; an error only closes
            // the loading dialog and logs, with no toast.
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().updateUserInfo(params, body),
                    new CommonObserver() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    dismissLoadingDialog();
                    CommonEntity<UserEntity> result = (CommonEntity<UserEntity>) o;
                    if (result.status){
                        showToast(R.string.save_success);
                        // The returned user is stored under "user", broadcast, and saved to the
                        // session before the screen closes.
                        SpUtils.putString("user", new Gson().toJson(result.data));
                        EventBusUtils.post(new UserInfoEvent(result.data));
                        EventBusUtils.post(new LoginStateEvent(true, 1));
                        UserSession.saveUser(GsonUtils.toJson(result.data));
                        finish();
                    }else {
                        showToast(result.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoadingDialog();
                    Logger.error("RegisterSecondActivity", e.getMessage());
                    e.printStackTrace();
                }
            });
        }

    }


    /**
     * Refreshes userName, city and constellation from the views, so submit sends the displayed
     * text. Checks run in order, and the first failure shows its toast: avatar as an existing
     * file, then name present, then at least 3 characters after trimming ("ab" fails, "abc"
     * passes), then gender set. A remote avatar address fails the file check until the download
     * has replaced it.
     */
    private boolean validateInput() {
        userName = mUserName.getText().toString().trim();
        city = mAreaTxt.getText().toString();
        constellation = mConstellationTxt.getText().toString();
        if (StringUtils2.isEmpty(avatarPath) || !new File(avatarPath).exists()){
            showToast(ResourceUtils.getString(R.string.user_avatar_none));
            return false;
        }

        if (StringUtils2.isEmpty(userName)){
            showToast(ResourceUtils.getString(R.string.user_name_none));
            return false;
        }

        if (userName.length() < 3){
            showToast(ResourceUtils.getString(R.string.user_name_less_than_three));
            return false;
        }

        if (gender == null){
            showToast(ResourceUtils.getString(R.string.user_gender_none));
            return false;
        }

        return true;
    }

    /**
     * Pending messages are dropped and the handler cleared so the download thread's later result
     * is discarded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (countdownTimer != null){
            countdownTimer.cancel();
        }
    }

    /**
     * Bound to the header back text, which initAfterContent relabels with the skip string; unlike
     * the header action, it closes without posting the login event.
     */
    @OnClick(R.id.header_back_txt)
    public void goBack(){
        finish();
    }
}
