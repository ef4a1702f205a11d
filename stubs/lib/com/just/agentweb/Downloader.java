// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the files a page offers, after the user agrees, into the app's external downloads
 * folder (its files folder when there is no external storage). One at a time, or in parallel
 * after openParallelDownload. Results go to the DownLoadResultListeners on the main thread.
 */
class Downloader implements DownloadListener {

    private static ExecutorService serial;

    private final Activity activity;
    private final AgentWebUIControllerImplBase ui;
    private final List<DownLoadResultListener> listeners;
    private final boolean parallel;
    private final Handler main = new Handler(Looper.getMainLooper());

    Downloader(Activity activity, AgentWebUIControllerImplBase ui, List<DownLoadResultListener> listeners,
               boolean parallel) {
        this.activity = activity;
        this.ui = ui;
        this.listeners = new ArrayList<>(listeners);
        this.parallel = parallel;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        ui.onForceDownloadAlert(fileName, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    start(url, fileName);
                }
                return true;
            }
        });
    }

    private void start(final String url, String fileName) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "download");
        }
        final File target = new File(dir, fileName);
        Runnable job = new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, target);
                    report(target.getAbsolutePath(), url, null, null);
                } catch (IOException e) {
                    target.delete();
                    report(target.getAbsolutePath(), url, e.getMessage() != null ? e.getMessage() : e.toString(), e);
                }
            }
        };
        if (parallel) {
            new Thread(job, "AgentWeb-download").start();
        } else {
            synchronized (Downloader.class) {
                if (serial == null) {
                    serial = Executors.newSingleThreadExecutor();
                }
            }
            serial.execute(job);
        }
    }

    private static void fetch(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void report(final String path, final String url, final String cause, final Throwable e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownLoadResultListener l : listeners) {
                    if (cause == null) {
                        l.success(path);
                    } else {
                        l.error(path, url, cause, e);
                    }
                }
            }
        });
    }
}
