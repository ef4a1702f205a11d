package com.welsavia.modules.require.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the comment list while the comment box is open and empty closes the box and brings
 * the bottom menu back; a started text stays open.
 */
class CommentListTouchListener implements View.OnTouchListener {
    private final RequireContentActivity activity;

    CommentListTouchListener(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && activity.comment_box.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(activity.et_comment_content.getText().toString())) {
            activity.comment_box.setVisibility(View.GONE);
            activity.bottom_menu.setVisibility(View.VISIBLE);
            activity.commentId = 0;
        }
        return false;
    }
}
