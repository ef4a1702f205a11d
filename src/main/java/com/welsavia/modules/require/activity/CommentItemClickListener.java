package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.modules.require.entity.CommentEntity;

/**
 * A tapped comment opens the comment box as a reply to it; the header and footer do nothing.
 */
public class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private final RequireContentActivity activity;

    CommentItemClickListener(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CommentEntity) {
            replyTo(activity, (CommentEntity) item);
        }
    }

    /**
     * Swaps the bottom menu for the comment box, addressed to the comment's author; the next
     * comment sent replies to that comment.
     */
    public static void replyTo(RequireContentActivity activity, CommentEntity comment) {
        activity.commentId = comment.id;
        activity.bottom_menu.setVisibility(View.GONE);
        activity.comment_box.setVisibility(View.VISIBLE);
        activity.et_comment_content.setText("");
        activity.et_comment_content.setHint("回复@" + comment.nickName);
        KeyboardUtils.showSoftInput(activity.et_comment_content);
    }
}
