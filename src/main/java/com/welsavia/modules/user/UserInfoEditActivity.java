/*
 * Edits the signed-in user's profile. It loads the profile from the server into the form and lets
 * the user change the nickname, gender, city, birthday (which also sets the constellation label)
 * and avatar. Save sends everything back as a multipart request. City data is parsed from an asset
 * on a background thread and read later by the city picker. The avatar path is set by the image
 * picker result and read when saving. On save success or on leaving, the activity returns the user
 * as JSON with result code 1200, and save success also broadcasts a UserInfoEvent.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.AssetsUtils;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.PermissionManager;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ViewUtils;
import com.welsavia.common.utils.picker.ImagePickerConfig;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.AddressEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.network.CommonObserver;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoEditActivity extends BaseActivity {

    @BindView(R.id.edit_user_avatar)
    CircleImageView mUserAvatar;
    @BindView(R.id.edit_user_name)
    EditText mUserNickName;
    @BindView(R.id.gender_group_layout)
    LinearLayout mGenderGroup;
    @BindView(R.id.gender_female_btn)
    ImageView mFemaleBtn;
    @BindView(R.id.gender_male_btn)
    ImageView mMaleBtn;
    @BindView(R.id.edit_user_city)
    TextView mUserCity;
    @BindView(R.id.edit_user_age)
    TextView mUserAger;

    @BindView(R.id.parent_view)
    View parentView;
    @BindView(R.id.constellation_txt)
    TextView mConstellationTxt;

    /**
     * Profile as last received from the server. Form edits do not change it, so back navigation
     * returns the loaded values rather than unsaved changes.
     */
    private UserEntity userEntity;
    /**
     * 设置性别
     */
    private final String maleGender = "M";
    /**
     * Gender codes sent to the server. The form sets gender only to one of these two, except when
     * a loaded profile carries some other value.
     */
    private final String femaleGender = "F";
    //默认给定一个女的
    private String gender = femaleGender;

    private Button dismissBtn;
    private Button takePhotoBtn;
    /**
     * Filled from the constellation label by validateInput just before a save, so the value sent
     * is whatever the label shows at that moment.
     */
    private String constellation;
    private Button albumBtn;

    @BindView(R.id.parent_layout)
    View parentLayout;
    // 点击添加出现的选择框
    private PopupWindow popupWindow;
    /**
     * 保存地址
     */
    private String city;
    /**
     * Built on the first city tap and reused afterward, so the province list it was made from
     * stays fixed for the life of the activity.
     */
    private AddressPicker addressPicker;
    /**
     * Local file path of the new avatar. When it is empty or the file is missing, save sends no
     * file part.
     */
    private String avatarPath;
    /**
     * Written once by the background parser in loadData and read on the main thread by choiceCity.
     * volatile makes the finished list visible across threads, and null means parsing has not
     * finished yet.
     */
    private volatile ArrayList<AddressPicker.Province> provinces;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        initEditViews();
        loadData();
        // Registers for AddressEntity events; onDestroy unregisters.
        EventBusUtils.register(this);
    }

    private void initEditViews() {
        setHeaderTitle(ResourceUtils.getString(R.string.edit_user_info));
        setHeaderActionText(ResourceUtils.getString(R.string.save));
        setHeaderBackVisible(true);
        initGenderButtons();
        setInputView(mUserNickName);
        // The nickname field starts without a cursor or focus, so the keyboard does not open on
        // entry; a tap turns both on.
        mUserNickName.setCursorVisible(false);
        mUserNickName.clearFocus();
        mUserNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserNickName.setCursorVisible(true);
                mUserNickName.requestFocus();
            }
        });
    }

    private void loadData() {
        if (UserSession.isLoggedIn()) {
            loadUserInfo(UserSession.getUser().uid);
        } else {
            DialogUtils.isActivityAlive(this);
        }

        // Parses city.json off the main thread into the province list for the city picker. Until
        // parsing finishes, choiceCity ignores taps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String json = AssetsUtils.readAssetText(UserInfoEditActivity.this, "city.json");
                provinces = gson.fromJson(json,
                        new TypeToken<ArrayList<AddressPicker.Province>>() {
                        }.getType());
            }
        }).start();
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        // Returns the profile as loaded, not the edited form values.
        finishWithResult(userEntity);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(userEntity);
        super.onBackPressed();
    }

    /**
     * Stores the entity as JSON under the user_name extra, sets result code 1200 and finishes the
     * activity.
     */
    private void finishWithResult(UserEntity userEntity) {
        Intent intent = new Intent();
        intent.putExtra("user_name", GsonUtils.toJson(userEntity));
        setResult(1200, intent);
        finish();
    }

    /**
     * Fetches the profile for uid while a loading dialog shows. On success it stores the profile
     * in userEntity and fills the form; on a failed status it shows the server message; on error
     * it only hides the dialog.
     */
    private void loadUserInfo(int uid) {
        showLoadingDialog("");
        HttpUtils.subscribeThrottled((
                        WelsaViaApplication
                                .getAppInstance()
                                .getDaoSession()
                                .getUserInfo(uid)),
                new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer receives an untyped object, and the cast assumes the call
                        // emits CommonEntity<UserEntity>.
                        CommonEntity<UserEntity> result = (CommonEntity<UserEntity>) o;
                        handleResult(result);
                    }

                    public void handleResult(CommonEntity<UserEntity> result) {
                        dismissLoadingDialog();
                        if (result.status) {
                            userEntity = result.data;
                            fillUserInfo(result.data);
                        } else {
                            showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        e.printStackTrace();
                    }
                });
    }

    @OnClick(R.id.header_action)
    void uploadAvatar() {
        // validateInput returns true when input is rejected, so a true result stops the save after
        // its toast.
        if (validateInput()) return;

        // uid, nickname (untrimmed) and gender are always sent. City, birthday and constellation
        // are sent only when non-empty, so an unset field is left out of the request.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("uid", HttpUtils.toMultipartBody(String.valueOf(UserSession.getUser().uid)));
        params.put("nickName", HttpUtils.toMultipartBody(mUserNickName.getText().toString()));
        params.put("gender", HttpUtils.toMultipartBody(gender));
        if (!TextUtils.isEmpty(city))
            params.put("city", HttpUtils.toMultipartBody(city));
        if (!TextUtils.isEmpty(birthday))
            params.put("birthday", HttpUtils.toMultipartBody(birthday));
        if (!TextUtils.isEmpty(constellation)) {
            params.put("constellation", HttpUtils.toMultipartBody(constellation));
        }
        MultipartBody.Part filePart = null;
        // Example: a picked path /sdcard/x.jpg exists, so it is sent as part avatarFile with file
        // name x.jpg.
        if (!TextUtils.isEmpty(avatarPath) && new File(avatarPath).exists()) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(avatarPath));
            filePart = MultipartBody.Part.createFormData("avatarFile", new File(avatarPath).getName(), fileBody);
        }
        showLoadingDialog("");

        HttpUtils.subscribeThrottled((
                        WelsaViaApplication
                                .getInstance()
                                .getDaoSession()
                                .updateUserInfo(params, filePart)),
                new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity<UserEntity> result = (CommonEntity<UserEntity>) o;
                        handleResult(result);
                    }

                    public void handleResult(CommonEntity<UserEntity> result) {
                        super.onNext(result);
                        dismissLoadingDialog();
                        // On success the new profile is broadcast and returned to the caller. On
                        // failure the screen stays open and shows the server message.
                        if (result.status) {
                            showToast(R.string.modify_success);
                            EventBusUtils.post(new UserInfoEvent(result.data));
                            finishWithResult(result.data);
                        } else {
                            showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        Logger.error("UserInfoEditActivity", e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    private boolean validateInput() {
        // Copies the constellation label into the field before any check runs, so even a rejected
        // save updates it.
        constellation = mConstellationTxt.getText().toString();
        boolean isEmpty = false;
        // Empty and too-short nicknames share one message. The length check trims first: "ab "
        // becomes "ab", length 2, and is rejected, while an accepted value is sent untrimmed.
        if (TextUtils.isEmpty(mUserNickName.getText().toString())) { //如果昵称为空
            isEmpty = true;
            showToast(ResourceUtils.getString(R.string.user_name_less_than_three));
        } else if (mUserNickName.getText().toString().trim().length() < 3) { //如果昵称小于3个字符
            isEmpty = true;
            showToast(ResourceUtils.getString(R.string.user_name_less_than_three));
        } else if (TextUtils.isEmpty(gender)) {
            showToast("请选择性别");
            isEmpty = true;
        }
        return isEmpty;
    }

    private void fillUserInfo(UserEntity entity) {
        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.avatar, mUserAvatar);
            mUserNickName.setText(entity.nickName);
            ViewUtils.moveCursorToEnd(mUserNickName);
            // Any non-null gender other than F selects the male button, but the raw value is kept:
            // a loaded "X" shows as male yet is sent back as "X".
            if (entity.gender != null) {
                if (entity.gender.equals(femaleGender)) {
                    mFemaleBtn.setSelected(true);
                } else {
                    mMaleBtn.setSelected(true);
                }
                this.gender = entity.gender;
            } else {
                mFemaleBtn.setSelected(true);
                gender = femaleGender;
            }
            mUserCity.setText(entity.city);
            city = entity.city;
            //设置星座
            if (!StringUtils2.isEmpty(entity.constellation)) {
                mConstellationTxt.setText(entity.constellation);
            }
            //设置生日
            birthday = entity.birthday;
            mUserAger.setText(entity.birthday);
        }
    }


    private void setBirthdayFromTime(long time) {
        // Formats the timestamp and parses it back to a Date with the same pattern. It then turns
        // the month and day strings into integers for getZodiacSign and shows the date through
        // formatIsoDate. A parse failure leaves both labels unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(time);
        try {
            Date dateEntity = formatter.parse(dateString);
            mConstellationTxt.setText(DateUtils.getZodiacSign(
                    Integer.valueOf(DateUtils.formatMonth(dateEntity)),
                    Integer.valueOf(DateUtils.formatDayOfMonthDate(dateEntity))));
            mUserAger.setText(DateUtils.formatIsoDate(dateEntity));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    /**
     * Birthday as sent on save: the picker's joined year-month-day string, or the loaded value.
     */
    private String birthday;
    @OnClick(R.id.layout_age)
    public void showSelectEndDate() {
        final DatePicker picker = new DatePicker(this);
        // Years 1920 to 2016 are selectable, with 2000-01-01 preselected.
        picker.setRange(1920, 2016);
        picker.setSelectedItem(2000, 1, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three picked strings are joined with hyphens. If parsing fails, neither the
                // labels nor birthday change; otherwise the labels come from setBirthdayFromTime
                // and the joined string itself is saved.
                String dateString = year + "-" + month + "-" + day;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(dateString);
                    setBirthdayFromTime(date.getTime());
                    Logger.info("年龄时间戳", date.getTime() + "");
                    birthday = dateString;
                    Logger.info("保存年龄", dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        picker.show();
    }

    /**
     * Each button sets gender and flips both selection states, so exactly one button shows as
     * selected after a tap.
     */
    public void initGenderButtons() {
        mFemaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = femaleGender;
                mFemaleBtn.setSelected(true);
                mMaleBtn.setSelected(false);
            }
        });

        mMaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = maleGender;
                mFemaleBtn.setSelected(false);
                mMaleBtn.setSelected(true);
            }
        });
    }

    @OnClick(R.id.layout_city)
    public void choiceCity() {
        // If the city list is still being parsed, the tap does nothing. Once the picker is built
        // through DialogUtils, later taps only show it again.
        if (addressPicker == null) {
            if (provinces == null) return;
            addressPicker = DialogUtils.showAddressPicker(this, provinces, true, new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city, String county) {
                    // Only the city part is kept; province and county are dropped.
                    UserInfoEditActivity.this.city = city;
                    mUserCity.setText(city);// 保存地址
                }
            });
        } else {
            addressPicker.show();
        }
    }

    @OnClick({R.id.edit_user_avatar, R.id.layout_avatar})
    public void openGallery() {
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_choose_picture, null);
        // The popup is created on the first call and reused afterward.
        if (popupWindow == null) {
            popupWindow = createPopupWindow(popupWindow, view, true);
        }
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 20, 20);
        showBaseBg();
        ImagePickerConfig config = ImagePickerConfig.getInstance();
        config.setMultiMode(false);
        // The crop area is a square 120 px narrower than the screen: a screen 1080 wide gives 960
        // by 960.
        config.setCropSize(getScreenWidth() - 120, getScreenWidth() - 120);

        dismissBtn = (Button) view.findViewById(R.id.dialog_dismiss);
        takePhotoBtn = (Button) view.findViewById(R.id.dialog_tack_pic);
        albumBtn = (Button) view.findViewById(R.id.dialog_choose_album);
        initDialogListeners();
    }

    private void initDialogListeners() {
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    hideBaseBg();
                }
            }
        });

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    hideBaseBg();
                }
                // Chooses a .jpg path named after the current time in milliseconds. The file goes
                // on external storage when it is mounted and present, otherwise in the app's files
                // directory, and any file already at that path is deleted.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                    avatarPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                } else {
                    avatarPath = getApplication().getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                }
                //判断文件是否存在
                File filePath = new File(avatarPath);
                if (filePath.exists()) {
                    filePath.delete();
                }
                PermissionManager.getInstance().requestCamera(UserInfoEditActivity.this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent takePicIntent = new Intent(UserInfoEditActivity.this, ImageGridActivity.class);
                        // TAKE makes ImageGridActivity open the camera directly. This uses request
                        // code 121 and the album uses 100, but onActivityResult treats both alike
                        // and goes by the result code alone.
                        takePicIntent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(takePicIntent, 121);
                    }

                    @Override
                    public void onDenied() {
                        //拒绝没有照相权限的权限
                    }
                });

            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    hideBaseBg();
                }
                PermissionManager.getInstance().requestGallery(UserInfoEditActivity.this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent albumIntent = new Intent(UserInfoEditActivity.this, ImageGridActivity.class);
                        startActivityForResult(albumIntent, 100);
                    }

                    @Override
                    public void onDenied() {
                        //相册访问权限拒绝
                    }
                });

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The picked path is saved into the bundle and restored after the activity is recreated,
        // except when the ROM name is sys_emui, where it is neither saved nor restored.
        if (!DeviceUtils.getRomName().equals("sys_emui")) {
            outState.putString("camera_image_url", avatarPath);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (!DeviceUtils.getRomName().equals("sys_emui")) {
            avatarPath = savedInstanceState.getString("camera_image_url");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1004 with data is handled, whatever the request code. With several
        // items the last path wins, and the file URI prefix lets ImageLoader load the local file.
        if (data != null && resultCode == 1004) {
            ArrayList<ImageItem> body = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (int i = 0; i < body.size(); i++) {
                avatarPath = body.get(i).path;
            }
            //加载图片
            if (!TextUtils.isEmpty(avatarPath))
                ImageLoader.getInstance().displayImage("file:///" + avatarPath, mUserAvatar);
            else {
                Logger.error("bgurl is null...", "null");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressEntity addressEntity) {
        if (addressEntity != null) {
            city = addressEntity.city;
            mUserCity.setText(city);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
