package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.modules.require.activity.CommentItemClickListener;
import com.welsavia.modules.require.entity.CommentEntity;

/**
 * The reply icon of a comment opens the comment box as a reply to that comment.
 */
class RequireCommentClickListener implements View.OnClickListener {
    private final RequireCommentsAdapter adapter;
    private final CommentEntity comment;

    RequireCommentClickListener(RequireCommentsAdapter adapter, CommentEntity comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        CommentItemClickListener.replyTo(adapter.activity, comment);
    }
}
