/*
 * Hosts three service-list pages (personal, workshop, company) in a ViewPager under a row of tab
 * labels with a sliding indicator, plus a title-bar action that opens the service publishing
 * screen. onActivityCreated sizes the indicator to a third of the screen width, builds the three
 * child fragments, hands them to the pager adapter, selects tab 0 and then attaches the click and
 * page-change listeners. Tab clicks call moveIndicator and set the pager's current item with the
 * same index, so the indicator position, the highlighted label and the visible page stay in step.
 * The fragment registers with the event bus in onCreate and unregisters in onDestroy.
 */
package com.welsavia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.adapters.ServiceFragmentAdapter;
import com.welsavia.common.event.ServiceChangedEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.fragments.service.CompanyServiceFragment;
import com.welsavia.fragments.service.PersonalServiceFragment;
import com.welsavia.fragments.service.WorkShopServiceFragment;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.service.PublicServiceActivity;

import java.util.ArrayList;

/**
 * One onClick, switching on view id, handles the publish action and all three tab labels.
 */
public class ServerFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    @BindView(R.id.header_action)
    public TextView mTvPublicService;
    @BindView(R.id.tv_person_service)
    public TextView mTvPersonService;
    @BindView(R.id.tv_workshop_service)
    public TextView mTvWorkShopService;
    @BindView(R.id.tv_company_service)
    public TextView mTvCompanyService;
    @BindView(R.id.iv_indicator)
    public ImageView mIvIndicator;
    @BindView(R.id.header_back)
    public TextView mHeaderBack;
    private PersonalServiceFragment personalFragment;
    private WorkShopServiceFragment workShopFragment;
    private CompanyServiceFragment companyFragment;
    /**
     * The order of this list fixes the page indices 0, 1 and 2 that moveIndicator and onClick rely
     * on.
     */
    private ArrayList<Fragment> fragments;
    private ServiceFragmentAdapter pagerAdapter;
    /**
     * Pixel width of one tab's indicator; set in initIndicator and multiplied by the tab index in
     * moveIndicator.
     */
    private int indicatorWidth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_service, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initIndicator must run before moveIndicator(0) because the translation
        // uses indicatorWidth, and initFragments must run before initViewPager because the adapter
        // receives the list.
        initTitleBar();
        initIndicator();
        initFragments();
        initViewPager();
        moveIndicator(0);
        initListeners();
    }

    private void initTitleBar() {
        // Starts with the personal label highlighted, matching page 0.
        mTvPersonService.setSelected(true);
        mHeaderBack.setVisibility(View.GONE);
        mTvTitle.setText(ResourceUtils.getString(R.string.service));
        mTvPublicService.setText(ResourceUtils.getString(R.string.public_service));
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        personalFragment = new PersonalServiceFragment();
        workShopFragment = new WorkShopServiceFragment();
        companyFragment = new CompanyServiceFragment();
        fragments.add(personalFragment);
        fragments.add(workShopFragment);
        fragments.add(companyFragment);
    }

    private void initViewPager() {
        // The child fragment manager makes the three pages children of this fragment.
        pagerAdapter = new ServiceFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void initIndicator() {
        android.view.ViewGroup.LayoutParams lp = mIvIndicator.getLayoutParams();
        // 初始化指针
        indicatorWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 3;
        lp.width = indicatorWidth;
        mIvIndicator.setLayoutParams(lp);
        mIvIndicator.requestLayout();
    }

    final void moveIndicator(int index) {
        // Slides the indicator over 300 ms to width times index, e.g. 360 × 2 = 720 pixels for the
        // company tab. Indices 0 to 2 leave exactly one label selected; any other index still
        // moves the indicator but leaves the labels unchanged.
        mIvIndicator.animate().translationX(indicatorWidth * index).setDuration(300);
        if (index == 0) {
            mTvPersonService.setSelected(true);
            mTvWorkShopService.setSelected(false);
            mTvCompanyService.setSelected(false);
        } else if (index == 1) {
            mTvPersonService.setSelected(false);
            mTvWorkShopService.setSelected(true);
            mTvCompanyService.setSelected(false);
        } else if (index == 2) {
            mTvPersonService.setSelected(false);
            mTvWorkShopService.setSelected(false);
            mTvCompanyService.setSelected(true);
        }
    }

    public void initListeners() {
        mTvPublicService.setOnClickListener(this);
        mTvPersonService.setOnClickListener(this);
        mTvWorkShopService.setOnClickListener(this);
        mTvCompanyService.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ServicePageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent openOrderActivity;
        switch (v.getId()) {
            case R.id.header_action: // 点击发布按钮跳转到发布页面
                // Publishing needs a logged-in user. The user's uid is turned into a string and
                // passed as the "uid" extra; otherwise the login dialog is shown.
                if (UserManager.isLogin()) {
                    openOrderActivity = new Intent(getActivity(), PublicServiceActivity.class);
                    openOrderActivity.putExtra("uid",
                            UserManager.getUser().uid + "");
                    startActivity(openOrderActivity);
                } else {
                    DialogUtils.showLoginDialog(getActivity());
                }

                break;

            case R.id.tv_person_service: // 点击个人服务
                // The indicator is moved directly here, and the pager is then switched to the same
                // index.
                moveIndicator(0);
                mViewPager.setCurrentItem(0);
                break;

            case R.id.tv_workshop_service: // 工作室
                moveIndicator(1);
                mViewPager.setCurrentItem(1);
                break;

            case R.id.tv_company_service: // 公司服务
                moveIndicator(2);
                mViewPager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    public void postServiceChanged() {
        // Each call posts a new ServiceChangedEvent on the event bus.
        ServiceChangedEvent e = new ServiceChangedEvent();
        EventBusUtils.post(e);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so this fragment stops being a bus subscriber once
        // destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
