/*
 * Requests groups of runtime permissions through one shared instance. Each public request passes a
 * fixed permission array and request code to request. request calls onGranted at once when every
 * permission is already granted; otherwise it stores the callback on the BaseActivity and then
 * asks the system. The later answer can reach the callback only through that activity. An activity
 * that is not a BaseActivity still gets the system dialog, but its callback is never stored.
 */
package com.welsavia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.welsavia.modules.base.BaseActivity;

/**
 * Runtime permissions for camera, gallery and location. Permissions already held call onGranted
 * at once. Otherwise the callback is handed to the BaseActivity, whose EasyPermissions result
 * handling calls onGranted or onDenied when the user answers.
 */
public class PermissionManager {

    /**
     * Each group has its own request code, which goes to requestPermissions and comes back with
     * the result.
     */
    private static final int REQUEST_CAMERA = 0x101;
    private static final int REQUEST_GALLERY = 0x102;
    private static final int REQUEST_LOCATION = 0x103;

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] GALLERY_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static PermissionManager instance;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestCamera(Activity activity, PermissionCallback callback) {
        request(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA, callback);
    }

    public void requestGallery(Activity activity, PermissionCallback callback) {
        request(activity, GALLERY_PERMISSIONS, REQUEST_GALLERY, callback);
    }

    public void requestLocation(Activity activity, PermissionCallback callback) {
        request(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION, callback);
    }

    private void request(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        // hasAll stops at the first permission that is not granted. An empty array would count as
        // all granted.
        if (hasAll(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // The callback has to be stored before requestPermissions so the activity holds it when
        // the user's answer comes back. A null callback is passed on as given.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setPermissionCallback(callback);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static boolean hasAll(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请结果回调
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
