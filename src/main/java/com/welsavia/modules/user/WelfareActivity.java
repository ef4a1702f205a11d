/*
 * Shows two welfare fragments in a ViewPager, with two text tabs whose selected state follows the
 * current page. A tab click moves the pager, and the pager's page change listener updates the
 * highlight through selectTab. The header back image closes the screen.
 */
package com.welsavia.modules.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.fragments.welfare.WelfareMineFragment;
import com.welsavia.fragments.welfare.WelfarePrefectureFragment;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;

public class WelfareActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_mine_welfare) TextView mTVMine;
    @BindView(R.id.tv_prefecture_welfare) TextView mTVPrefecture;
    @BindView(R.id.welfare_view_pager) ViewPager mViewPager;
    @BindView(R.id.layout_welfare)View WelfareTabLayout;

    private WelfarePrefectureFragment prefectureFragment;
    private WelfareMineFragment mineFragment;
    /**
     * List order defines the pages, with the prefecture fragment at 0 and the mine fragment at 1;
     * the adapter, updateTabSelection and onClick all rely on this order.
     */
    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare_layout;
    }

    @Override public void initAfterContent() {
        fragments = new ArrayList<>();

        //分区活动
        prefectureFragment = new WelfarePrefectureFragment();
        fragments.add(prefectureFragment);
        //我的活动
        mineFragment = new WelfareMineFragment();
        fragments.add(mineFragment);

        // The adapter returns the fixed instances from the list, so the page count is always 2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Sets the initial highlight, because onPageSelected fires only when the page changes, not
        // for the first page.
        selectTab(0);
    }

    @Override
    public void bindClickListeners() {
        mTVMine.setOnClickListener(this);
        mTVPrefecture.setOnClickListener(this);
        getHeaderBackImg().setOnClickListener(this);
    }

    /**
     * Indices other than 0 and 1 match no case and leave both tabs unchanged.
     */
    private void updateTabSelection(int index){
        switch (index) {
            case 0:
                mTVPrefecture.setSelected(true);
                mTVMine.setSelected(false);
                break;
            case 1:
                mTVPrefecture.setSelected(false);
                mTVMine.setSelected(true);
                break;
        }
     }

    /**
     * Only updates tab highlighting; the pager calls it when a page is selected.
     */
    public void selectTab(int index){
        updateTabSelection(index);
    }

    /**
     * Tab clicks move the pager, whose page change updates the highlighting.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prefecture_welfare:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_mine_welfare:
                mViewPager.setCurrentItem(1);
                break;
            // The header back image closes the activity.
            case R.id.header_back_img:
                finish();
                break;

        }
    }

}
