/*
 * Downloads an app update through the system DownloadManager and opens the installer when it
 * finishes. onStartCommand parses an UpdateApkEntity from the extra, deletes any previous file at
 * the fixed destination, and calls startDownload, which enqueues the request and registers
 * DownloadCompleteReceiver. The receiver resolves the finished download to a path with
 * getPathFromUri and passes the file to installApk. Each exit that ends an update attempt sets the
 * entity's isLoading flag and the apk_update preference to false. onDestroy unregisters the
 * receiver.
 */
package com.welsavia.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.entity.UpdateApkEntity;

import java.io.File;

public class UpdateApkService extends Service {

    /**
     * This path is relative to the public external storage root. onStartCommand and startDownload
     * must agree on it and on the file name, because the old file is deleted by that path.
     */
    private String apkDir = "Welsavia/apk_file/";
    private DownloadManager downloadManager;
    private String downloadUrl;
    private UpdateApkEntity updateEntity;
    private DownloadCompleteReceiver completeReceiver;

    private void startDownload() {
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        // Drops the receiver from an earlier start so only one stays registered, while the earlier
        // download itself stays enqueued.
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
        Uri resource = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        // The extension comes from the URL: a URL ending in app.apk gives apk and the package MIME
        // type, while a URL with no extension gives a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);//获取下载文件的扩展名
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        request.setMimeType(mimeString);
        //设置下载过程中通知栏会一直显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // Saves under a fixed name in apkDir, the same path onStartCommand deletes before each
        // download.
        request.setDestinationInExternalPublicDir(apkDir, "welsavia.apk");
        request.setTitle("剧蟹");
        // The returned id is not stored, so the receiver works from the id carried by each
        // completion broadcast.
        downloadManager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        //广播监听下载完成
        completeReceiver = new DownloadCompleteReceiver();
        // Registered after enqueue, and unregistered on the next start or in onDestroy.
        registerReceiver(completeReceiver, intentFilter);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // When the extra is missing, no state changes and the service simply returns.
        String apkEntityString = intent.getStringExtra("appUpdateEntity");
        //JSON转对象
        if(apkEntityString != null){
            updateEntity = GsonUtils.fromJson(apkEntityString,UpdateApkEntity.class);
            downloadUrl = updateEntity.url;

            //删除原来下载的apk
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + apkDir + "welsavia.apk";
            File file = new File(filePath);

            // Removes the previous update so the fixed destination is free.
            if (file.exists()) {
                UpdateApkService.deleteLocalFile(filePath);
            }

            //开始下载
            try {
                // On any exception the flags are reset and the store page for this package is
                // opened instead. If no app handles that uri, a failure toast shows.
                startDownload();
            } catch (Exception e) {
                e.printStackTrace();
                updateEntity.isLoading = false;
                SpUtils.putBoolean("apk_update",false);
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent itent = new Intent(Intent.ACTION_VIEW, uri);
                    itent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(itent);
                } catch (Exception es) {
                    Toast.makeText(getApplicationContext(), "下载失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // If the process is killed the service is not recreated, though the system-run download
        // itself continues.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The guard is needed because no receiver exists when no download was started.
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
        }
        Logger.error("updateApk...service..des","destroy");
        updateEntity.isLoading = false;
        SpUtils.putBoolean("apk_update",false);
        super.onDestroy();
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every received action, including a notification click, clears the in-progress flags.
            updateEntity.isLoading = false;
            Logger.error("udpateApk..receiver..",intent.getAction() + "");
            SpUtils.putBoolean("apk_update",false);
            if (intent.getAction().equals(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The id defaults to -1 when the extra is missing.
                long completeDownLoadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //获取下载文件的本地地址Uri
                Uri uri = downloadManager.getUriForDownloadedFile(completeDownLoadId);
                // A null uri means the download did not finish successfully.
                if (uri != null) {
                    String path = getPathFromUri(context, uri);
                    installFromPath(context, path);
                } else {
                    Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
                }

                // The service stops after any completion broadcast, and onDestroy then unregisters
                // this receiver.
                UpdateApkService.this.stopSelf();
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent
                    .getAction())) {

            }
        }

        /**
         * A null path, for example from a content query without the data column, ends in the same
         * toast as a missing file.
         */
        private void installFromPath(Context context, String path) {
            final File file = path == null ? null : new File(path);
            if (file != null && file.exists()) {
                installApk(file, context);
            } else {
                Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps a uri to a filesystem path. A uri with no scheme or a file scheme uses its path
     * directly, and a content uri is queried for the MediaStore DATA column of the first row. The
     * result is null for other schemes, an empty cursor or a missing column.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                path = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, projection, null,
                        null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * From Android 7 on, the installer gets a FileProvider content uri because handing out file
     * uris throws there. Older versions get a file uri with a MIME type taken from the extension.
     */
    public void installApk(File file, Context context) {
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(android.content.Intent.ACTION_VIEW);
        //版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The type comes from the provider for the given file.
            install.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));

        } else {
            install.setDataAndType(Uri.fromFile(file), getMimeType(file));
        }
        // When no activity can handle the intent, the flags are reset and a toast shows instead of
        // the exception propagating.
        try {
            context.startActivity(install);
        } catch (Exception e) {
            updateEntity.isLoading = false;
            SpUtils.putBoolean("apk_update",false);
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    public String getMimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot, in lower case, so App.APK gives apk. A name without a
        // dot returns the whole name, because lastIndexOf gives -1.
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /**
     * Returns true once delete has been called on a regular file, whatever delete reports. A
     * directory or missing path returns false.
     */
    public static boolean deleteLocalFile(String sPath) {
        boolean flag = false;
        SecurityManager checker = new SecurityManager();
        File file = new File(sPath);
        // Throws a SecurityException if the check denies deleting this path, before the file is
        // examined.
        checker.checkDelete(sPath);
        if (file.isFile()) {
            file.delete();
            flag = true;
        }
        return flag;
    }

}
