package com.welsavia.config;

import android.os.Environment;

import java.io.File;

/**
 * 应用配置：本地文件目录和第三方登录的平台名。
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
}
