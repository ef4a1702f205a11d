/*
 * Applies one collection-list response to ImageCollectionsListActivity by filling its adapter,
 * ending the refresh spinner and reporting the result count to the list view. Append or replace is
 * decided by the activity's isLoadMore flag as it stood when this observer was built, so each
 * request needs a fresh observer created after that flag is set.
 */
package com.welsavia.modules.user;

import com.welsavia.entity.ImageCollectionEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * The user's image collections to choose from.
 */
class CollectionNamesSubscriber extends CommonObserver<List<ImageCollectionEntity>> {
    private final ImageCollectionsListActivity activity;
    private final boolean loadMore;

    CollectionNamesSubscriber(ImageCollectionsListActivity activity) {
        this.activity = activity;
        // Read once here, so changing isLoadMore afterwards does not affect how this response is
        // applied.
        this.loadMore = activity.isLoadMore;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mRefreshLayout.loadOver();
        // An error reports zero results.
        activity.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<ImageCollectionEntity> collections) {
        if (loadMore) {
            activity.adapter.appendItems(collections);
        } else {
            activity.adapter.replaceItems(collections);
        }
        activity.mRefreshLayout.loadOver();
        // A null list is reported as zero results.
        activity.mListView.setResultSize(collections == null ? 0 : collections.size());
    }
}
