package com.welsavia.common.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Turns an image pick or camera result into the path of a downscaled copy (see
 * ImageUtils.handleImagePickResult: code 1 is an album pick, codes 0 and 3 the camera file).
 * "" means nothing usable came back.
 */
public class ImagePickerUtils {

    public static String getPickedImagePath(Activity activity, int requestCode, int resultCode, Intent data) {
        String path = ImageUtils.handleImagePickResult(activity, requestCode, resultCode, data);
        return path == null ? "" : path;
    }

    public static String getResultPath(Activity activity, int requestCode, int resultCode, Intent data) {
        return getPickedImagePath(activity, requestCode, resultCode, data);
    }
}
