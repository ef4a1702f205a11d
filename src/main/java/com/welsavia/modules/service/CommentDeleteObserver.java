/*
 * On success, toasts and calls ProductsDetailActivity.onRefresh. Errors get only CommonObserver's
 * default handling, since onError is not overridden.
 */
package com.welsavia.modules.service;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;

/**
 * The comment was deleted: the comments reload from page 1.
 */
class CommentDeleteObserver extends CommonObserver<Object> {
    private final ProductsDetailActivity activity;

    CommentDeleteObserver(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        activity.showToast(R.string.delete_successful);
        activity.onRefresh();
    }
}
