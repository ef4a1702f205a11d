/*
 * Lets the user pick products across four fragment pages: image, video, music and text. The picks
 * live in the static AppState.selectedProducts list, which ProductEvent posts update and the
 * confirm button counts. The activity registers with the event bus in onCreate and unregisters in
 * onDestroy. initFragments must run before setupViewPager, and setupIndicator sets the width that
 * selectTab uses to move the indicator. Confirm posts the whole selection and closes. The header
 * action opens the first upload step after setting AppState.uploadFrom, which back navigation
 * resets to empty.
 */
package com.welsavia.modules.user;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.adapters.FragmentViewPagerAdapter;
import com.welsavia.common.event.ProductEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.OnTabChangeListener;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppState;
import com.welsavia.fragments.products.ImageProductsFragment;
import com.welsavia.fragments.products.MusicProductsFragment;
import com.welsavia.fragments.products.TextProductsFragment;
import com.welsavia.fragments.products.VideoProductsFragment;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;

public class ChoiceProductsCenterActivity extends BaseActivity implements View.OnClickListener, OnTabChangeListener {

    private ArrayList<Fragment> fragments;

    private ImageProductsFragment imageFragment;

    private VideoProductsFragment videoFragment;

    private MusicProductsFragment musicFragment;

    private TextProductsFragment textFragment;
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
    @BindView(R.id.btn_confirm)
    public Button mBtnConfirm;
    @BindView(R.id.header_action)
    public TextView mTvHeaderAction;

    /**
     * A quarter of the screen width in pixels, set by setupIndicator. It is both the indicator's
     * width and the step by which it moves per tab.
     */
    private int indicatorWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_products_center);
        ButterKnife.bind(this);
        // Registration happens before any fragment exists, so events posted while they load are
        // received. onDestroy undoes it.
        EventBusUtils.register(this);
        initFragments();
        setupTitles();
        setupIndicator();
        setupViewPager();
        bindClickListeners();

    }

    private void setupTitles() {
        mTvTitle.setText(ResourceUtils.getString(R.string.choice_product));
        mTvHeaderAction.setText(ResourceUtils.getString(R.string.public_service));
        // The count comes from the shared AppState list, which this activity never clears. It can
        // therefore include items chosen before the screen opened.
        mBtnConfirm.setText(ResourceUtils.getString(R.string.confirm_step, AppState.selectedProducts.size()));
    }

    public void bindClickListeners() {
        mBtnConfirm.setOnClickListener(this);
        mTvHeaderAction.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvImage.setOnClickListener(this);
        mTvVideo.setOnClickListener(this);
        mTvMusic.setOnClickListener(this);
        mTvText.setOnClickListener(this);
    }

    private void setupViewPager() {
        // Runs after initFragments so the fragment list is filled. The adapter object is not kept
        // by this activity.
        new FragmentViewPagerAdapter(this, getSupportFragmentManager(), mViewPager, fragments);
    }

    private void initFragments() {
        // All four fragments receive the same Bundle, with the user's uid converted to a string.
        Bundle params = new Bundle();
        params.putString("uid", UserManager.getUser().uid + "");
        fragments = new ArrayList<>();
        imageFragment = new ImageProductsFragment();
        imageFragment.setArguments(params);
        videoFragment = new VideoProductsFragment();
        videoFragment.setArguments(params);
        musicFragment = new MusicProductsFragment();
        musicFragment.setArguments(params);
        textFragment = new TextProductsFragment();
        textFragment.setArguments(params);
        // The order of adds sets the page indexes: 0 image, 1 video, 2 music, 3 text. These match
        // the indexes used in onClick and selectTab.
        fragments.add(imageFragment);
        fragments.add(videoFragment);
        fragments.add(musicFragment);
        fragments.add(textFragment);
    }

    private void setupIndicator() {
        ViewGroup.LayoutParams params = mIvIndicator.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives 270 pixels per tab. Integer division drops
        // any remainder.
        indicatorWidth = getResources().getDisplayMetrics().widthPixels;
        indicatorWidth = indicatorWidth / 4;
        params.width = indicatorWidth;
        mIvIndicator.setLayoutParams(params);
        mIvIndicator.requestLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab click moves the indicator and switches the pager to the same index.
            case R.id.tv_image:
                selectTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_video:
                selectTab(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_music:
                selectTab(2);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_text:
                selectTab(3);
                mViewPager.setCurrentItem(3);
                break;
            case R.id.btn_confirm:
                // Posts the AppState list instance itself, then closes.
                EventBusUtils.post(AppState.selectedProducts);
                finish();
                break;

            case R.id.header_back:
                AppState.uploadFrom = "";
                finish();
                break;
            case R.id.header_action:
                // The tag is set before the upload screen starts. This screen stays open
                // underneath it.
                AppState.uploadFrom = "choice_product";
                Intent intent = new Intent(this, UploadProductsFirstStepActivity.class);
                this.startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductEvent event) {
        if (event != null) {
            // Action "5" appends the event without checking for duplicates. Any other action
            // removes the first selected entry with the same id.
            if (event.action.equals("5")) {
                AppState.selectedProducts.add(event);
            } else {
                for (ProductEvent productEvent : AppState.selectedProducts) {
                    if (productEvent.id.equals(event.id)) {
                        // Breaking right after remove ends the for-each loop before the iterator
                        // advances again, which avoids a ConcurrentModificationException.
                        AppState.selectedProducts.remove(productEvent);
                        break;
                    }
                }
            }
            // The confirm label is refreshed after every add or remove. Null events are ignored.
            mBtnConfirm.setText(ResourceUtils.getString(R.string.confirm_step, AppState.selectedProducts.size()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass call finishes the activity, and uploadFrom is then reset just as it is
        // for the header back button.
        AppState.uploadFrom = "";
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void selectTab(int i) {
        // The indicator slides to indicatorWidth × i over 200 ms. For example, i = 2 with
        // 270-pixel tabs moves it to 540 pixels. An index outside 0 to 3 moves the indicator but
        // leaves every tab's selected state unchanged.
        mIvIndicator.animate().translationX(indicatorWidth * i).setDuration(200);
        if (i == 0) {
            mTvImage.setSelected(true);
            mTvVideo.setSelected(false);
            mTvMusic.setSelected(false);
            mTvText.setSelected(false);
        } else if (i == 1) {
            mTvImage.setSelected(false);
            mTvVideo.setSelected(true);
            mTvMusic.setSelected(false);
            mTvText.setSelected(false);
        } else if (i == 2) {
            mTvImage.setSelected(false);
            mTvVideo.setSelected(false);
            mTvMusic.setSelected(true);
            mTvText.setSelected(false);
        } else if (i == 3) {
            mTvImage.setSelected(false);
            mTvVideo.setSelected(false);
            mTvMusic.setSelected(false);
            mTvText.setSelected(true);
        }
    }
}
