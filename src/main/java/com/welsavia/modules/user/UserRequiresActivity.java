/*
 * Two-tab screen listing the requirements that belong to the uid passed in the intent: published
 * ones on page 0 and accepted ones on page 1. onCreate reads uid and compares it with the
 * logged-in user to choose the title and decide whether the publish action shows. It then builds
 * both fragments with that uid, installs them in a ViewPager and sizes the indicator to half the
 * screen. Clicks on a tab label call selectTab and move the pager, and page changes go to
 * TabPageChangeListener. The activity registers with the event bus in onCreate and unregisters in
 * onDestroy.
 */
package com.welsavia.modules.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.adapters.ServiceFragmentAdapter;
import com.welsavia.common.dialog.PublishChoiceDialog;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.fragments.require.AcceptRequireFragment;
import com.welsavia.fragments.require.PublishRequireFragment;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;

/**
 * 用户的需求列表，对应的两个Tab
 */
public class UserRequiresActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    //底部指示器
    @BindView(R.id.iv_indicator)
    public ImageView mIvIndicator;
    @BindView(R.id.header_back)
    public TextView mHeaderBack;
    @BindView(R.id.header_action)
    public TextView mTvAction;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_publish_require)
    public TextView mTvPublishRequire;
    @BindView(R.id.tv_accept_require)
    public TextView mTvAcceptRequire;

    /**
     * May be null when the extra is absent, and is passed as it is to both fragments.
     */
    private String uid;
    private PublishRequireFragment publishFragment;
    private AcceptRequireFragment acceptFragment;
    private ArrayList<Fragment> fragments;
    private ServiceFragmentAdapter pagerAdapter;
    //指示器宽度，即每个tab的宽度
    private int indicatorWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_require);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        loadUid();
        setupTitle();
        // createFragments must come before setupViewPager, which hands the fragments list to the
        // adapter.
        createFragments();
        setupViewPager();
        initIndicator();
        setupClickListeners();
    }

    private void loadUid() {
        uid = getIntent().getStringExtra("uid");
    }

    private void setupViewPager() {
        pagerAdapter = new ServiceFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void setupTitle() {
        // The "uid" extra may be absent, so equals is called on the logged-in user's id rather
        // than on it.
        if (UserManager.isLogin() && ("" + UserManager.getUser().uid).equals(uid)) {
            mTvTitle.setText(ResourceUtils.getString(R.string.my_require));
        } else {
            mTvTitle.setText(ResourceUtils.getString(R.string.user_require));
        }
        // The action text is set first, then hidden unless uid is non-empty and equals the
        // logged-in user's id. For example, with user 42 logged in, extra "42" gives the
        // my_require title and a visible action, while extra "7" gives user_require and hides the
        // action.
        mTvAction.setText(ResourceUtils.getString(R.string.public_require));
        if (!StringUtils2.isEmpty(uid) && UserManager.isLogin() && uid.equals("" + UserManager.getUser().uid)) {
            mTvAction.setText(ResourceUtils.getString(R.string.public_require));
        } else {
            mTvAction.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners() {
        mHeaderBack.setOnClickListener(this);
        mTvAction.setOnClickListener(this);
        mTvPublishRequire.setOnClickListener(this);
        mTvAcceptRequire.setOnClickListener(this);
        // The page change listener is given this activity; this setter replaces any listener set
        // earlier.
        mViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void createFragments() {
        fragments = new ArrayList<>();
        // The order of the list fixes the page positions: 0 for published and 1 for accepted,
        // matching the indices that selectTab and onClick use.
        publishFragment = PublishRequireFragment.newInstance(uid);
        acceptFragment = AcceptRequireFragment.newInstance(uid);
        fragments.add(publishFragment);
        fragments.add(acceptFragment);
    }

    final void selectTab(int position) {
        // Translation is in pixels. On a 1080-pixel-wide screen, indicatorWidth is 540, so tab 1
        // slides the indicator to x=540 over 300 ms.
        mIvIndicator.animate().translationX(indicatorWidth * position).setDuration(300);
        //添加选中效果
        if (position == 0) {
            mTvPublishRequire.setSelected(true);
            mTvAcceptRequire.setSelected(false);
        } else if (position == 1) {
            mTvPublishRequire.setSelected(false);
            mTvAcceptRequire.setSelected(true);
        }
    }

    private void initIndicator() {
        ViewGroup.LayoutParams layoutParams = mIvIndicator.getLayoutParams();
        // This is integer division: an odd width such as 1081 gives 540, so the two tabs cover
        // 1080 pixels.
        indicatorWidth = getResources().getDisplayMetrics().widthPixels / 2;
        layoutParams.width = indicatorWidth;
        mIvIndicator.setLayoutParams(layoutParams);
        mIvIndicator.requestLayout();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action:
                // A new dialog is created on every click; the click is only reachable for the
                // owner, because setupTitle hides the action otherwise.
                PublishChoiceDialog dialog = new PublishChoiceDialog(UserRequiresActivity.this, R.style.Dialog_Transparent_Theme);
                dialog.show();
                break;
            case R.id.tv_publish_require:
                // The tab visuals are updated directly, then the pager is moved to the matching
                // page.
                selectTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_accept_require:
                selectTab(1);
                mViewPager.setCurrentItem(1);
                break;
        }

    }
}
