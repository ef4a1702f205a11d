package com.welsavia.config;

import android.os.Environment;

/**
 * Where the app keeps its files on the device: the Welsavia folder of the external storage (the
 * folder UpdateApkService downloads into).
 */
public class StorageConfig {
    public static String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Welsavia";
}
