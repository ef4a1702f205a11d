package com.welsavia.config;

import android.os.Environment;

import com.welsavia.api.ApiClient;
import com.welsavia.api.MarketApi;

import java.io.File;

/**
 * 应用配置：本地文件目录和第三方登录的平台名；getInstance() 的各 getter 给出市场接口。
 */
public class AppConfig {
    /** 图片保存目录（以分隔符结尾，直接拼接文件名） */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + File.separator
            + "welsavia" + File.separator + "images" + File.separator;
    /** 安装包下载目录 */
    public static final String APK_DIR = Environment.getExternalStorageDirectory() + File.separator
            + "welsavia" + File.separator + "apk" + File.separator;

    /** 第三方登录平台，随登录请求发送，失败时也显示给用户 */
    public static final String SHARE_PLATFORM_WEIBO = "微博";
    public static final String SHARE_PLATFORM_QQ = "QQ";
    public static final String SHARE_PLATFORM_WECHAT = "微信";

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    // 需求、服务、作品等市场接口：都由 ApiClient 的 MarketApi 提供

    /** Services of a user, publishing a service, answering a requirement message. */
    public MarketApi getApi() {
        return ApiClient.getInstance().getApiService();
    }

    /** Completion, appeal and rating of requirements; service and work details, uploads. */
    public MarketApi getApiService() {
        return ApiClient.getInstance().getApiService();
    }

    /** Ratings given from a requirement message. */
    public MarketApi getCommentApi() {
        return ApiClient.getInstance().getApiService();
    }

    /** Following and unfollowing users. */
    public MarketApi getLikeApi() {
        return ApiClient.getInstance().getApiService();
    }

    /** Requirement messages. */
    public MarketApi getMessageApi() {
        return ApiClient.getInstance().getApiService();
    }

    /** A user's works and image collections. */
    public MarketApi getProductsApi() {
        return ApiClient.getInstance().getApiService();
    }

    /** A user's published, accepted and own requirements. */
    public MarketApi getRequireApi() {
        return ApiClient.getInstance().getApiService();
    }

    /** Service lists, editing and invitations. */
    public MarketApi getServiceApi() {
        return ApiClient.getInstance().getApiService();
    }

    /** Follow and fan lists. */
    public MarketApi getUserService() {
        return ApiClient.getInstance().getApiService();
    }
}
