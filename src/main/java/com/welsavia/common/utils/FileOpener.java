package com.welsavia.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens works in the viewer apps installed on the device. Type codes: "1" image, "2" video,
 * "3" audio, "4" text. openMedia first downloads a remote work into the cache so it can be opened
 * again offline; one download runs at a time and cancelUpload/release stop it.
 */
public class FileOpener {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Call pendingCall;
    private static String pendingUrl;

    /**
     * Opens a local path or a remote url with the viewer for its type.
     */
    public static void open(Activity activity, String type, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        start(activity, toUri(url), mimeForType(type, url));
    }

    /**
     * Opens the cached copy of a remote work when there is one and returns its path. Otherwise
     * starts downloading it (unless that url is already downloading), opens it when the download
     * ends, and returns "" because nothing is local yet.
     */
    public static synchronized String openMedia(Activity activity, final String category, final String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return "";
        }
        final File target = localFileFor(activity, url);
        if (target.exists()) {
            start(activity, Uri.fromFile(target), mimeForType(category, target.getName()));
            return target.getAbsolutePath();
        }
        if (pendingCall != null && !pendingCall.isCanceled() && url.equals(pendingUrl)) {
            return "";
        }
        cancelPending();
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final File partial = new File(target.getPath() + "." + System.nanoTime() + ".part");
        Call call = client.newCall(new Request.Builder().url(url).build());
        pendingCall = call;
        pendingUrl = url;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishPending(call);
                partial.delete();
                Logger.error("FileOpener", "download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        Logger.error("FileOpener", "download failed: HTTP " + response.code());
                        return;
                    }
                    writeTo(response.body().byteStream(), partial);
                    if (call.isCanceled() || !partial.renameTo(target)) {
                        partial.delete();
                        return;
                    }
                } catch (IOException e) {
                    partial.delete();
                    throw e;
                } finally {
                    response.close();
                    finishPending(call);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity host = activityRef.get();
                        if (host != null && !host.isFinishing()) {
                            start(host, Uri.fromFile(target), mimeForType(category, target.getName()));
                        }
                    }
                });
            }
        });
        return "";
    }

    /**
     * Opens a content, remote or file uri; a uri without scheme is taken as a file path.
     */
    public static void openUri(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        Uri target = uri.getScheme() == null ? Uri.fromFile(new File(uri.toString())) : uri;
        start(activity, target, mimeFromName(target.toString()));
    }

    /**
     * Stops the download that is running, if any.
     */
    public static void cancelUpload() {
        cancelPending();
    }

    /**
     * Stops the running download when the page closes.
     */
    public static void release() {
        cancelPending();
    }

    private static synchronized void cancelPending() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        pendingCall = null;
        pendingUrl = null;
    }

    private static synchronized void finishPending(Call call) {
        if (pendingCall == call) {
            pendingCall = null;
            pendingUrl = null;
        }
    }

    private static void start(Activity activity, Uri uri, String mime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            // From Android 7 a file uri handed to another app throws; the viewer gets a content
            // uri from the app's FileProvider instead, as in UpdateApkService.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (TextUtils.isEmpty(mime)) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, mime);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("FileOpener", "no app opens " + uri + ": " + e.getMessage());
        }
    }

    private static Uri toUri(String pathOrUrl) {
        Uri uri = Uri.parse(pathOrUrl);
        return uri.getScheme() == null ? Uri.fromFile(new File(pathOrUrl)) : uri;
    }

    /**
     * The MIME type of the file name when it is known, otherwise the general type of the code.
     */
    private static String mimeForType(String type, String name) {
        String byName = mimeFromName(name);
        if (!TextUtils.isEmpty(byName)) {
            return byName;
        }
        if ("1".equals(type)) {
            return "image/*";
        } else if ("2".equals(type)) {
            return "video/*";
        } else if ("3".equals(type)) {
            return "audio/*";
        } else if ("4".equals(type)) {
            return "text/plain";
        }
        return null;
    }

    private static String mimeFromName(String name) {
        if (name == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /**
     * Cache file for a url: its hash plus the url's own extension, in media/ under the external
     * cache (or the internal cache when there is none).
     */
    private static File localFileFor(Activity activity, String url) {
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(base, "media");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String name = Integer.toHexString(url.hashCode()) + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        return new File(dir, name);
    }

    private static void writeTo(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
