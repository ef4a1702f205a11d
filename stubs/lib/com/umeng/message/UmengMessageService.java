// Stand-in for the Umeng push SDK (com.umeng.message): the service a push message is handed to.
// As in the real SDK, each intent it receives (the message JSON under the "body" extra) is passed
// to onMessage on a worker thread.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    public abstract void onMessage(Context context, Intent intent);
}
