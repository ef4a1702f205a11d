/*
 * Shows the launch screen for SPLASH_DELAY milliseconds while the ad request and the version check
 * run. initAfterContent wires the skip and image clicks, starts both requests and posts goMain on
 * the main-thread handler. Every exit, whether by timer, skip or ad, goes through leave, which
 * lets only the first one start an activity. The ad field is shared between loadAd, which fills it
 * when the response arrives, and openAd, which reads it on a tap. onDestroy drops whatever is
 * still posted on the handler.
 */
package com.welsavia;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.entity.BannerEntity;
import com.welsavia.entity.UpdateApkEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.prefeture.PrePersonDetailActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.welsavia.service.UpdateApkService;

/**
 * 启动页：显示广告图，倒计时结束或点击“跳过”进入主界面；点击广告图按广告类型打开
 * 网页（1）、专区内容（2）或人物（3），并带 intent_ads，返回时回到主界面。
 * 同时检查新版本：服务器报告有新版本且没有正在下载时，交给 UpdateApkService 下载并安装。
 */
public class SplashActivity extends BaseActivity {
    /**
     * With no tap, goMain runs 3000 ms after initAfterContent posts it.
     */
    private static final long SPLASH_DELAY = 3000;

    @BindView(R.id.splash_layout)
    RelativeLayout splash_layout;
    @BindView(R.id.splash_img)
    ImageView splash_img;
    @BindView(R.id.splash_jump)
    View splash_jump;

    private final Handler handler = new Handler();
    private BannerEntity ad;
    /**
     * Set by the first leave call. Later calls return early, so a skip tap and the timer together
     * still start only one activity.
     */
    private boolean leaving;

    private final Runnable goMain = new Runnable() {
        @Override
        public void run() {
            leave(new Intent(SplashActivity.this, MainActivity.class));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initAfterContent() {
        setTitleLayoutVisible(false);
        splash_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip runs the same Runnable as the timer, and leave removes the pending timer
                // post.
                goMain.run();
            }
        });
        splash_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAd();
            }
        });
        loadAd();
        checkVersion();
        // Posted last; a tap before it fires leaves early and cancels it.
        handler.postDelayed(goMain, SPLASH_DELAY);
    }

    private void loadAd() {
        HttpUtils.subscribeWithLifecycle(this, RetrofitClient.getInstance().getUserService().getAds(),
                new CommonObserver<CommonEntity<BannerEntity>>() {
                    @Override
                    public void onNext(CommonEntity<BannerEntity> entity) {
                        super.onNext(entity);
                        // ad is assigned only with a true status and an image. Otherwise it stays
                        // null and a tap on the image does nothing.
                        if (entity.status && entity.data != null && entity.data.image != null) {
                            ad = entity.data;
                            ImageLoader.getInstance().displayImage(ad.image, splash_img);
                        }
                    }
                });
    }

    private void checkVersion() {
        HttpUtils.subscribeWithLifecycle(this, RetrofitClient.getInstance().getVideoService().getAppVersion(),
                new CommonObserver<CommonEntity<UpdateApkEntity>>() {
                    @Override
                    public void onNext(CommonEntity<UpdateApkEntity> entity) {
                        super.onNext(entity);
                        UpdateApkEntity update = entity.data;
                        // apk_update 在下载期间为 true，UpdateApkService 结束或失败时清除
                        if (entity.status && update != null && update.isUpdate && update.url != null
                                && !SpUtils.getBoolean("apk_update", false)) {
                            // Set before serialization, so the flag travels in the JSON extra
                            // handed to UpdateApkService.
                            update.isLoading = true;
                            SpUtils.putBoolean("apk_update", true);
                            Intent intent = new Intent(getApplicationContext(), UpdateApkService.class);
                            intent.putExtra("appUpdateEntity", GsonUtils.toJson(update));
                            startService(intent);
                        }
                    }
                });
    }

    private void openAd() {
        if (ad == null) {
            return;
        }
        Intent intent = null;
        // A category 1 ad without a url, or any category other than 1 to 3, leaves intent null:
        // the tap is ignored and the countdown keeps running.
        if (ad.category == 1 && ad.url != null) {
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("cover", ad.url);
        } else if (ad.category == 2) {
            intent = new Intent(this, PreNewsDetailActivity.class);
            intent.putExtra("news_detail_id", ad.targetId);
        } else if (ad.category == 3) {
            intent = new Intent(this, PrePersonDetailActivity.class);
            intent.putExtra("person_detail_id", ad.targetId);
        }
        if (intent != null) {
            // Set on every ad target, never on the timer or skip path.
            intent.putExtra("intent_ads", true);
            leave(intent);
        }
    }

    private void leave(Intent intent) {
        if (leaving) {
            return;
        }
        leaving = true;
        // Cancels the pending countdown so goMain cannot fire after a tap has already left.
        handler.removeCallbacks(goMain);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so goMain cannot run after a back press
        // destroys the page mid-countdown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
