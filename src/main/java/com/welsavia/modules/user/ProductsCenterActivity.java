/*
 * Hosts four product tabs (image, video, music and text) in a ViewPager, under a row of tab labels
 * and a sliding indicator. onCreate fixes the setup order: initFragments reads the uid extra that
 * initTitle then checks, and initIndicator computes the width that onTabChanged uses to slide the
 * indicator. Clicks on the tab labels call onTabChanged and move the pager. The header action sets
 * the shared AppState.fromPage value, and the back paths clear it.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.adapters.FragmentViewPagerAdapter;
import com.welsavia.common.utils.OnTabChangeListener;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppState;
import com.welsavia.fragments.products.ImageProductsFragment;
import com.welsavia.fragments.products.MusicProductsFragment;
import com.welsavia.fragments.products.TextProductsFragment;
import com.welsavia.fragments.products.VideoProductsFragment;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;

/**
 * 功能描述: 作品中心
 */

public class ProductsCenterActivity extends BaseActivity implements View.OnClickListener,OnTabChangeListener{

	@BindView(R.id.viewPager)
	public ViewPager mViewPager;
	@BindView(R.id.header_back)
	public TextView mTvBack;
	@BindView(R.id.header_title)
	public TextView mTvTitle;
	@BindView(R.id.iv_indicator)
	public ImageView mIvIndicator;
	@BindView(R.id.tv_image)
	public TextView mTvImage;
	@BindView(R.id.tv_video)
	public TextView mTvVideo;
	@BindView(R.id.tv_music)
	public TextView mTvMusic;
	@BindView(R.id.tv_text)
	public TextView mTvText;
	@BindView(R.id.header_action)
	public TextView mTvHeaderAction;

	private ImageProductsFragment imageFragment;
	private VideoProductsFragment videoFragment;
	private MusicProductsFragment musicFragment;
	private TextProductsFragment textFragment;
	private ArrayList<Fragment> fragments;
	private int indicatorWidth;
	private String uid;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_center);
		ButterKnife.bind(this);
		initFragments();
		initTitle();
		initIndicator();
		initViewPager();
		// Selects the first tab's label and indicator position at start; this relies on
		// indicatorWidth having already been set by initIndicator.
		onTabChanged(0);
		bindClickListeners();
	}

	private void initTitle() {
		mTvTitle.setText(ResourceUtils.getString(R.string.person_works));
		// The upload action is shown only when a non-empty uid came in, a user is logged in, and
		// that user's uid in string form equals it; in every other case the action is hidden.
		if(!StringUtils2.isEmpty(uid) && UserManager.isLoggedIn() && (UserManager.getUser().uid+"").equals(uid)){
			mTvHeaderAction.setText(ResourceUtils.getString(R.string.public_service));
		}else{
			mTvHeaderAction.setVisibility(View.GONE);
		}
	}

	public void bindClickListeners() {
		mTvHeaderAction.setOnClickListener(this);
		mTvBack.setOnClickListener(this);
		mTvImage.setOnClickListener(this);
		mTvVideo.setOnClickListener(this);
		mTvMusic.setOnClickListener(this);
		mTvText.setOnClickListener(this);
	}

	private void initViewPager() {
		// The adapter is built with the pager and the fragment list and is not kept in a field.
		new FragmentViewPagerAdapter(ProductsCenterActivity.this,getSupportFragmentManager(), mViewPager, fragments);
	}

	/**
	 * 初始化ViewPager上面的Fragment列表
	 */
	private void initFragments() {
		// One Bundle instance holds the uid and is given as arguments to all four fragments.
		Bundle bundle = new Bundle();
		uid = getIntent().getStringExtra("uid");
		bundle.putString("uid", uid);//设置uid

		fragments = new ArrayList<>();
		imageFragment = new ImageProductsFragment();
		imageFragment.setArguments(bundle);
		videoFragment = new VideoProductsFragment();
		videoFragment.setArguments(bundle);
		musicFragment = new MusicProductsFragment();
		musicFragment.setArguments(bundle);
		textFragment = new TextProductsFragment();
		textFragment.setArguments(bundle);
		// The order of these adds sets the pager positions 0 to 3 that onTabChanged and onClick
		// use.
		fragments.add(imageFragment);
		fragments.add(videoFragment);
		fragments.add(musicFragment);
		fragments.add(textFragment);
	}

	/**
	 * 初始化头部Indicator的宽度
	 */
	private void initIndicator() {
		ViewGroup.LayoutParams params = mIvIndicator.getLayoutParams();
		/**获取Resolution*/
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		/**屏幕宽度的四分之一*/
		indicatorWidth = metrics.widthPixels/4;
		// Integer division by four, so a screen 1080 pixels wide gives 270 pixels per tab and any
		// remainder is dropped.
		params.width = indicatorWidth;
		mIvIndicator.setLayoutParams(params);
		mIvIndicator.requestLayout();
	}

	@Override
	public void onTabChanged(int position) {
		// The indicator slides to position times tab width over 200 ms, for example 540 pixels for
		// position 2 on a 1080-pixel screen. Exactly one label is selected for positions 0 to 3;
		// any other position only moves the indicator.
		mIvIndicator.animate().translationX(indicatorWidth*position).setDuration(200);
		if(position == 0){
			mTvImage.setSelected(true);
			mTvVideo.setSelected(false);
			mTvMusic.setSelected(false);
			mTvText.setSelected(false);
		}else if(position == 1){
			mTvImage.setSelected(false);
			mTvVideo.setSelected(true);
			mTvMusic.setSelected(false);
			mTvText.setSelected(false);
		}else if(position == 2){
			mTvImage.setSelected(false);
			mTvVideo.setSelected(false);
			mTvMusic.setSelected(true);
			mTvText.setSelected(false);
		}else if(position == 3){
			mTvImage.setSelected(false);
			mTvVideo.setSelected(false);
			mTvMusic.setSelected(false);
			mTvText.setSelected(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_image:
				onTabChanged(0);
				mViewPager.setCurrentItem(0);
				break;
			case R.id.tv_video:
				onTabChanged(1);
				mViewPager.setCurrentItem(1);
				break;
			case R.id.tv_music:
				onTabChanged(2);
				mViewPager.setCurrentItem(2);
				break;
			case R.id.tv_text:
				onTabChanged(3);
				mViewPager.setCurrentItem(3);
				break;
			case R.id.header_back:
				// Clearing fromPage here matches onBackPressed, so both exit paths leave it empty.
				AppState.fromPage = "";
				finish();
				break;
			case R.id.header_action:
				// Set before startActivity, so the value is already in place when
				// UploadProductsFirstStepActivity starts.
				AppState.fromPage = "user_center";
				startActivity(new Intent(ProductsCenterActivity.this, UploadProductsFirstStepActivity.class));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// fromPage is cleared after the default back handling has run.
		AppState.fromPage = "";
	}
}
