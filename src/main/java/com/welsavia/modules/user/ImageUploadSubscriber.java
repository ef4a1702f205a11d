/*
 * Handles the reply to an image work upload from UploadImageProductsActivity. The loading
 * indicator is dismissed whether the upload succeeds or fails. On success a toast is shown, a
 * ProductsRefreshEvent is posted so the works lists reload, and the page finishes.
 */
package com.welsavia.modules.user;

import com.welsavia.common.event.ProductsRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.entity.ProductsEntity;
import com.welsavia.network.CommonObserver;

/**
 * The work was uploaded: the works lists reload and the page closes.
 */
class ImageUploadSubscriber extends CommonObserver<ProductsEntity> {
    private final UploadImageProductsActivity activity;

    ImageUploadSubscriber(UploadImageProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On error only the indicator goes away, and the page stays open with its input.
        activity.dismissLoading();
    }

    @Override
    public void onNext(ProductsEntity product) {
        activity.dismissLoading();
        activity.showToast("上传成功");
        EventBusUtils.post(new ProductsRefreshEvent());
        activity.finish();
    }
}
