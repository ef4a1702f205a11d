/*
 * Turns each incoming Umeng push message into a tappable status-bar notification. onMessage reads
 * the JSON "body" extra into a UMessage and logs its fields. It then builds a PendingIntent to
 * WebViewActivity when the message carries a url, or to MainActivity otherwise, and hands it to
 * NotificationHelper. Any exception on this path is logged and swallowed, so a malformed message
 * produces no notification.
 */
package com.welsavia.common.pushservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.NotificationHelper;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.modules.settings.WebViewActivity;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushIntentService extends UmengMessageService {
    /**
     * Both context and notifier are overwritten on every onMessage call, so they only ever
     * describe the most recent message.
     */
    private Context context;
    private NotificationHelper notifier;
    private String tag = "PushIntentService";

    //这个方法是在接收到消息之后会被调用,Android系统会解析Intent,把消息通过extras传递过来
    @Override
    public void onMessage(Context ctx, Intent intent) {
        // The current time, cast to int (only the low 32 bits survive), is passed to
        // NotificationHelper as its id and is the request code of its PendingIntent.
        int Id = (int) System.currentTimeMillis();
        context = ctx;
        UmLog.d("UmengNotificationService", "onMessage");
        notifier = new NotificationHelper(ctx, Id);
        try {
            // A missing or non-JSON "body" makes the JSONObject constructor fail, and control
            // jumps straight to the catch at the end, so nothing is shown.
            String message = intent.getStringExtra("body");
            //取得友盟的消息的Bundle内容,是一个JSON数据结构
            UMessage msg = new UMessage(new JSONObject(message));
            Logger.error(tag, "custom=" + msg.custom);
            Logger.error(tag, "title=" + msg.title);
            Logger.debug(tag, "text=" + msg.text);
            Logger.error(tag, "icon=" + msg.icon);
            Logger.error(tag, "activity=" + msg.activity);
            Logger.error(tag, "url=" + msg.url);
            Logger.error(tag, "id=" + msg.builder_id);
            Logger.error(tag, "img=" + msg.img);
            int icon = R.drawable.icon_yuan;
            long when = System.currentTimeMillis();
            Notification notification = new Notification(icon, msg.text, when);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            Intent notificationIntent;

            // A url that is null or empty falls to the MainActivity branch, so only a non-empty
            // url opens the web page, which is passed under the "cover" extra.
            if (msg.url != null && msg.url.length() > 0) {
                notificationIntent = new Intent(context, WebViewActivity.class);
                notificationIntent.putExtra("cover", msg.url);
            } else {
                notificationIntent = new Intent(context, MainActivity.class);
                //标志从通知栏获取消息
                notificationIntent.putExtra("get_msg_intent", 1);
            }

            // The request code is part of a PendingIntent's identity. Using the per-message Id
            // therefore keeps two notifications from sharing one PendingIntent and its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, Id, notificationIntent, 0);
            // A non-empty custom field takes the place of the title as the notification's heading.
            // The text is the body in both branches.
            if (!StringUtils2.isEmpty(msg.custom)) {
                notifier.show(contentIntent, icon, "", msg.custom, msg.text, true, true, false);
            } else {
                notifier.show(contentIntent, icon, "", msg.title, msg.text, true, true, false);
            }
        } catch (Exception e) {
            // Only the exception message is logged, so the stack trace of a parse or display
            // failure is lost.
            Logger.error(tag, e.getMessage());
        }
    }
}
