/*
 * Settings screen that routes taps to about, rating, account safety, feedback, cache clearing and
 * logout. The signed-in section is shown according to the session at start, and shown again when a
 * UserInfoEvent carrying a user arrives. Logout clears the session, broadcasts a logged-out event
 * and returns result code 1203 to the caller before closing. Cache clearing resets the size label
 * without measuring it again.
 */
package com.welsavia.modules.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.event.UserInfoEvent;
import com.welsavia.common.utils.CacheUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.user.UserAccountSafeActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.clear_cache_layout)
    public TextView mClearCache;
    @BindView(R.id.tv_cache)
    public TextView mTvCache;
    @BindView(R.id.tv_feedback)
    public TextView mTvFeedback;
    @BindView(R.id.about_us_layout)
    public TextView mTvAboutUs;
    @BindView(R.id.btn_exit)
    public TextView mBtnExit;
    @BindView(R.id.tv_account_safe)
    public TextView mAccountSafe;
    @BindView(R.id.tv_go_score)
    public TextView mGoScore;
    /**
     * Holds the entries meant only for a signed-in user; its visibility depends on the session and
     * on incoming user events.
     */
    @BindView(R.id.login_layout)
    public View mLoginLayout;
    /**
     * Set only from user events and read by updateLoginLayout.
     */
    private UserEntity user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settting;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderBackVisible(true);
        setHeaderTitle(ResourceUtils.getString(R.string.setting));
        if (UserSession.isLoggedIn()) {
            mLoginLayout.setVisibility(View.VISIBLE);
        } else {
            mLoginLayout.setVisibility(View.GONE);
        }
        // If measuring the cache throws, the label keeps the text the layout gave it and the
        // screen still opens.
        try {
            String cacheSize = CacheUtils.getCacheSize(getApplicationContext());
            mTvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(this);
        mTvAboutUs.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        // The cache label and its row both open the same clear-cache dialog.
        mTvCache.setOnClickListener(this);
        mAccountSafe.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);
        mGoScore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_us_layout:
                startActivity(new Intent(this, AboutUSActivity.class));
                break;
            //去评分
            case R.id.tv_go_score:
                // Opens the store app at the details page for this app's own package. When no app
                // can handle market links, startActivity throws and the toast is shown instead of
                // a crash.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("尚未安装应用市场,无法评分");
                }
                break;
            case R.id.btn_exit:
                DialogUtils.showConfirmDialog(SettingsActivity.this, null, ResourceUtils.getString(R.string.exit),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // This runs only after the user confirms; the result must be set
                                // before finish so that it reaches the starting activity.
                                UserSession.clearUser();
                                EventBusUtils.post(new UserInfoEvent(false));
                                SettingsActivity.this.setResult(1203, new Intent());
                                finish();
                            }
                        });
                break;
            case R.id.tv_account_safe:
                startActivity(new Intent(this, UserAccountSafeActivity.class));
                break;
            case R.id.tv_feedback:
                // Feedback needs a signed-in user; otherwise a login dialog is shown and nothing
                // else opens.
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(this, FeedbackActivity.class));
                } else {
                    DialogUtils.showLoginDialog(this);
                }
                break;
            case R.id.clear_cache_layout:
            case R.id.tv_cache:
                DialogUtils.showConfirmDialog(this, null, ResourceUtils.getString(R.string.clear_cache_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtils.clearCache(getApplicationContext());
                        GlideImageUtils.clearMemory(SettingsActivity.this);
                        // The label is set to zero directly instead of measuring the cache again.
                        mTvCache.setText("0.00M");
                        showToast(ResourceUtils.getString(R.string.clear_cache_success));
                    }
                });
                break;
            case R.id.header_back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoEvent event) {
        // Events without a user are ignored, so this path never hides the signed-in section.
        if (event != null && event.getUser() != null) {
            user = event.getUser();
            updateLoginLayout();
        }
    }

    private void updateLoginLayout() {
        if (user != null) {
            mLoginLayout.setVisibility(View.VISIBLE);
        } else {
            mLoginLayout.setVisibility(View.GONE);
        }
    }
}
