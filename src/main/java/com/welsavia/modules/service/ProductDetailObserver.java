/*
 * Stores the loaded detail on ProductsDetailActivity, then passes it to bindProduct. Errors get
 * only CommonObserver's default handling, as onError is not overridden.
 */
package com.welsavia.modules.service;

import com.welsavia.entity.ProductDetailEntity;
import com.welsavia.network.CommonObserver;

/**
 * Shows the loaded work and its author.
 */
class ProductDetailObserver extends CommonObserver<ProductDetailEntity> {
    private final ProductsDetailActivity activity;

    ProductDetailObserver(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ProductDetailEntity detail) {
        activity.productDetail = detail;
        activity.bindProduct(detail);
    }
}
