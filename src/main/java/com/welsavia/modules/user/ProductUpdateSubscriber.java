/*
 * Handles the reply to saving a work's edits from UploadProductsFirstStepActivity. The loading
 * indicator is dismissed whether the save succeeds or fails. On success a toast is shown, a
 * ProductsRefreshEvent is posted so the works lists reload, and the page finishes.
 */
package com.welsavia.modules.user;

import com.welsavia.common.event.ProductsRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.entity.ProductsEntity;
import com.welsavia.network.CommonObserver;

/**
 * The work's name, description and keywords were saved: the works lists reload and the page closes.
 */
class ProductUpdateSubscriber extends CommonObserver<ProductsEntity> {
    private final UploadProductsFirstStepActivity activity;

    ProductUpdateSubscriber(UploadProductsFirstStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On error only the indicator is dismissed, so the form stays open and keeps what was
        // typed.
        activity.dismissLoading();
    }

    @Override
    public void onNext(ProductsEntity product) {
        activity.dismissLoading();
        activity.showToast("修改成功");
        EventBusUtils.post(new ProductsRefreshEvent());
        activity.finish();
    }
}
