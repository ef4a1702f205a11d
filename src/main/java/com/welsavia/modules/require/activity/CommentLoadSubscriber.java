/*
 * Takes one page of comments from a network call and writes it into the activity's adapter,
 * refresh layout and list view. The constructor flag chooses between replacing and appending. Both
 * success and failure call loadOver and report a result size, so each request closes the layout's
 * load either way.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.modules.require.entity.CommentEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of the requirement's comments: page 1 replaces them, a next page is appended.
 */
class CommentLoadSubscriber extends CommonObserver<List<CommentEntity>> {
    private final RequireContentActivity activity;
    private final boolean isLoadMore;

    CommentLoadSubscriber(RequireContentActivity activity, boolean isLoadMore) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.autoSwipeRefreshLayout.loadOver();
        // A failed page reports zero results to the list view, the same as an empty page.
        activity.commentListView.setResultSize(0);
    }

    @Override
    public void onNext(List<CommentEntity> comments) {
        if (isLoadMore) {
            activity.commentsAdapter.addComments(comments);
        } else {
            activity.commentsAdapter.setComments(comments);
        }
        activity.autoSwipeRefreshLayout.loadOver();
        // A null page counts as zero results. For example, 20 comments report 20.
        activity.commentListView.setResultSize(comments == null ? 0 : comments.size());
    }
}
