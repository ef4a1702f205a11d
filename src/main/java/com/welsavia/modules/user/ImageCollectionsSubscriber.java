/*
 * Applies one page of products to ImageCollectionsActivity. The products are grouped into rows by
 * the activity's groupIntoRows, and those rows are then either added to or replace the adapter's
 * data, depending on the isLoadMore flag captured when this observer was built.
 */
package com.welsavia.modules.user;

import com.welsavia.entity.ProductsEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of the images in the collection, laid out in rows: page 1 replaces them, a next page is
 * appended.
 */
class ImageCollectionsSubscriber extends CommonObserver<List<ProductsEntity>> {
    private final ImageCollectionsActivity activity;
    private final boolean loadMore;

    ImageCollectionsSubscriber(ImageCollectionsActivity activity) {
        this.activity = activity;
        this.loadMore = activity.isLoadMore;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mRefreshLayout.loadOver();
        // An error ends loading and reports zero results.
        activity.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<ProductsEntity> products) {
        if (loadMore) {
            activity.adapter.add(activity.groupIntoRows(products));
        } else {
            activity.adapter.setData(activity.groupIntoRows(products));
        }
        activity.mRefreshLayout.loadOver();
        // The reported size is the product count, not the number of grouped rows, so 7 products
        // report 7 whatever rows they form, and null reports 0.
        activity.mListView.setResultSize(products == null ? 0 : products.size());
    }
}
