package com.welsavia.modules.prefeture;

/**
 * A screen with a comment input that can answer a comment: replyTo opens the input addressed to
 * the comment's author, resetCommentInput clears the reply target and closes the input.
 */
public interface CommentReplyListener {

    void replyTo(String name, String commentId);

    void resetCommentInput();
}
