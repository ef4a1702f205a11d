// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * The prompts and messages AgentWeb shows. A subclass passed to setAgentWebUIController may
 * override any of them. For the prompts, the callback gets a Message whose what is 1 to go
 * ahead and -1 to decline.
 */
public class AgentWebUIControllerImplBase {

    private Activity activity;
    private DefaultMsgConfig msgConfig;

    public AgentWebUIControllerImplBase() {
    }

    final void bind(Activity activity, DefaultMsgConfig msgConfig) {
        this.activity = activity;
        this.msgConfig = msgConfig;
    }

    /** Asks whether a link the WebView can't load may be opened in another app. */
    public void onOpenPagePrompt(WebView view, String url, final Handler.Callback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.handleMessage(Message.obtain(null, -1));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否离开当前页面，打开其他应用？")
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.handleMessage(Message.obtain(null, 1));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.handleMessage(Message.obtain(null, -1));
                    }
                })
                .show();
    }

    /** Asks before a page's file download starts; the decline button carries DownLoadMsgConfig's cancel label. */
    public void onForceDownloadAlert(String fileName, final Handler.Callback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.handleMessage(Message.obtain(null, -1));
            return;
        }
        DefaultMsgConfig.DownLoadMsgConfig texts = msgConfig.getDownLoadMsgConfig();
        new AlertDialog.Builder(activity)
                .setTitle(texts.getTitle())
                .setMessage(String.format(texts.getMessage(), fileName))
                .setPositiveButton(texts.getDownload(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.handleMessage(Message.obtain(null, 1));
                    }
                })
                .setNegativeButton(texts.getCancel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.handleMessage(Message.obtain(null, -1));
                    }
                })
                .show();
    }

    /** Shows a short message to the user; from names the part of AgentWeb that sent it. */
    public void onShowMessage(String message, String from) {
        if (activity != null && message != null && message.length() > 0) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
