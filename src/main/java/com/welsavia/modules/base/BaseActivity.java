/*
 * Frames a screen's own layout inside one shared layout. onCreate installs a base view with a
 * title header, a status-bar strip, a dim layer, error and loading layers and a content container.
 * setContentView then puts the screen's layout into that container and runs a fixed chain of
 * overridable hooks, from ButterKnife binding through data reading and listeners to the first
 * load. Helpers act on those base views: the header, toasts, a reused loading dialog, popups that
 * dim the screen, and the status-bar strip. Touch dispatch hides the keyboard on taps outside the
 * focused field. Permission results come back through EasyPermissions to one registered callback.
 */
package com.welsavia.modules.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welsavia.R;
import com.welsavia.common.broadcast.NetBroadCastReceiver;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.KeyboardPaddingHelper;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.PermissionManager;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.StatisticsUtils;
import com.welsavia.common.utils.StatusBarUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.entity.TaskEntity;
import com.welsavia.modules.prefeture.ReleaseListener;
import com.mob.MobSDK;
import com.umeng.message.PushAgent;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public class BaseActivity extends RxActivity
    implements EasyPermissions.PermissionCallbacks, NetBroadCastReceiver.NetChangeListener {

  /**
   * Static and overwritten in every onCreate, so it refers to the most recently created activity
   * (null once that activity is destroyed), which is not necessarily the visible one.
   */
  public static NetBroadCastReceiver.NetChangeListener currentNetListener;
  /**
   * Dim layer behind popups. showBaseBg fades it in, and hideBaseBg fades it out and sets it GONE.
   */
  View baseBgLayout;
  /**
   * Created on the first showLoadingDialog call and reused after that, so a later call's message
   * is not applied to it.
   */
  private AlertDialog loadingDialog;
  private PopupWindow dropDownWindow;
  private LinearLayout contentLayout;
  private FrameLayout errorLayout;
  private View titleLayout;
  private View headerLine;
  private TextView headerBackText;
  private ImageView headerBackImg;
  private TextView headerTitle;
  private TextView headerAction;
  private ImageView headerActionImg;
  private DrawerLayout drawerLayout;
  private View statusBar;
  private View errorView;
  private View loadingView;
  private ImageView refreshButton;
  private ReleaseListener releaseListener;
  private EditText inputView;
  /**
   * With a release listener set and this true, a touch-down while the keyboard shows hides it
   * through KeyboardUtils and skips the outside-the-field handling.
   */
  private boolean keyboardAutoHide;
  /**
   * When true, the touch-down that hid the keyboard is swallowed, so the touched view receives
   * nothing.
   */
  private boolean consumeTouchAfterHide;
  private Unbinder unbinder;
  private PermissionManager.PermissionCallback permissionCallback;
  private boolean firstResume = true;
  private String pendingText = "";
  /**
   * Last value passed to onNetChange. Only 0 and 1 count as available.
   */
  private int networkState;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A window feature must be requested before any content is set, so this has to come before
    // both setContentView calls.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // super skips this class's override, which would put the view into contentLayout and run the
    // hook chain. The frame itself must become the window content first.
    super.setContentView(R.layout.base_activity);
    currentNetListener = this;
    // Must run before the screen's layout is set, because the override adds the view to
    // contentLayout and drops it while that field is null.
    findViews();
    MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    // The default -1 is no layout: a screen that keeps it sets its own content view in its onCreate,
    // through the same override and binding.
    if (getLayoutId() != -1) setContentView(getLayoutId());
    PushAgent.getInstance(this).onAppStart();
    // Registered after the screen's content is in place, on the same container.
    KeyboardPaddingHelper.create(this, contentLayout).register();
  }

  @Override public void setContentView(int layoutResID) {
    // Inflating without a parent drops the root's XML layout params. The override below supplies
    // MATCH_PARENT for both dimensions.
    setContentView(View.inflate(this, layoutResID, null));
  }

  /**
   * Each call replaces the previous content and runs the whole hook chain again, including binding
   * and the first load.
   */
  @Override public void setContentView(View view) {
    if (contentLayout != null) contentLayout.removeAllViews();
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // A null view adds nothing, but the hooks still run and initView(View) receives null.
    if (contentLayout != null && view != null) contentLayout.addView(view, layoutParams);
    // 初始化自己的contentView之前的操作
    initBeforeContent();
    // Binding happens after the view is attached, so @BindView fields are null in
    // initBeforeContent and set from initAfterContent on.
    unbinder = ButterKnife.bind(this);
    // 初始化自己的内容View的
    initAfterContent();
    // 初始化View
    initView(view);
    // 读取数据（intent等）在前：initView()的实现会读initData取到的值
    initData();
    initView();
    // 绑定click事件
    bindClickListeners();
    // After bindClickListeners, so a listener a screen sets on the header back image here is not
    // replaced by the default back handling.
    initListener();
    initListeners();
    // First load, once the refresh listeners are set.
    refreshData();
    startRefresh();
    // This is this class's no-argument hook, run last in the chain. It is not the framework's
    // onPostCreate(Bundle).
    onPostCreate();
  }

  @Override public void onNetChange(int networkState) {
    // Stored so that later isNetworkAvailable calls reflect the change.
    this.networkState = networkState;
    isNetworkAvailable();
  }

  /**
   * 0 and 1 give true. Every other value gives false, for example -1 or 2.
   */
  public boolean isNetworkAvailable() {
    if (networkState == 1 || networkState == 0) {
      return true;
    }
    if (networkState == -1) return false;
    return false;
  }

  /**
   * 显示加载box的Layout 在实现的子类调用
   */
  public void showErrorLayout() {
    // errorLayout and errorView are the same view, so this also shows errorView.
    errorLayout.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.VISIBLE);
  }

  /**
   * 服务器没有返回数据的时候显示的layout
   */

  public void showLoadingLayout() {
    // Hides only the loading view inside the layer and shows the layer itself.
    loadingView.setVisibility(View.GONE);
    errorLayout.setVisibility(View.VISIBLE);
    errorView.setVisibility(View.VISIBLE);
  }

  public ImageView getRefreshButton() {
    if (refreshButton != null) return refreshButton;
    return null;
  }

  /**
   * Also sets keyboardAutoHide, which dispatchTouchEvent reads together with the listener.
   */
  public void setReleaseListener(ReleaseListener releaseListener, boolean keyboardAutoHide) {
    this.releaseListener = releaseListener;
    this.keyboardAutoHide = keyboardAutoHide;
  }

  /**
   * Leaves keyboardAutoHide as it was, which is false unless the two-argument form set it.
   */
  public void setReleaseListener(ReleaseListener releaseListener) {
    this.releaseListener = releaseListener;
  }

  /**
   * When set, hiding the keyboard on an outside touch also clears this field's focus.
   */
  public void setInputView(EditText editText) {
    inputView = editText;
  }

  public void setConsumeTouchAfterHide(boolean consume) {
    consumeTouchAfterHide = consume;
  }

  // 隐藏VIEW的Layout
  public void setErrorLayoutVisible(boolean isVisible) {
    // Because errorView is this same view, hiding here hides it as well.
    errorLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  public void showHeaderTitle(String text) {
    // Any title text also makes the whole header visible.
    setTitleLayoutVisible(true);
    headerTitle.setText(text);
  }

  // The window has no title bar: setTitle shows its text in the frame's header.
  @Override public void setTitle(CharSequence title) {
    super.setTitle(title);
    // headerTitle is null until findViews has run. A null title shows as empty text.
    if (headerTitle != null) showHeaderTitle(title == null ? "" : title.toString());
  }

  public void setHeaderTitleColor(int color) {
    setTitleLayoutVisible(true);
    headerTitle.setTextColor(color);
  }

  public ImageView getHeaderBackImg() {
    return headerBackImg;
  }

  public void setHeaderActionText(String text) {
    // Any text, even an empty one, makes the action visible.
    headerAction.setText(text);
    setHeaderActionVisible(true);
  }

  public void setHeaderActionColor(int color) {
    headerAction.setTextColor(color);
    setHeaderActionVisible(true);
  }

  public void setHeaderActionImage(Drawable drawable) {
    headerActionImg.setImageDrawable(drawable);
    setHeaderActionImgVisible(true);
  }

  public TextView getHeaderAction() {
    return headerAction;
  }

  public ImageView getHeaderActionImg() {
    return headerActionImg;
  }

  /**
   * Returns the image so the caller can chain, for example to set its own click listener.
   */
  public ImageView setHeaderBackImage(Drawable drawable) {
    headerBackImg.setImageDrawable(drawable);
    return headerBackImg;
  }

  // 是否显示Action
  public void setHeaderActionVisible(boolean isVisible) {
    headerAction.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  public void setHeaderActionImgVisible(boolean isVisible) {
    headerActionImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  // 是否显示头部Layout
  public void setTitleLayoutVisible(boolean isVisible) {
    titleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  // 头部Layout颜色
  public void setTitleLayoutBackground(int color) {
    titleLayout.setBackgroundColor(color);
  }

  //背景透明
  public void setTitleLayoutAlpha(int alpha) {
    // Resets the background to white first, so any color set earlier is replaced. The alpha then
    // applies to that white: 0 is transparent, 255 opaque, and 99 gives about 39 percent (99 /
    // 255).
    setTitleLayoutBackground(ResourceUtils.getColor(R.color.normalWhite));
    titleLayout.getBackground().setAlpha(alpha);
  }

  // 是否显示下划线
  public void setHeaderLineVisible(boolean isVisible) {
    headerLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  // 显示baseBg
  public void showBaseBg() {
    Animation startAnimation =
        AnimationUtils.loadAnimation(getBaseContext(), R.anim.basebg_alpha_show);
    baseBgLayout.startAnimation(startAnimation);
    baseBgLayout.setVisibility(View.VISIBLE);
  }

  public DrawerLayout getDrawerLayout() {
    return drawerLayout;
  }

  // 隐藏baseBg
  public void hideBaseBg() {
    Animation startAnimation =
        AnimationUtils.loadAnimation(getBaseContext(), R.anim.basebg_alpha_hidden);
    baseBgLayout.startAnimation(startAnimation);
    baseBgLayout.setVisibility(View.GONE);
  }

  public void showToast(int resId) {
    ToastUtils.show(resId);
  }

  public void showToast(String msg) {
    ToastUtils.show(msg);
  }

  public void showLoadingDialog(String msg) {
    // DialogUtils may give null, in which case nothing is shown and the next call tries again.
    if (loadingDialog == null) {
      loadingDialog = DialogUtils.showTipDialog(this, msg);
      // A touch outside the dialog cancels it.
      if (loadingDialog != null) loadingDialog.setCanceledOnTouchOutside(true);
    }
    if (loadingDialog != null) loadingDialog.show();
  }

  public void dismissLoadingDialog() {
    // Does nothing when the dialog was never created or is already hidden.
    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
  }

  public PopupWindow getOrCreatePopupWindow(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable) {
    // Settings inside this block are applied only when the window is created. Outside-touch,
    // content and the dismiss listener are applied on every call, so callers keep the returned
    // window and pass it back.
    if (popupWindow == null) {
      popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setFocusable(true);
      popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
      // On older Android versions a PopupWindow closes on outside touches only when it has a
      // background drawable.
      popupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.transparent));
      popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      popupWindow.update();
    }
    popupWindow.setOutsideTouchable(isOutSideTouchable);
    // A null content view keeps the window's current content.
    if (contentView != null) popupWindow.setContentView(contentView);
    // Each dismiss, including one from an outside touch, hides the dim layer.
    setDismissListener(popupWindow);
    return popupWindow;
  }

  public PopupWindow getOrCreatePopupWindow(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable, int width, int height) {
    if (popupWindow == null) {
      // Only a positive height is used as given. 0 or MATCH_PARENT (-1) falls back to
      // WRAP_CONTENT, while width is always used as given.
      if (height > 0) {
        popupWindow = new PopupWindow(width, height);
      } else {
        popupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      popupWindow.setFocusable(true);
      popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
      // Unlike the three-argument form, this one has a white background and sets no dismiss
      // listener.
      popupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.normalWhite));
      popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      popupWindow.update();
    }
    popupWindow.setOutsideTouchable(isOutSideTouchable);
    if (contentView != null) popupWindow.setContentView(contentView);
    return popupWindow;
  }

  public void showPopWindow(View v) {
    if (dropDownWindow != null) dropDownWindow.showAsDropDown(v);
  }

  public void setDismissListener(final PopupWindow popupWindow) {
    if (popupWindow != null) {
      // Replaces any dismiss listener the window already had.
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        public void onDismiss() {
          if (popupWindow.isShowing()) popupWindow.dismiss();
          hideBaseBg();
        }
      });
    }
  }

  // 获取背景透明的popupWindow
  public PopupWindow getOrCreateBackgroundPopupWindow(PopupWindow popupWindow, View view,
      boolean isOutSideTouchable) {
    if (popupWindow == null) {
      popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
      popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
      popupWindow.setFocusable(true);
      popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      popupWindow.update();
      popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }
    popupWindow.setOutsideTouchable(isOutSideTouchable);
    // The content is replaced on every call.
    popupWindow.setContentView(view);
    return popupWindow;
  }

  @Override protected void onResume() {
    super.onResume();
    // The page name is the full class name, the same key onPause ends, so each start has a
    // matching end.
    StatisticsUtils.onPageStart(this.getClass().getName());

    StatisticsUtils.onResume(this);
    if (firstResume) {
      firstResume = false;
    }
    boolean isOnHome = SpUtils.getBoolean("isClickHome", false);
    // When the flag is set, the current time is stored as login_time and the flag is cleared, so
    // this happens once per setting.
    if (isOnHome) {
      SpUtils.putLong("login_time", System.currentTimeMillis());
      SpUtils.putBoolean("isClickHome", false);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    StatisticsUtils.onPageEnd(this.getClass().getName());
    StatisticsUtils.onPause(this);
  }

  public int getScreenWidth() {
    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    // Read from the default display on every call, in pixels.
    return wm.getDefaultDisplay().getWidth();
  }

  public int getScreenHeight() {
    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getHeight();
  }

  // Activity用来判断当先键盘是否显示
  public boolean isKeyboardShowing() {
    // 窗口高度与可见区域底部之差超过底部系统栏高度时认为键盘已显示
    int heightDiff = getWindow().getDecorView().getHeight();
    // Stays 0 below API 23 or before the window has insets. There, any gap such as a 144 px
    // navigation bar already counts as a shown keyboard.
    int bottomInset = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && getWindow().getDecorView().getRootWindowInsets() != null) {
      bottomInset = getWindow().getDecorView().getRootWindowInsets().getStableInsetBottom();
    }
    Rect r = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
    // Example: decor height 1920 and visible bottom 1920 give 0, so the keyboard counts as hidden.
    // An 800 px keyboard gives bottom 1120 and a difference of 800, so it counts as shown. A
    // difference larger than the bottom system bar inset counts as shown.
    heightDiff = heightDiff - r.bottom;
    return heightDiff > bottomInset;
  }

  /**
   * Only touch-down runs the keyboard handling. Other actions go to the window and then
   * onTouchEvent directly, which is the Activity path without onUserInteraction.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean isDispatch = false;
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      // This path hides the keyboard without telling the listener or clearing focus, and it never
      // consumes the touch.
      if (keyboardAutoHide && releaseListener != null && isKeyboardShowing()) {
        KeyboardUtils.hideKeyboard(this);
      } else {
        // Otherwise the keyboard is hidden only for a touch outside the focused EditText.
        if (KeyboardUtils.isTouchOutsideEditText(v, ev) && isKeyboardShowing()) {
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null && v.getWindowToken() != null) {
            if (releaseListener != null) {
              // The listener is told before the keyboard is actually hidden.
              releaseListener.onKeyboardHidden();
            }
            if (inputView != null) {
              inputView.clearFocus();
              // Making the container focusable in touch mode gives the cleared focus somewhere to
              // settle.
              contentLayout.setFocusable(true);
              contentLayout.setFocusableInTouchMode(true);
            } else {
              contentLayout.setFocusable(false);
              contentLayout.setFocusableInTouchMode(false);
            }
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (consumeTouchAfterHide) {
              // Returns before dispatch, so no view sees this down event and no click follows.
              return true;
            }
          }
        }
      }
      // Goes through the Activity's own dispatch, which also calls onUserInteraction for the down
      // event.
      isDispatch = super.dispatchTouchEvent(ev);
    } else {
      if (getWindow() != null && getWindow().superDispatchTouchEvent(ev)) {
        isDispatch = true;
      } else {
        isDispatch = onTouchEvent(ev);
      }
    }
    return isDispatch;
  }

  @SuppressLint("CutPasteId") private void findViews() {
    // Needs the base layout already set as content, since every lookup targets its ids.
    baseBgLayout = findViewById(R.id.base_bg_layout);
    contentLayout = (LinearLayout) findViewById(R.id.layout_content);
    errorLayout = (FrameLayout) findViewById(R.id.error_layout);
    titleLayout = findViewById(R.id.layout_title);
    headerLine = findViewById(R.id.header_line);
    headerBackText = (TextView) findViewById(R.id.header_back_txt);
    headerBackImg = (ImageView) findViewById(R.id.header_back_img);
    headerTitle = (TextView) findViewById(R.id.header_title);
    headerAction = (TextView) findViewById(R.id.header_action);
    headerActionImg = (ImageView) findViewById(R.id.header_action_img);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    statusBar = findViewById(R.id.status_bar);
    // Uses the same id as errorLayout, so both fields refer to one view.
    errorView = findViewById(R.id.error_layout);
    loadingView = findViewById(R.id.loading_layout);
    refreshButton = (ImageView) findViewById(R.id.refresh_btn);
    // 在4.4及以上的版本上应用translucent主题
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      statusBar.setVisibility(View.VISIBLE);
      StatusBarUtils.setColor(this, getResources().getColor(R.color.normalWhite));
      StatusBarUtils.setForDrawerLayout(this, getDrawerLayout(), 60);
      setStatusBarColor(ResourceUtils.getColor(R.color.normalWhite));
      adjustStatusBarHeight();
    } else {
      statusBar.setVisibility(View.GONE);
    }
  }

  /**
   * Receives the view given to setContentView. It runs before initData, so intent values are not
   * read yet.
   */
  public void initView(View contentLayout) {
  }

  // 调整状态栏
  private void adjustStatusBarHeight() {
    // 计算并绘制状态栏的高度
    RelativeLayout.LayoutParams statusBarParams =
        (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
    int statusBarHeight = DeviceUtils.getStatusBarHeight(getBaseContext());
    statusBarParams.height = statusBarHeight;
    statusBar.setLayoutParams(statusBarParams);
  }

  // 设置状态栏颜色
  public void setStatusBarColor(int color) {
    statusBar.setBackgroundColor(color);
    // Also shows the strip, even on versions where findViews hid it.
    setStatusBarVisible(true);
  }

  // 设置状态栏是否可见
  public void setStatusBarVisible(boolean visible) {
    statusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public int getLayoutId() {
    return -1;
  }

  /**
   * Runs after the content view is attached but before ButterKnife binding, so bound fields are
   * not yet set.
   */
  public void initBeforeContent() {
  }

  /**
   * First hook with bound views available. BannerPreviewActivity overrides it and calls super.
   */
  public void initAfterContent() {
  }

  /**
   * An override that skips super leaves the header's back text and image without the default
   * onBackPressed handling.
   */
  public void bindClickListeners() {
    headerBackText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    headerBackImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  public void onPostCreate() {
  }

  /**
   * 读取intent等数据, runs before initView() (after ButterKnife binding, so bound views exist).
   */
  public void initData() {
  }

  public void initView() {
  }

  // 设置监听, after bindClickListeners
  public void initListener() {
  }

  public void initListeners() {
  }

  // 首次加载（如refreshLayout.AutoRefresh()）, after the listeners are set
  public void refreshData() {
  }

  public void startRefresh() {
  }

  public void setPermissionCallback(PermissionManager.PermissionCallback permissionCallback) {
    // Only one callback is kept. It serves every request code, and a later call replaces it.
    this.permissionCallback = permissionCallback;
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions splits the result and calls onPermissionsGranted and onPermissionsDenied on
    // this activity, so a mixed result reaches both.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    // The request code and the permission list are not passed on.
    if (permissionCallback != null) permissionCallback.onGranted();
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    // When a denied permission is marked never ask again, EasyPermissions shows a dialog that
    // leads to the app's settings.
    EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.tips_permission_ask_again), R.string.setting,
        R.string.cancel, perms);
    if (permissionCallback != null) permissionCallback.onDenied();
  }

  /**
   * 共幼签到领取帑银PopupWindow
   */
  public PopupWindow createMoneyPopupWindow(View contentView, boolean isOutSideTouchable) {
    // Always a new window, with a transparent background, its own animation and no dismiss
    // listener.
    PopupWindow popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    popupWindow.setFocusable(true);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popupWindow.update();
    popupWindow.setAnimationStyle(R.style.anim_money_menu_bottombar);
    popupWindow.setOutsideTouchable(isOutSideTouchable);
    popupWindow.setContentView(contentView);
    return popupWindow;
  }

  public void showSignGetMoneyPopup(TaskEntity taskEntity, final Handler mHandler, View parentView,
      int res) {
    // No popup once the task is complete, for example 3 of 3 or 4 of 3.
    if (taskEntity.completeCount >= taskEntity.totalCount) {
      return;
    }
    View contentView =
        LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_sign_get_tribe_money, null);
    TextView signinMoney = (TextView) contentView.findViewById(R.id.signin_money);
    ImageView signIcon = (ImageView) contentView.findViewById(R.id.sign_icon);
    // A resource id of 0 hides the icon.
    if (res != 0) {
      signIcon.setVisibility(View.VISIBLE);
      signIcon.setImageDrawable(ResourceUtils.getDrawable(res));
    } else {
      signIcon.setVisibility(View.GONE);
    }
    signinMoney.setText(ResourceUtils.getFormattedString(R.string.sign_get_money, taskEntity.money));
    final PopupWindow popupWindow = createMoneyPopupWindow(contentView, true);
    if (popupWindow != null && !popupWindow.isShowing()) {
      showBaseBg();
      // Anchored at the bottom and raised 100 px.
      popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 100);
    }
    // Closes after 1500 ms, leaving other callbacks and messages on mHandler in place.
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        popupWindow.dismiss();
        hideBaseBg();
        mHandler.removeCallbacks(this);
        mHandler.removeCallbacks(null);
      }
    }, 1500);
  }

  /**
   * Same layout as the reward popup, with a transparent background, black text, no icon and no
   * completion check.
   */
  public void showSignTextPopup(String content, final Handler mHandler, View parentView) {
    View contentView =
        LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_sign_get_tribe_money, null);
    View tribeSignLayout = contentView.findViewById(R.id.tribe_sign_layout);
    tribeSignLayout.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
    TextView signinMoney = (TextView) contentView.findViewById(R.id.signin_money);
    ImageView signIcon = (ImageView) contentView.findViewById(R.id.sign_icon);
    signIcon.setVisibility(View.GONE);
    signinMoney.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
    signinMoney.setText(content);
    final PopupWindow popupWindow = createMoneyPopupWindow(contentView, true);
    if (popupWindow != null && !popupWindow.isShowing()) {
      showBaseBg();
      popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 100);
    }
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        popupWindow.dismiss();
        hideBaseBg();
        mHandler.removeCallbacks(this);
        mHandler.removeCallbacks(null);
      }
    }, 1500);
  }

  // ---- 标题栏 ----

  public void setHeaderTitle(String text) {
    showHeaderTitle(text);
  }

  public void setTitleText(String text) {
    showHeaderTitle(text);
  }

  public void setHeaderText(String text) {
    showHeaderTitle(text);
  }

  public void setHeaderTextColor(int color) {
    setHeaderTitleColor(color);
  }

  public void setHeaderVisible(boolean isVisible) {
    setTitleLayoutVisible(isVisible);
  }

  public void setHeaderEnabled(boolean isEnabled) {
    // false hides the header. Nothing is disabled.
    setTitleLayoutVisible(isEnabled);
  }

  public void setHeaderBackgroundColor(int color) {
    setTitleLayoutBackground(color);
  }

  public void setToolbarAlpha(int alpha) {
    setTitleLayoutAlpha(alpha);
  }

  public void setHeaderShadowVisible(boolean isVisible) {
    setHeaderLineVisible(isVisible);
  }

  public void showHeaderAction(boolean isVisible) {
    setHeaderActionVisible(isVisible);
  }

  public void setActionVisible(boolean isVisible) {
    setHeaderActionVisible(isVisible);
  }

  public void setRightVisible(boolean isVisible) {
    setHeaderActionVisible(isVisible);
  }

  public void setRightText(String text) {
    setHeaderActionText(text);
  }

  public void setHeaderBackIcon(Drawable drawable) {
    setHeaderBackImage(drawable);
  }

  // 返回按钮旁的文字
  public void setHeaderBackText(String text) {
    // Setting text also shows the back text, even after setHeaderBackVisible(false).
    headerBackText.setText(text);
    headerBackText.setVisibility(View.VISIBLE);
  }

  // 返回按钮（图片和文字）是否显示
  public void setHeaderBackVisible(boolean isVisible) {
    headerBackImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    headerBackText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  public void showHeaderBack(boolean isVisible) {
    setHeaderBackVisible(isVisible);
  }

  public void showBackButton(boolean isVisible) {
    setHeaderBackVisible(isVisible);
  }

  public void setHeaderBackEnabled(boolean isEnabled) {
    setHeaderBackVisible(isEnabled);
  }

  public void setBackEnabled(boolean isEnabled) {
    setHeaderBackVisible(isEnabled);
  }

  // Only the back image; the back text keeps its visibility.
  public void setHeaderBackImgVisible(boolean isVisible) {
    headerBackImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  public ImageView getBackImg() {
    return getHeaderBackImg();
  }

  public ImageView getBackView() {
    return getHeaderBackImg();
  }

  public ImageView getHeaderBackView() {
    return getHeaderBackImg();
  }

  public View getHeaderBackLayout() {
    // Returns the back image itself, not a container.
    return getHeaderBackImg();
  }

  /**
   * Status bar strip transparent and the content laid out from the top of the frame, so the status
   * bar strip and the title bar lie over it instead of pushing it down (pages with a header image).
   * false puts the strip back to white and the content below the title bar.
   */
  public void setStatusBarTransparent(boolean transparent) {
    statusBar.setBackgroundColor(
        ResourceUtils.getColor(transparent ? R.color.transparent : R.color.normalWhite));
    // Assumes contentLayout's parent is a RelativeLayout, as adjustStatusBarHeight does for the
    // strip.
    RelativeLayout.LayoutParams contentParams =
        (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
    // anchor 0 removes the BELOW rule
    contentParams.addRule(RelativeLayout.BELOW, transparent ? 0 : R.id.layout_title);
    contentLayout.setLayoutParams(contentParams);
  }

  public void setImmersiveMode(boolean immersive) {
    setStatusBarTransparent(immersive);
  }

  /**
   * PrePersonDetailActivity calls this with 60 next to setStatusBarTransparent, where
   * PreNewsDetailActivity calls setToolbarAlpha(99); no request reads a per-screen timeout, so the
   * value is the title bar's alpha (0 transparent to 255 opaque) over the header image.
   */
  public void setNetworkTimeout(int alpha) {
    setTitleLayoutAlpha(alpha);
  }

  // ---- 提示和加载框 ----

  public void showMessage(String msg) {
    showToast(msg);
  }

  public void showTip(String msg) {
    showToast(msg);
  }

  public void showToastRes(int resId) {
    showToast(resId);
  }

  public void showLoading() {
    // Same as showLoadingDialog with the default loading text.
    showLoadingDialog(ResourceUtils.getString(R.string.loading_data));
  }

  public void showLoading(String msg) {
    showLoadingDialog(msg);
  }

  public void showProgress(String msg) {
    showLoadingDialog(msg);
  }

  public void hideLoading() {
    dismissLoadingDialog();
  }

  public void dismissLoading() {
    dismissLoadingDialog();
  }

  // ---- 加载/错误层 ----

  /**
   * true shows the loading box layer (showErrorLayout); false hides the layer, as callers do once
   * a response has arrived or before a retry.
   */
  public void setLoading(boolean loading) {
    if (loading) {
      showErrorLayout();
    } else {
      setErrorLayoutVisible(false);
    }
  }

  public void setLoadingState(boolean loading) {
    setLoading(loading);
  }

  public void setLoadingVisible(boolean loading) {
    setLoading(loading);
  }

  public void setRefreshing(boolean refreshing) {
    // true shows the loading layer through setLoading.
    setLoading(refreshing);
  }

  public void setErrorViewVisible(boolean isVisible) {
    setErrorLayoutVisible(isVisible);
  }

  /**
   * The caller hides the error layer with false before a retry, so this is the error layer's
   * visibility; the content layout itself is never hidden.
   */
  public void setContentVisible(boolean isVisible) {
    setErrorLayoutVisible(isVisible);
  }

  // 服务器没有返回数据的时候显示的layout
  public void showErrorView() {
    showLoadingLayout();
  }

  public View getErrorView() {
    return errorView;
  }

  public FrameLayout getErrorLayout() {
    return errorLayout;
  }

  // ---- PopupWindow ----

  public PopupWindow createPopupWindow(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable) {
    return getOrCreatePopupWindow(popupWindow, contentView, isOutSideTouchable);
  }

  public PopupWindow createPopupWindow(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable, int width, int height) {
    return getOrCreatePopupWindow(popupWindow, contentView, isOutSideTouchable, width, height);
  }

  // 分享（底部）弹窗
  public PopupWindow createSharePopupWindow(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable) {
    return getOrCreatePopupWindow(popupWindow, contentView, isOutSideTouchable);
  }

  public PopupWindow createBottomPopup(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable) {
    return getOrCreatePopupWindow(popupWindow, contentView, isOutSideTouchable);
  }

  public PopupWindow createPopup(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable) {
    return getOrCreatePopupWindow(popupWindow, contentView, isOutSideTouchable);
  }

  // 背景透明的弹窗（评论输入、签到日历）；the caller sets its own dismiss listener
  public PopupWindow createInputPopup(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable) {
    return getOrCreateBackgroundPopupWindow(popupWindow, contentView, isOutSideTouchable);
  }

  public PopupWindow showPopup(PopupWindow popupWindow, View contentView,
      boolean isOutSideTouchable) {
    return getOrCreateBackgroundPopupWindow(popupWindow, contentView, isOutSideTouchable);
  }

  // 关闭时隐藏baseBg
  public void setPopupDismissListener(PopupWindow popupWindow) {
    setDismissListener(popupWindow);
  }

  public void applyPopupStyle(PopupWindow popupWindow) {
    setDismissListener(popupWindow);
  }

  public void preparePopup(PopupWindow popupWindow) {
    setDismissListener(popupWindow);
  }

  public void preparePopupWindow(PopupWindow popupWindow) {
    setDismissListener(popupWindow);
  }

  public void setupPopup(PopupWindow popupWindow) {
    setDismissListener(popupWindow);
  }

  public void setupPopupWindow(PopupWindow popupWindow) {
    setDismissListener(popupWindow);
  }

  public void dimBackground() {
    showBaseBg();
  }

  public void restoreBackground() {
    hideBaseBg();
  }

  // ---- 任务奖励弹窗（ShareEvent带的TaskEntity） ----

  public void showRewardPopup(TaskEntity taskEntity, Handler handler, View parentView, int res) {
    showSignGetMoneyPopup(taskEntity, handler, parentView, res);
  }

  public void showPopupAnimation(TaskEntity taskEntity, Handler handler, View parentView,
      int res) {
    showSignGetMoneyPopup(taskEntity, handler, parentView, res);
  }

  public void showPopupTip(TaskEntity taskEntity, Handler handler, View parentView, int res) {
    showSignGetMoneyPopup(taskEntity, handler, parentView, res);
  }

  public void playTribeMoneyAnimation(TaskEntity taskEntity, Handler handler, View parentView,
      int res) {
    showSignGetMoneyPopup(taskEntity, handler, parentView, res);
  }

  public void showTaskPopup(TaskEntity taskEntity, Handler handler, View parentView, int res) {
    showSignGetMoneyPopup(taskEntity, handler, parentView, res);
  }

  public void showPopup(TaskEntity taskEntity, Handler handler, View parentView, int res) {
    showSignGetMoneyPopup(taskEntity, handler, parentView, res);
  }

  // Same share reward popup, with the tribe money icon the other ShareEvent screens pass.
  public void handleShareEvent(TaskEntity taskEntity, Handler handler, View parentView) {
    showSignGetMoneyPopup(taskEntity, handler, parentView, R.drawable.pop_tribe_money_icon);
  }

  public void showTipWithHandler(String content, Handler handler, View parentView) {
    showSignTextPopup(content, handler, parentView);
  }

  // ---- 键盘/输入 ----

  public void registerEditText(EditText editText) {
    setInputView(editText);
  }

  public void registerFragment(ReleaseListener releaseListener) {
    // The one-argument form, so keyboardAutoHide keeps its current value.
    setReleaseListener(releaseListener);
  }

  public void registerListener(ReleaseListener releaseListener, boolean keyboardAutoHide) {
    setReleaseListener(releaseListener, keyboardAutoHide);
  }

  public void setOnStatusListener(ReleaseListener releaseListener) {
    setReleaseListener(releaseListener);
  }

  /**
   * VideoCommentActivity passes itself here where PrePersonCommentActivity (same layout) calls
   * setReleaseListener(this); it sets its header back listener separately.
   */
  public void initHeader(ReleaseListener releaseListener) {
    setReleaseListener(releaseListener);
  }

  @Override protected void onDestroy() {
    // Dismissed before the window goes away, so an open dialog is not left attached to it.
    dismissLoadingDialog();
    // Cleared only if it still points here, so a newer activity's registration stays.
    if (currentNetListener == this) currentNetListener = null;
    super.onDestroy();
    // Unbinding after super means that in a subclass's onDestroy, fields bound by ButterKnife
    // become null only once the call reaches super.
    if (unbinder != null) unbinder.unbind();
  }
}
