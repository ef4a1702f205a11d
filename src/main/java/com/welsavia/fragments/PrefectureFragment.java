/*
 * Shows a tab strip linked to a pager of child fragments supplied by InformationPagerAdapter,
 * above a spacer view sized to the system status bar. initViews builds the pager and tabs and then
 * the spacer. refreshCurrentTab relies on that setup, because it reads the adapter to act on
 * whichever page is showing.
 */
package com.welsavia.fragments;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.welsavia.R;
import com.welsavia.common.adapters.pager.InformationPagerAdapter;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.NoScrollViewPager;
import com.welsavia.fragments.information.TribePersonFragment;
import com.welsavia.fragments.information.TribeTVFragment;
import com.welsavia.modules.base.BaseFragment;

public class PrefectureFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    XTabLayout mXTablLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.status_bar_view)
    View barView;
    private InformationPagerAdapter pagerAdapter;

    public static PrefectureFragment newInstance() {
        PrefectureFragment instance = new PrefectureFragment();
        return instance;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_information_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarVisible(false);
        initViewPager();
        initStatusBarView();
    }

    /**
     * Page 0 is refreshed and page 1 is scrolled to the top. Any other page, or a call before the
     * pager is bound, does nothing.
     */
    public void refreshCurrentTab() {
        if (mViewPager != null) {
            int currentPos = mViewPager.getCurrentItem();
            if (currentPos == 0) {
                // The casts assume the adapter puts a TribeTVFragment at position 0 and a
                // TribePersonFragment at position 1.
                TribeTVFragment fragment = (TribeTVFragment) pagerAdapter.getItem(currentPos);
                fragment.onRefresh();
            } else if (currentPos == 1) {
                TribePersonFragment fragment = (TribePersonFragment) pagerAdapter.getItem(currentPos);
                fragment.scrollToTop();
            }
        }
    }

    private void initViewPager() {
        pagerAdapter = new InformationPagerAdapter(getChildFragmentManager(), getActivity());
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // Called after setAdapter so that the tabs take their titles and count from the pager.
        mXTablLayout.setupWithViewPager(mViewPager);
    }

    private void initStatusBarView() {
        // From API level 17 the spacer is shown with a white background and sized to the status
        // bar. Below that level it is hidden.
        if (Build.VERSION.SDK_INT >= 17) {
            barView.setBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
            barView.setVisibility(View.VISIBLE);
            initHeaderListeners();
        } else {
            barView.setVisibility(View.GONE);
        }
    }

    private void initHeaderListeners() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barView.getLayoutParams();
        // The cast requires the spacer's parent to be a LinearLayout. The height comes from the
        // device's status bar height.
        layoutParams.height = DeviceUtils.getStatusBarHeight((Context) getActivity());
        barView.setLayoutParams(layoutParams);
    }
}
