package com.welsavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.welsavia.common.utils.DelayHandler;

/**
 * Message 0, sent when the intro's countdown has run: the intro goes on to the main screen and
 * closes, as the splash does.
 */
class IntroHandler extends DelayHandler {
    private final IntroActivity page;

    IntroHandler(Activity activity, IntroActivity page) {
        super(activity);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && getActivity() != null) {
            page.startActivity(new Intent(page, MainActivity.class));
            page.finish();
        }
    }
}
