package com.welsavia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welsavia.entity.FileProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Image options for the product lists, device media queries for the upload pages, and small
 * preview/keyboard helpers used by the same pages.
 */
public class ImageOptionsFactory {

    /**
     * Memory and disk cached, RGB_565 (half the memory of ARGB_8888, no transparency).
     */
    public static DisplayImageOptions create(Activity activity) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * The media files listed under a MediaStore collection (video or audio), newest first.
     */
    public static List<FileProductEntity> create(Context context, Uri collection) {
        return queryMedia(context, collection);
    }

    public static List<FileProductEntity> queryVideos(Activity activity, Uri collection) {
        return queryMedia(activity, collection);
    }

    public static List<FileProductEntity> queryAudioFiles(Activity activity, Uri collection) {
        return queryMedia(activity, collection);
    }

    /**
     * Opens a local or remote file in a viewer app.
     */
    public static void openUri(Activity activity, Uri uri) {
        FileOpener.openUri(activity, uri);
    }

    /**
     * Previews the picked work (a file path or a link) in a viewer app.
     */
    public static void showImage(Activity activity, Uri uri) {
        FileOpener.openUri(activity, uri);
    }

    /**
     * Opens the keyboard for the focused view of the activity.
     */
    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus instanceof android.widget.EditText) {
            KeyboardUtils.showKeyboard(activity, (android.widget.EditText) focus);
        } else {
            KeyboardUtils.toggleKeyboard(activity);
        }
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    /**
     * Name, path and kind ("image", "video", "audio", taken from the collection) of each row; an
     * empty list when the query fails or finds nothing.
     */
    private static List<FileProductEntity> queryMedia(Context context, Uri collection) {
        List<FileProductEntity> files = new ArrayList<>();
        if (context == null || collection == null) {
            return files;
        }
        String type = kindOf(collection);
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(collection, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                while (cursor.moveToNext()) {
                    String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                    if (StringUtils2.isEmpty(path)) {
                        continue;
                    }
                    String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                    if (StringUtils2.isEmpty(name)) {
                        name = path.substring(path.lastIndexOf('/') + 1);
                    }
                    files.add(new FileProductEntity(name, path, type));
                }
            }
        } catch (RuntimeException e) {
            Logger.error("ImageOptionsFactory", "media query failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    private static String kindOf(Uri collection) {
        String text = collection.toString();
        if (text.contains("/video/")) {
            return "video";
        } else if (text.contains("/audio/")) {
            return "audio";
        } else if (text.contains("/images/")) {
            return "image";
        }
        return null;
    }
}
