package com.welsavia.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.welsavia.common.event.CountdownFinishEvent;

/**
 * Verification-code countdown on a button: while it runs the button is disabled and shows the
 * seconds left ("59s"). When it ends the button is enabled again and either gets its original
 * text back or, when postFinishEvent is true, a CountdownFinishEvent is posted and the
 * subscriber sets the text.
 */
public class CountdownButtonTimer extends CountDownTimer {

    private final TextView button;
    private final boolean postFinishEvent;
    private final CharSequence originalText;

    public CountdownButtonTimer(long millisInFuture, long countDownInterval, TextView button) {
        this(millisInFuture, countDownInterval, button, false);
    }

    public CountdownButtonTimer(long millisInFuture, long countDownInterval, TextView button, boolean postFinishEvent) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.postFinishEvent = postFinishEvent;
        this.originalText = button != null ? button.getText() : null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            button.setEnabled(false);
            button.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setEnabled(true);
            if (!postFinishEvent) {
                button.setText(originalText);
            }
        }
        if (postFinishEvent) {
            EventBusUtils.post(new CountdownFinishEvent());
        }
    }
}
