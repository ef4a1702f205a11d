/*
 * Wraps each subclass's own layout in a shared frame that has a status bar strip, a header bar,
 * error and loading layers, and a dim background layer used behind popups. onCreate runs initArgs,
 * initArguments and init; onCreateView inflates the frame, adds the subclass content, binds
 * ButterKnife and wires the header. onViewCreated then calls onViewReady, and onActivityCreated
 * calls initViews, initView, initListeners and initData in that order. setUserVisibleHint tracks
 * pager visibility and drives loadData and lazyLoad. Header, error and loading setters use fields
 * found in onCreateView, so they need that step to have run first.
 */
package com.welsavia.modules.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welsavia.R;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StatisticsUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;

public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment
{
    /**
     * Holds the binding made in onCreateView; onDestroy releases it, and it stays null if no view
     * was ever created.
     */
    private Unbinder unbinder;

    private View                      baseBgLayout;
    private LinearLayout              headerLayout;
    private View                      netErrorLayout;
    private ImageView                 refreshButton;
    private FrameLayout               errorLayout;
    private View                      loadingLayout;
    private View                      statusBarView;
    private LinearLayout              contentLayout;
    /**
     * Built on the first showLoading call with that call's message, then reused by later calls.
     */
    private AlertDialog loadingDialog;
    private View                      headerLeftLayout;

    private View rightView; //标题栏右边的布局

    private TextView                  headerTitle;
    private ImageView                 headerTitleImg;
    private ImageView                 headerBackImg;
    private TextView                  headerBackText;
    protected boolean                 dataLoaded;
    /**
     * True after the last setUserVisibleHint call reported visible, false after one reported
     * hidden; starts false.
     */
    protected boolean                 userVisible;
    /**
     * Mirrors getUserVisibleHint, which is true until a pager sets it, so a fragment outside a
     * pager counts as visible. Read by lazyLoad overrides.
     */
    protected boolean                 isVisibleToUser = true;
    /**
     * Set by a subclass once its views are ready and its first load is still due; its lazyLoad
     * override starts the load and clears it.
     */
    protected boolean                 needRefresh;
    private TextView headerText;
    private TextView headerAction;
    private ImageView headerActionImg;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initArgs();
        // Same point as initArgs: arguments and EventBus registration, no views yet.
        initArguments();
        init();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.frag_base, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        errorLayout = (FrameLayout) view.findViewById(R.id.error_layout);
        netErrorLayout = view.findViewById(R.id.net_error_layout);
        loadingLayout = view.findViewById(R.id.loading_layout);
        refreshButton = (ImageView) view.findViewById(R.id.refresh_btn);
        baseBgLayout = view.findViewById(R.id.base_bg_layout);
        headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        statusBarView = view.findViewById(R.id.status_bar_view);
        // The status bar strip is used only from API 17 on, where it is painted white and sized to
        // the system status bar height; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= 17)
        {
            statusBarView.setVisibility(View.VISIBLE);
            setStatusBarColor(ResourceUtils.getColor(R.color.normalWhite));
            adjustStatusBarHeight();
        } else
        {
            statusBarView.setVisibility(View.GONE);
        }
        // getContentLayoutId takes precedence over getLayoutId; when both return -1 the content
        // area stays empty.
        if (getContentLayoutId() != -1)
        {
            View contentView = inflater.inflate(getContentLayoutId(), null);
            contentLayout.addView(contentView);
        } else if (getLayoutId() != -1)
        {
            // Fragments that name their content through getLayoutId.
            contentLayout.addView(inflater.inflate(getLayoutId(), null));
        }
        // Binding runs after the content is added, so @BindView fields inside the subclass layout
        // resolve; it binds against the whole frame root.
        unbinder = ButterKnife.bind(this, view);
        // The header lookups search inside headerLayout, so they must follow the findViewById
        // block above.
        initHeaderViews();
        initHeaderListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // These hooks run after onViewReady, which is called earlier from onViewCreated.
        initViews();
        initView();
        initListeners();
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back from getUserVisibleHint after super, so both flags match the value the
        // fragment stores.
        this.isVisibleToUser = getUserVisibleHint();
        // Each switch to visible runs onUserVisible (its default calls loadData) and then
        // lazyLoad. In a pager this can happen before onCreateView, while view fields are still
        // null.
        if (getUserVisibleHint())
        {
            userVisible = true;
            onUserVisible();
            lazyLoad();
        } else
        {
            userVisible = false;
            onUserInvisible();
        }
    }
    protected void onUserVisible()
    {
        // Default visible hook, so the fragment reloads through loadData every time it becomes
        // visible.
        loadData();
    }
    protected void loadData() {}

    protected void onUserInvisible() {}

    private void adjustStatusBarHeight()
    {
        // The cast relies on frag_base placing the strip in a RelativeLayout; getActivity is
        // non-null here because this runs during onCreateView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight((Context) getActivity());
        statusBarView.setLayoutParams(layoutParams);
    }

    public void setHeaderVisible(boolean visible)
    {
        headerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initHeaderViews()
    {
        headerBackImg = (ImageView) headerLayout.findViewById(R.id.header_back_img);
        headerBackText = (TextView) headerLayout.findViewById(R.id.header_back_txt);
        headerTitle = (TextView) headerLayout.findViewById(R.id.header_title);
        headerTitleImg = (ImageView) headerLayout.findViewById(R.id.header_title_img);
        headerAction = (TextView) headerLayout.findViewById(R.id.header_action);
        headerActionImg = (ImageView) headerLayout.findViewById(R.id.header_action_img);
        rightView = headerLayout.findViewById(R.id.right_view);
        headerLeftLayout = headerLayout.findViewById(R.id.header_left_layout);
        headerText = (TextView) headerLayout.findViewById(R.id.header_txt);
    }

    private void initHeaderListeners()
    {
        // The back image and the back text both finish the hosting activity; a subclass can
        // replace this by setting its own listener through getHeaderBackImg.
        headerBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        headerBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * 显示网络错误的界面
     */
    public void showNetError()
    {
        // The outer error container and the network error view are shown together;
        // setErrorLayoutVisible toggles only the container.
        errorLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.VISIBLE);
    }

    public ImageView getRefreshButton()
    {
        return refreshButton;
    }

    public void setErrorLayoutVisible(boolean visible)
    {
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color)
    {
        // Guarded because it can be called before onCreateView has found the strip; when it does
        // run, it also makes the strip visible.
        if (statusBarView != null)
        {
            statusBarView.setBackgroundColor(color);
            setStatusBarVisible(true);
        }
    }

    public void setStatusBarVisible(boolean visible)
    {
        statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 设置标题
    public void setHeaderTitle(String title)
    {
        // The text title and the image title exclude each other, and either setter also shows the
        // whole header bar.
        headerTitle.setText(title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitleImg.setVisibility(View.GONE);
        setHeaderLayoutVisible(true);
    }
    // 设置标题图片
    public void setHeaderTitleImage(Drawable drawable)
    {
        headerTitleImg.setImageDrawable(drawable);
        headerTitleImg.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.GONE);
        setHeaderLayoutVisible(true);
    }

    public ImageView getHeaderBackImg()
    {
        return headerBackImg;
    }


    /**
     * 右边显示文本
     */
    public void setHeaderActionText(String title)
    {
        // Setting the text also shows the action view; subclasses wire its clicks through
        // getHeaderAction.
        headerAction.setText(title);
        setHeaderActionVisible(true);
    }
    public TextView getHeaderAction(){
        return headerAction;
    }
    public ImageView  getHeaderActionImg(){
        return headerActionImg;
    }
    public void setHeaderActionVisible(boolean visible)
    {
        headerAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHeaderLayoutVisible(boolean visible)
    {
        headerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHeaderBackImgVisible(boolean visible)
    {
        headerBackImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getHeaderLayout()
    {
        return headerLayout;
    }

    public View getBaseBgLayout()
    {
        return baseBgLayout;
    }

    public void showBaseBg()
    {
        baseBgLayout.setVisibility(View.VISIBLE);
    }

    public void hideBaseBg()
    {
        baseBgLayout.setVisibility(View.GONE);
    }

    public void showToast(String msg){
        ToastUtils.show(msg);
    }

    public void showLoading(String message)
    {
        if (loadingDialog == null)
        {
            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), message);
        }
        loadingDialog.show();
    }

    public void hideLoading()
    {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    public int getScreenWidth(){
        // Sizes come from the default display, in pixels; getContext is null once the fragment is
        // detached.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    public int getScreenHeight(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page start and end are reported under the concrete subclass name, so each screen is
        // counted separately and the two calls pair up across resume and pause.
        StatisticsUtils.onPageStart(getClass().getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatisticsUtils.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unbinder is still null when the fragment is destroyed without onCreateView having run.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    /**
     * 子类可在onCreate时做些操作
     */
    public void initArgs()
    {
    }

    /**
     * Return a layout id to fill the content area; the default -1 falls back to getLayoutId.
     */
    public int getContentLayoutId()
    {
        return -1;
    }

    /**
     * First hook of onActivityCreated; the views and bindings already exist.
     */
    public void initViews()
    {
    }

    /**
     * Runs from onViewCreated, after the frame, content and bindings exist but before initViews.
     */
    public void onViewReady(View view) {} ;

    public void initListeners()
    {
    }

    /**
     * Runs in onCreate right after initArgs, before any view exists.
     */
    public void initArguments()
    {
    }

    /**
     * Runs in onCreate after initArguments (EventBus registration, arguments).
     */
    public void init()
    {
    }

    /**
     * Content layout for fragments that do not override getContentLayoutId; -1 means none.
     */
    public int getLayoutId()
    {
        return -1;
    }

    /**
     * Runs in onActivityCreated right after initViews.
     */
    public void initView()
    {
    }

    /**
     * Called each time the fragment becomes visible (setUserVisibleHint); overrides check
     * isVisibleToUser and whether their views are ready.
     */
    protected void lazyLoad()
    {
    }

    public void setTitleBarVisible(boolean visible)
    {
        setHeaderLayoutVisible(visible);
    }

    public ImageView getBackView()
    {
        return headerBackImg;
    }

    public void setActionVisible(boolean visible)
    {
        setHeaderActionVisible(visible);
    }

    /**
     * Last hook of onActivityCreated, after the listeners are set.
     */
    public void initData()
    {
    }

    public PopupWindow createPopupWindow(final PopupWindow popupWindow, View view, boolean outSideTouch)
    {
        PopupWindow mPopupWindow = new PopupWindow(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the window take key input, so back closes it. The transparent
        // background drawable lets a touch outside dismiss it when outside touches are enabled.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.transparent));
        // The window resizes to stay above the soft keyboard.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.update();
        mPopupWindow.setOutsideTouchable(outSideTouch);
        if (view != null)
        {
            mPopupWindow.setContentView(view);
        }
        // The listener only hides the dim layer on dismissal; showing it is left to the caller
        // through showBaseBg.
        setPopupDismissListener(mPopupWindow);
        return mPopupWindow;
    }

    /**
     * 删除遮罩层
     */
    public void setPopupDismissListener(final PopupWindow popupWindow)
    {
        if (popupWindow != null)
        {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    if (popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                    // Every dismissal, whether by an outside touch, the back key or code, clears
                    // the dim layer shown behind the popup.
                    hideBaseBg();
                }
            });
        }
    }
    /**
     * Same window setup as createPopupWindow, but transparent through ColorDrawable(0) and with no
     * dismiss listener; view is set directly, so it must be non-null.
     */
    public PopupWindow createPopupWindowForView(View view, boolean outsideTouchable)
    {
        PopupWindow popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.update();
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setContentView(view);
        return popupWindow;
    }
    //升级动画
    public void showLevelUpgrade(int currentLevel, Handler handler, View view){
        // Shows the popup only when the stored level is known (above -1) and currentLevel exceeds
        // it; otherwise nothing happens.
        if(UserSession.getUserLevel() > -1 && currentLevel > UserSession.getUserLevel()){
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View containerView = inflater.inflate(R.layout.layout_level_upgrade, null);
            TextView textView = (TextView) containerView.findViewById(R.id.level_upgrade_txt);
            ImageView imageView = (ImageView) containerView.findViewById(R.id.level_upgrade_img);
            // Each case shows the hint and badge one level above currentLevel; for example,
            // currentLevel 3 picks level_4_hint and lv4. Values outside 1 to 5 keep the layout's
            // defaults.
            switch (currentLevel){
                case 1:
                    textView.setText(ResourceUtils.getString(R.string.level_2_hint));
                    imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.lv2));
                    break;
                case 2:
                    textView.setText(ResourceUtils.getString(R.string.level_3_hint));
                    imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.lv3));
                    break;
                case 3:
                    textView.setText(ResourceUtils.getString(R.string.level_4_hint));
                    imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.lv4));
                    break;
                case 4:
                    textView.setText(ResourceUtils.getString(R.string.level_5_hint));
                    imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.lv5));
                    break;
                case 5:
                    textView.setText(ResourceUtils.getString(R.string.level_6_hint));
                    imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.lv6));
                    break;
            }

            final PopupWindow popupWindow = createPopupWindowForView(containerView, true);

            // view only supplies the window to attach to; the popup is centred in it with no
            // offset.
            popupWindow.showAtLocation(view, Gravity.CENTER,0,0);

            // The dim layer appears with the popup and is removed in the dismiss listener below.
            showBaseBg();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                    hideBaseBg();
                }
            });

        }
    }





    /**
     * Needs an attached activity that has been laid out. For example, a decor height of 1920 with
     * a visible bottom of 1200 gives true. A gap larger than the navigation bar height counts as
     * the keyboard showing.
     */
    public boolean isKeyboardShowing(){
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();   //获取窗口的高
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //可见区域底部与窗口高度之差超过导航栏高度时认为软键盘弹出
        return screenHeight - rect.bottom > getNavigationBarHeight();
    }

    private int getNavigationBarHeight()
    {
        // The navigation bar height is looked up as a platform dimen by name. When it is absent
        // the result is 0, so any gap below the visible frame counts as the keyboard.
        int resId = getActivity().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? getActivity().getResources().getDimensionPixelSize(resId) : 0;
    }
}
