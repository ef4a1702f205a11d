package com.welsavia.modules.service;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the list while a reply is addressed but nothing is written drops the reply target
 * and the keyboard.
 */
class TouchListener implements View.OnTouchListener {
    private final ProductsDetailActivity activity;

    TouchListener(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.replyToComment != null
                && TextUtils.isEmpty(activity.mEtCommentContent.getText().toString())) {
            activity.clearReply();
        }
        return false;
    }
}
