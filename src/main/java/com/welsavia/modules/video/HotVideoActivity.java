/*
 * Shows hot videos as pages of a NoScrollViewPager supplied by HotVideoPagerAdapter, with an
 * XTabLayout strip linked to the pager. initAfterContent sets the header title and then builds the
 * pager; no click listeners are added beyond the base class's.
 */
package com.welsavia.modules.video;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.welsavia.R;
import com.welsavia.common.adapters.pager.HotVideoPagerAdapter;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.NoScrollViewPager;
import com.welsavia.modules.base.BaseActivity;

public class HotVideoActivity extends BaseActivity{


  @BindView(R.id.hot_tab_layout) XTabLayout mXTablLayout;
  @BindView(R.id.hot_viewpager) NoScrollViewPager mViewPager;

  @Override public int getLayoutId() {
    return R.layout.activity_hot_video_layout;
  }

  @Override public void initAfterContent() {
    super.initAfterContent();

    setHeaderTitle(ResourceUtils.getString(R.string.home_video_hot_all_title));
    initViewPager();
  }

  private void initViewPager(){
    HotVideoPagerAdapter adapter = new HotVideoPagerAdapter(getSupportFragmentManager(),this);
    // Keeps up to two pages on each side of the current one alive instead of recreating them.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.setAdapter(adapter);
    mViewPager.setCurrentItem(0);
    // Runs after the adapter is set, so the tabs are built from the adapter's pages.
    mXTablLayout.setupWithViewPager(mViewPager);
  }

  @Override public void bindClickListeners() {
    super.bindClickListeners();

  }
}
