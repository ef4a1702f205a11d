/*
 * Builds a tabbed message screen: a ViewPager of child fragments, two tab labels, and an indicator
 * image that slides under the selected tab. onActivityCreated runs the setup in a fixed order:
 * header, indicator width, page list, pager adapter, initial tab, then listeners. Label clicks and
 * page swipes both go through selectTab, which moves the indicator and marks one label as
 * selected. Clicks also move the pager. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.welsavia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.FragmentListPagerAdapter;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.fragments.message.NoticeFragment;
import com.welsavia.modules.base.BaseFragment;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_private_letter)
    public TextView mTvPrivateLetter;
    @BindView(R.id.tv_notice)
    public TextView mTvNotice;
    @BindView(R.id.iv_indicator)
    public ImageView mIvIndicator;
    @BindView(R.id.iv_private_letter_notice)
    public ImageView mIvPrivateLetterNotice;
    @BindView(R.id.iv_notice)
    public ImageView mIvNotice;
    @BindView(R.id.layout_private_letter)
    public RelativeLayout mLayoutPrivateLetter;
    @BindView(R.id.layout_notice)
    public RelativeLayout mLayoutNotice;

    private NoticeFragment noticeFragment;
    private ArrayList<Fragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Set in initIndicator to half the screen width. It serves as both the indicator's width and
     * its step per tab. On a 1080 px screen it is 540, so tab 1 slides the indicator to x = 540.
     */
    private int indicatorWidth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHeader();
        // Order matters here. initIndicator must run before selectTab(0), which multiplies
        // indicatorWidth. initFragments must run before initHeaderListeners, which passes the list
        // to the adapter.
        initIndicator();
        initFragments();
        initHeaderListeners();
        selectTab(0);
        initListeners2();
    }

    // Shows the header with its title and back button.
    private void showHeader() {
        setHeaderVisible(true);
        setHeaderTitle(ResourceUtils.getString(R.string.message));
        setHeaderBackImgVisible(true);
    }

    /**
     * The list order is the page order. At present it holds a single NoticeFragment.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();

        noticeFragment = new NoticeFragment();
        fragments.add(noticeFragment);
    }

    private void initHeaderListeners() {

        // The child fragment manager nests the pages in this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void initIndicator() {
        ViewGroup.LayoutParams lp = mIvIndicator.getLayoutParams();
        // Integer division rounds down, so a 1081 px screen gives 540.
        indicatorWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 2;
        lp.width = indicatorWidth;
        mIvIndicator.setLayoutParams(lp);
        mIvIndicator.requestLayout();
    }

    /**
     * The indicator slides over 200 ms. A flag other than 0 or 1 still moves the indicator but
     * leaves both labels' selected state unchanged.
     */
    private void selectTab(int flag) {
        mIvIndicator.animate().translationX(indicatorWidth * flag).setDuration(200);
        if (flag == 0) {
            mTvPrivateLetter.setSelected(true);
            mTvNotice.setSelected(false);

        } else if (flag == 1) {
            mTvPrivateLetter.setSelected(false);
            mTvNotice.setSelected(true);
        }
    }


    private void initListeners2() {

        getHeaderAction().setOnClickListener(this);
        mLayoutPrivateLetter.setOnClickListener(this);
        mLayoutNotice.setOnClickListener(this);

        getHeaderBackImg().setOnClickListener(this);
        // Only onPageSelected is used, so a swipe updates the indicator and labels the same way a
        // click does.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. A clicked view whose id has no case here does nothing.
        switch (view.getId()) {
            case R.id.header_back_img:
                // The back image closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.layout_private_letter:
                selectTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.layout_notice:
                selectTab(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, the reverse of onCreate, where registration follows
        // super.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
