/*
 * Handles a successful comment post by resetting the activity's comment state and reloading. It
 * sets commentId back to 0, the value the touch listener also uses when it closes an empty box. It
 * then hides the keyboard and calls onRefresh last, after the box state is reset.
 */
package com.welsavia.modules.require.activity;

import android.view.View;

import com.welsavia.R;
import com.welsavia.modules.require.entity.CommentEntity;
import com.welsavia.network.CommonObserver;

/**
 * The comment was posted: the box empties and closes, and the comments reload from page 1.
 */
class CommentSubscriber extends CommonObserver<CommentEntity> {
    private final RequireContentActivity activity;

    CommentSubscriber(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CommentEntity comment) {
        activity.showToast(R.string.send_comment_success);
        activity.commentId = 0;
        activity.et_comment_content.setText("");
        activity.comment_box.setVisibility(View.GONE);
        activity.bottom_menu.setVisibility(View.VISIBLE);
        RequireContentActivity.hideKeyboard(activity);
        activity.onRefresh();
    }
}
