/*
 * Downloads an APK from a URL carried in a JSON AppRecommendEntity extra, shows progress in a
 * notification and opens the package installer when done. onStartCommand parses the entity,
 * prepares the target file and notification, and starts a thread running DownloadRunnable, which
 * calls downloadApk. That thread reports state in two ways: it posts AppDownloadEvent updates of
 * the shared entity, and it sends numbered messages to the handler, which alone updates the
 * notification. The codes are 2 for waiting, 3 for progress, 0 for done and 1 for failure. A start
 * is refused while a previous download is neither complete nor failed.
 */
package com.welsavia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;

import com.welsavia.R;
import com.welsavia.common.event.AppDownloadEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.ImageUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.AppRecommendEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadApkService extends Service {

    private String downloadUrl;
    private String appName;
    private NotificationManager notificationManager;
    /**
     * The creation time in milliseconds truncated to int, fixed per service instance, so every
     * download in this instance reuses one notification.
     */
    private final int notificationId = (int) System.currentTimeMillis();
    private NotificationCompat.Builder notificationBuilder;
    private File apkFile;
    private AppRecommendEntity appEntity;

    /**
     * Created while the service is constructed on the main thread, so handleMessage runs there.
     * The download thread only sends messages to it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Download finished: fills the bar to 100 and builds an install intent for the
                // written file.
                case 0:
                    notificationBuilder.setContentTitle(appName);
                    notificationBuilder.setContentText("下载完成,点击安装");
                    notificationBuilder.setProgress(100, 100, false);
                    // From Android 7 a file uri handed to the installer throws; it gets a
                    // content uri from the app's FileProvider, as in UpdateApkService.
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(DownLoadApkService.this, getPackageName() + ".provider", apkFile)
                            : Uri.fromFile(apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                      // The installer is launched at once, not only when the notification is
                      // tapped.
                      startActivity(intent);
                    PendingIntent pendingIntent = PendingIntent.getActivity(DownLoadApkService
                            .this, 0, intent,
                            0);
                    Notification notification = notificationBuilder.build();
                    notification.contentIntent = pendingIntent;
                    // The completed notification is posted and then cancelled on the next line, so
                    // the installer screen is what the user sees.
                    notificationManager.notify(notificationId, notification);
                    notificationManager.cancel(notificationId);         // 消除下载通知
                    stopSelf();
                    break;
                // Failure: shows a toast, removes the notification and stops the service.
                case 1:
                    ToastUtils.show("下载失败");
                    notificationManager.cancel(notificationId);
                    stopSelf();
                    break;
                case 2:
                    // A max of 0 shows no bar, only the waiting text.
                    notificationBuilder.setContentText("waiting...").setProgress(0, 0, false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    sendBroadcast(new Intent());
                    break;
                case 3:
                    // obj is the boxed percent from downloadApk, and the notification changes only
                    // on multiples of 10. For example, 37 skips the notification but is still
                    // broadcast, while 40 updates both.
                    int progress = (int) msg.obj;
                    if (progress % 10 == 0) {
                        notificationBuilder.setProgress(100, progress, false);
                        notificationBuilder.setContentText(progress + "%");
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                    Intent ii = new Intent();
                    ii.putExtra("progress", progress);
                    sendBroadcast(ii);
                    break;
                default:
                    stopSelf();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the killed service, and there is nothing
        // to resume, so it stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String apkEntityString = intent.getStringExtra("appEntity");//字符串
        // One download at a time: its thread reads the fields set below, so a start while it runs
        // is refused and its app reported as failed, instead of overwriting them.
        if (appEntity != null && !appEntity.isDownComplete && !appEntity.isDownFail) {
            AppRecommendEntity refused = GsonUtils.fromJson(apkEntityString, AppRecommendEntity.class);
            refused.isDownFail = true;
            EventBusUtils.post(new AppDownloadEvent(refused));
            ToastUtils.show(R.string.down_loading_none_hint);
            return super.onStartCommand(intent, flags, startId);
        }
        // A start after the previous download completed or failed replaces the entity and every
        // field derived from it.
        appEntity = GsonUtils.fromJson(apkEntityString , AppRecommendEntity.class);
        downloadUrl = appEntity.url;
        appName = appEntity.name;
        // Ensures the APK directory exists when external storage is mounted.
        if (ImageUtils.isSdCardMounted()){
            File testDirs = new File(AppConfig.APK_DIR);
            if (!testDirs.exists()) {
                testDirs.mkdirs();
            }
        }

        // The file name comes from the app name, so an app named Foo is saved as Foo.apk in the
        // external storage root.
        apkFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + appName + ".apk");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);

        // Ongoing keeps the notification from being swiped away while the download runs.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.drawable.icon_yuan);
        notificationBuilder.setContentTitle(appName);
        notificationBuilder.setContentText("0%");
        notificationBuilder.setAutoCancel(true);      // 设置可以清除
        notificationManager.notify(notificationId, notificationBuilder.build());
        // Network work stays off the main thread. The thread reads downloadUrl, apkFile and
        // appEntity, which are set above.
        new Thread(new DownloadRunnable()).start();//线程开启下载
        // The default return asks the system to restart the service if it is killed, which is why
        // a null intent is handled at the top.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // The binder has no methods, so binding only keeps the service alive while a client stays
        // bound.
        return new DownloadBinder();
    }

    /**
     * Marks the entity as downloading and posts that state before calling downloadApk. This catch
     * sees only what escapes downloadApk, such as an exception from closing a stream in its
     * finally block, and reports it as a failure.
     */
    private class DownloadRunnable implements Runnable {

        public void run() {
            try {
                appEntity.isDownLoading = true;
                appEntity.isDownComplete = false;
                appEntity.isDownFail = false;
                EventBusUtils.post(new AppDownloadEvent(appEntity));
                downloadApk();//真正开启下载的方法
            } catch (Exception e) {
                e.printStackTrace();
                appEntity.isDownLoading = false;
                appEntity.isDownFail = true;
                appEntity.isDownComplete = false;
                EventBusUtils.post(new AppDownloadEvent(appEntity));
                SpUtils.putString("intent_down_apk_entity","");
                handler.sendMessage(handler.obtainMessage(1));
            }
        }
    }

    /**
     * 开启下载
     */
    public long downloadApk() throws Exception {

        // Streams the response body to apkFile in 4096-byte chunks, sends a progress message each
        // time the whole percent changes, and returns the byte count. Every failure inside,
        // including a non-200 status, is caught below: the entity is marked failed, the stored
        // entity string is emptied and message 1 is sent. Success does the same clean-up and sends
        // message 0.
        URL url;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        long totalRead = 0;//文件大小
        try {
            int percent = 0;
            int lastPercent = 0;

            handler.sendMessage(handler.obtainMessage(2));//等待下载开启

            url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // This is -1 when the length is unknown. Percent then stays 0 and no progress messages
            // are sent.
            int fileSize = conn.getContentLength();
            int code = conn.getResponseCode();

            // Any status other than 200, including other 2xx codes, is routed to the failure
            // catch.
            if (code != 200) {

                throw new Exception("fail!");

            } else {

                is = conn.getInputStream();
                // Passing false truncates any earlier file with the same name.
                fos = new FileOutputStream(apkFile, false);
                byte[] buffer = new byte[4096];
                int readSize = 0;

                while ((readSize = is.read(buffer)) > 0) {

                    totalRead += readSize;
                    fos.write(buffer, 0, readSize);

                    if (fileSize > 0) {
                        // Float division keeps the ratio from truncating to 0 before the multiply.
                        // For example, 250000 of 1000000 bytes gives 25.
                        percent = (int) ((float) totalRead / fileSize * 100);
                    }

                    // Only changes are sent, so one download posts at most about 100 progress
                    // messages.
                    if (percent != lastPercent) {
                        handler.sendMessageDelayed(handler.obtainMessage(3,percent),  0);
                    }

                    lastPercent = percent;
                }
                // The entity is marked complete before the handler launches the installer.
                appEntity.isDownLoading = false;
                appEntity.isDownComplete = true;
                appEntity.isDownFail = false;
                EventBusUtils.post(new AppDownloadEvent(appEntity));
                SpUtils.putString("intent_down_apk_entity","");
                handler.sendMessage(handler.obtainMessage(0));//完成
            }
        } catch (Exception e) {
            e.printStackTrace();
            appEntity.isDownLoading = false;
            appEntity.isDownFail = true;
            appEntity.isDownComplete = false;
            EventBusUtils.post(new AppDownloadEvent(appEntity));
            SpUtils.putString("intent_down_apk_entity","");
            handler.sendMessage(handler.obtainMessage(1));//出错
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (is != null) {
                is.close();
            }

            if (fos != null) {
                fos.close();
            }
        }

        // On failure this is the count of bytes written before the error.
        return totalRead;
    }

    public class DownloadBinder extends Binder {

    }

}
