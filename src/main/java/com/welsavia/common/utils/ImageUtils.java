/*
 * Helpers for picking, shrinking, locating and downloading images. handleImagePickResult resolves
 * the picked file: for album results through getPathFromAlbumUri, for request codes 0 and 3 the
 * fixed external-storage file image.jpg. It then passes that file to compressImage, which writes a
 * downsampled JPEG into AppConfig.IMAGE_DIR and returns its path. The remaining methods are
 * standalone: they list MediaStore images, map a Uri to a file path, fetch an image over HTTP into
 * a cached file, ask the media scanner to index a file, and build Universal Image Loader display
 * options.
 */
package com.welsavia.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.androidx.code.AppUtil;
import com.welsavia.R;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.PhotoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

public class ImageUtils {

    /**
     * Returns "" when resultCode is not RESULT_OK, when requestCode is none of 0, 1 or 3, when
     * album data is missing, or when an OutOfMemoryError is caught. It returns null when
     * compressImage fails, and otherwise the absolute path of the compressed copy.
     */
    public static String handleImagePickResult(Activity context, int requestCode, int resultCode, Intent data) {
        String fileUrl = "";
        // The current millisecond count names the output, for example 1234.jpg, so successive
        // picks normally do not overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        // The target directory is only created when external storage is mounted. If it is not,
        // compressImage's FileOutputStream fails and the result is null.
        if (isSdCardMounted()) {
            File imagePath = new File(AppConfig.IMAGE_DIR);
            if (!imagePath.exists()) imagePath.mkdirs();
        }
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 0:
                    try {
                        File out = new File(Environment.getExternalStorageDirectory() + File.separator
                                + "image.jpg");
                        fileUrl = compressImage(out, AppConfig.IMAGE_DIR + fileName);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // 从相册取
                    if (data == null)
                        return "";
                    try {
                        // getPathFromAlbumUri runs twice here, querying the resolver each time. A
                        // null from the first call means an unknown scheme, a failed query or a
                        // .gif, which has already triggered AppUtil.selPictureFromAlbum. In that
                        // case the toast is shown and "" is returned.
                        if (!StringUtils2.isEmpty(getPathFromAlbumUri(context, data.getData()))) {
                            File photo = new File(getPathFromAlbumUri(context, data.getData()));
                            fileUrl = compressImage(photo, AppConfig.IMAGE_DIR + fileName);
                        } else {
                            ToastUtils.show(R.string.upload_png_and_jpg_image);
                            return "";
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        File out = new File(Environment.getExternalStorageDirectory() + File.separator
                                + "image.jpg");
                        fileUrl = compressImage(out, AppConfig.IMAGE_DIR + fileName);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;
            }
        return fileUrl;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Maps an album Uri to a file path. A Uri without a scheme or with the file scheme uses its
     * path, and the content scheme reads the DATA column of the first row. Any other scheme, a
     * null Uri or a null cursor gives null. A path ending in ".gif" is rejected:
     * AppUtil.selPictureFromAlbum is called and null is returned.
     */
    public static String getPathFromAlbumUri(Activity activity, Uri uri) {
        String result = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                result = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                String path = uri.getPath();
                if (path != null && path.endsWith(".gif")) {
                    AppUtil.selPictureFromAlbum(activity);
                    return result;
                }
                result = path;
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    String path = null;
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // The column index is checked because getColumnIndex returns -1 when the
                    // provider lacks the DATA column, and getString(-1) would throw.
                    if (cursor.moveToFirst() && idx > -1)
                        path = cursor.getString(idx);
                    cursor.close();
                    if (path != null && path.endsWith(".gif")) {
                        AppUtil.selPictureFromAlbum(activity);
                        return result;
                    }
                    result = path;
                }
            }
        }
        return result;
    }

