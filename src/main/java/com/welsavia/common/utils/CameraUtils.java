package com.welsavia.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system camera.
 */
public class CameraUtils {

    /**
     * The photo is written to image.jpg at the external storage root and the result comes back
     * with request code 0, where ImageUtils.handleImagePickResult reads that file.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;

    public static void openCamera(Activity activity) {
        File out = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Logger.error("CameraUtils", "no camera app: " + e.getMessage());
        }
    }
}
