/*
 * Sends the delete request for ProductsDetailActivity's productId with the logged-in user's uid on
 * the io scheduler and handles the reply on the main thread. Success hides the loading view, shows
 * a toast, posts a ProductsRefreshEvent through EventBusUtils and finishes the activity. Failure
 * only hides the loading view, so the detail stays open.
 */
package com.welsavia.modules.service;

import android.content.DialogInterface;

import com.welsavia.R;
import com.welsavia.common.event.ProductsRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.network.CommonObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Confirmed: deletes the work shown; the works lists reload and the detail closes.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final ProductsDetailActivity activity;

    DeleteConfirmListener(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Loading is shown before the request and hidden in both callbacks.
        activity.showLoading();
        // The uid is sent as a string made by concatenation, so uid 42 becomes "42".
        AppConfig.getInstance().getApiService().deleteProduct(activity.productId, UserManager.getUser().uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissLoading();
                    }

                    @Override
                    public void onNext(Object result) {
                        activity.dismissLoading();
                        activity.showToast(R.string.delete_successful);
                        EventBusUtils.post(new ProductsRefreshEvent());
                        activity.finish();
                    }
                });
    }
}
