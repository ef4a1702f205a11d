/*
 * Receives the post-comment response for ProductsDetailActivity. Both outcomes hide the loading
 * view. Only success toasts and calls clearReply before onRefresh, so a failed post leaves
 * clearReply uncalled.
 */
package com.welsavia.modules.service;

import com.welsavia.R;
import com.welsavia.entity.CommentEntity;
import com.welsavia.network.CommonObserver;

/**
 * The comment was posted: the box empties and the comments reload from page 1.
 */
class CommentSubmitObserver extends CommonObserver<CommentEntity> {
    private final ProductsDetailActivity activity;

    CommentSubmitObserver(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoading();
    }

    @Override
    public void onNext(CommentEntity comment) {
        activity.dismissLoading();
        activity.showToast(R.string.send_comment_success);
        activity.clearReply();
        activity.onRefresh();
    }
}