    /**
     * Makes two passes over the file. The first reads only the dimensions. The second decodes with
     * a power-of-two sample size chosen so both sides stay at least 75 pixels, and the result is
     * written as JPEG to targetPath. Any exception, including a null bitmap from an undecodable
     * file, makes it return null.
     */
    public static String compressImage(File image, String targetPath) {
        String path = null;
        try {
            Options opts = new Options();
            opts.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(image);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            int reqWidth = 75;
            int reqHeight = 75;
            int sampleSize = 1;
            // Doubling stops once halving again would drop either side below 75. For a 4000x3000
            // image: 2000x1500 gives 2, then 4, 8, 16 and 32; at 32 the next half is 62 wide, so
            // it decodes at about 125x93. A 150x150 image gives 2 (75x75).
            while (opts.outWidth / sampleSize / 2 >= reqWidth && opts.outHeight / sampleSize / 2 >= reqHeight)
                sampleSize *= 2;
            // Fresh Options clear inJustDecodeBounds, so the second decode returns a real bitmap
            // instead of only bounds.
            opts = new Options();
            opts.inSampleSize = sampleSize;
            in = new FileInputStream(image);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            File file = new File(targetPath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 keeps JPEG loss minimal; the size reduction comes only from the
                // sample size.
                bitmap.compress(CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * The list always begins with a placeholder entry flagged true with empty strings. It is
     * followed by one entry per external MediaStore image, built from its _ID then its DATA path.
     */
    public static ArrayList<PhotoEntity> queryLocalImages(Context context) {
        String[] projection = new String[]{Media.DATA, Media._ID};
        ArrayList<PhotoEntity> imageList = new ArrayList<>();
        Cursor cursor = Media.query(context.getContentResolver(), Media.EXTERNAL_CONTENT_URI, projection);
        imageList.add(new PhotoEntity("", "", true));
        while (cursor.moveToNext())
            imageList.add(new PhotoEntity(cursor.getString(1), cursor.getString(0), false));
        cursor.close();
        return imageList;
    }

    /**
     * Resolves the same way as getPathFromAlbumUri but with no .gif rejection and no side effects.
     * An unknown scheme or an empty cursor gives null.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String path = null;
        if (contentUri != null) {
            String scheme = contentUri.getScheme();
            if (scheme == null)
                path = contentUri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme))
                path = contentUri.getPath();
            else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] proj = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex > -1)
                            path = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Caches by name: if filePath + fileName + ".jpg" already exists, its path is returned without
     * any network request. The same path is returned after a non-200 response or an exception, and
     * in those cases no file exists there.
     */
    public static String downloadImage(String netUrl, String filePath, String fileName) {
        Logger.error("load....picture", "netUrl:" + netUrl + ", filePath:" + filePath + ", fileName:" + fileName);
        File file = new File(filePath);
        if (!file.exists())
            file.mkdirs();
        // Plain concatenation, so filePath needs its trailing separator. For example "/a/b/" and
        // "x" give "/a/b/x.jpg", while "/a/b" would give "/a/bx.jpg".
        file = new File(String.format("%s%s.jpg", filePath, fileName));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(netUrl).openConnection();
            // Only the connect step is bounded, at 5000 ms; reads have no timeout set here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            if (conn.getResponseCode() == 200) {
                InputStream inputStrem = conn.getInputStream();
                // complete turns true only after the copy loop and the close both finish. A
                // failure mid-stream therefore deletes the partial file instead of leaving it to
                // satisfy the cache check on a later call.
                boolean complete = false;
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = inputStrem.read(buffer)) != -1)
                            fos.write(buffer, 0, len);
                    } finally {
                        fos.close();
                    }
                    complete = true;
                } finally {
                    if (!complete)
                        file.delete();
                    inputStrem.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return file.getAbsolutePath();
    }

    /**
     * Broadcasts the media-scanner intent for the file so it shows up in MediaStore queries such
     * as queryLocalImages.
     */
    public static void scanMediaFile(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888, and images
        // are cached both in memory and on disk.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
