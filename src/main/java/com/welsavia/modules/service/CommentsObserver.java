/*
 * Puts a page of comments into ProductsDetailActivity's adapter, adding or replacing according to
 * the activity's isLoadingMore flag, which must be set before the request. The count header reads
 * the adapter's total after the change, so after pages of 10 and 4 it shows 14, not 4.
 */
package com.welsavia.modules.service;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.CommentEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of the work's comments: page 1 replaces them, a next page is appended; the count header
 * shows how many are listed.
 */
class CommentsObserver extends CommonObserver<List<CommentEntity>> {
    private final ProductsDetailActivity activity;

    CommentsObserver(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mRefreshLayout.loadOver();
        activity.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<CommentEntity> comments) {
        if (activity.isLoadingMore) {
            activity.commentAdapter.addComments(comments);
        } else {
            activity.commentAdapter.setComments(comments);
        }
        activity.commentsCountView.setText(ResourceUtils.getString(R.string.all_comment_count,
                activity.commentAdapter.getCount()));
        activity.mRefreshLayout.loadOver();
        // setResultSize gets this page's size, not the total, and a null page counts as 0.
        activity.mListView.setResultSize(comments == null ? 0 : comments.size());
    }
}
