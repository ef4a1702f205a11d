/*
 * Reads the tapped row's item and acts on ProductsDetailActivity's state: it sets or clears
 * replyToComment, or starts a comment delete. The item is told apart by type, so anything that is
 * not a CommentEntity, a null item included, takes the clear branch.
 */
package com.welsavia.modules.service;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.welsavia.R;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.entity.CommentEntity;

/**
 * A tapped comment: one's own comment asks to be deleted, anyone else's is replied to. The
 * product header drops a pending reply.
 */
class CommentClickListener implements AdapterView.OnItemClickListener {
    private final ProductsDetailActivity activity;

    CommentClickListener(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof CommentEntity)) {
            activity.clearReply();
            return;
        }
        // final so the dialog's anonymous listener can read the comment's id.
        final CommentEntity comment = (CommentEntity) item;
        // Ownership is a string comparison: the user's uid is concatenated onto an empty string
        // and compared with comment.uid, so a null comment.uid never matches. isLoggedIn is
        // checked first, so getUser is called only for a logged-in user.
        if (UserManager.isLoggedIn() && ("" + UserManager.getUser().uid).equals(comment.uid)) {
            DialogUtils.showConfirmDialog(activity, ResourceUtils.getString(R.string.delete_hint),
                    ResourceUtils.getString(R.string.delete_comment_hint), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.deleteComment(comment.id);
                        }
                    });
        } else {
            activity.replyToComment = comment;
            activity.showReplyHint(comment);
        }
    }
}
