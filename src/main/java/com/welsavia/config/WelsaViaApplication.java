/*
 * Runs once when the process starts and makes the application object reachable from static code.
 * onCreate stores it in a static field that four accessors return, then sets up preferences, the
 * version name, the image loader and a connectivity receiver. The API getters ask RetrofitClient's
 * singleton for one of its services on every call, so callers share whatever instances
 * RetrofitClient keeps, and several getters return the same service under different names. The
 * static accessors return null until onCreate has run.
 */
package com.welsavia.config;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welsavia.api.AddressExchangeApi;
import com.welsavia.api.BannerApi;
import com.welsavia.api.CharacterApi;
import com.welsavia.api.NewsCommentApi;
import com.welsavia.api.PrefectureApi;
import com.welsavia.api.SignTaskApi;
import com.welsavia.api.SystemMessageApi;
import com.welsavia.api.TribeVideoApi;
import com.welsavia.api.UserApi;
import com.welsavia.api.VideoApi;
import com.welsavia.api.WalletApi;
import com.welsavia.common.broadcast.NetBroadCastReceiver;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.modules.login.LoginActivity;
import com.welsavia.network.RetrofitClient;

/**
 * 应用入口：保存全局实例，初始化偏好、图片加载，并提供各个接口（Dao）的入口。
 */
public class WelsaViaApplication extends Application {
    /**
     * Set only in onCreate and not cleared here, so code that runs before onCreate gets null from
     * every accessor below.
     */
    private static WelsaViaApplication instance;
    /** 当前版本名，随请求头发送 */
    public static String versionName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before SpUtils.init and the other setup, so anything those calls do that reaches
        // getInstance() already finds this object.
        instance = this;
        SpUtils.init(this);
        try {
            // Reads the installed package's version name. If the lookup fails, the field is reset
            // to the empty string rather than left unset.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // The isInited check means a loader already set up elsewhere in the process is kept as it
        // is; otherwise the default configuration is used.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // 网络变化通知当前界面（BaseActivity.currentNetListener）
        registerReceiver(new NetBroadCastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Four names for one object: each returns the instance stored in onCreate.
     */
    public static WelsaViaApplication getInstance() {
        return instance;
    }

    public static WelsaViaApplication getAppInstance() {
        return instance;
    }

    public static WelsaViaApplication getApp() {
        return instance;
    }

    public static WelsaViaApplication getApiManager() {
        return instance;
    }

    /**
     * Read from Build.MODEL on each call.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The result comes back to the given activity's onActivityResult with this requestCode, so the
     * caller must check for the same code there.
     */
    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    // ---- 接口入口（Dao）：each returns the Retrofit API of RetrofitClient whose endpoints its callers use ----

    /** 用户、登录、第三方账号、福利、推荐应用 */
    public UserApi getDaoSession() {
        // Fetched from RetrofitClient's singleton on each call rather than cached here.
        return RetrofitClient.getInstance().getVideoService();
    }

    /** 视频、视频评论、观看记录 */
    public VideoApi getConfigDao() {
        return RetrofitClient.getInstance().getOrderService();
    }

    /** 专区内容、剧照、影评 */
    public PrefectureApi getCacheDao() {
        return RetrofitClient.getInstance().getSearchService();
    }

    /** 资讯及资讯评论 */
    public NewsCommentApi getSearchDao() {
        return RetrofitClient.getInstance().getConfigService();
    }

    /** 人物、人物评论、人物剧照 */
    public CharacterApi getHistoryDao() {
        return RetrofitClient.getInstance().getFeedService();
    }

    /** 系统消息、评论消息、未读数 */
    public SystemMessageApi getCartDao() {
        return RetrofitClient.getInstance().getCommentService();
    }

    /** 收货地址、商品兑换 */
    public AddressExchangeApi getMessageDao() {
        return RetrofitClient.getInstance().getNoticeService();
    }

    /** 轮播图、统计 */
    public BannerApi getFavoriteDao() {
        return RetrofitClient.getInstance().getUserService();
    }

    /** 签到、任务 */
    public SignTaskApi getOrderDao() {
        return RetrofitClient.getInstance().getCourseService();
    }

    /** 部落视频 */
    public TribeVideoApi getAddressDao() {
        return RetrofitClient.getInstance().getMessageService();
    }

    /** 钱包：提现 */
    public WalletApi getUserDao() {
        return RetrofitClient.getInstance().getShopService();
    }

    /** 资讯点赞、评论 */
    public NewsCommentApi getApiService() {
        // Same service as getSearchDao and getShopService2.
        return RetrofitClient.getInstance().getConfigService();
    }

    /** 签到任务 */
    public SignTaskApi getApi() {
        // Same service as getOrderDao.
        return RetrofitClient.getInstance().getCourseService();
    }

    /** 钱包：充值、收支记录 */
    public WalletApi getUserService() {
        // Same service as getUserDao.
        return RetrofitClient.getInstance().getShopService();
    }

    /** 专区列表 */
    public PrefectureApi getNewsService() {
        // Same service as getCacheDao and getPrefectureService.
        return RetrofitClient.getInstance().getSearchService();
    }

    /** 人物列表 */
    public CharacterApi getPersonService() {
        // Same service as getHistoryDao and getPersonalService.
        return RetrofitClient.getInstance().getFeedService();
    }

    /** 人物列表 */
    public CharacterApi getPersonalService() {
        return RetrofitClient.getInstance().getFeedService();
    }

    /** 专区电影、电视列表 */
    public PrefectureApi getPrefectureService() {
        return RetrofitClient.getInstance().getSearchService();
    }

    /** 资讯评论回复 */
    public NewsCommentApi getShopService2() {
        return RetrofitClient.getInstance().getConfigService();
    }
}
