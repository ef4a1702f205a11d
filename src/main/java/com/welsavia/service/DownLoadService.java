/*
 * Android service that holds an APK file path under the shared app directory and offers no binding
 * interface.
 */
package com.welsavia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.welsavia.config.StorageConfig;

public class DownLoadService extends Service {
    private String apkPath = StorageConfig.appDir + "/welsavia.apk";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bind requests get no interface, so clients can only start this
        // service.
        return null;
    }
}
