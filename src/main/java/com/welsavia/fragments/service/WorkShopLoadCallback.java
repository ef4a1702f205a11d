/*
 * Writes one page of workshop services into the fragment's adapter, replacing or appending, then
 * stops the spinner and reports the row count to the list.
 */
package com.welsavia.fragments.service;

import com.welsavia.entity.ServiceListEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of workshop services: page 1 replaces the rows, a next page is appended.
 */
class WorkShopLoadCallback extends CommonObserver<List<ServiceListEntity.ServiceDetailEntity>> {
    private final WorkShopServiceFragment fragment;
    private final boolean loadMore;

    WorkShopLoadCallback(WorkShopServiceFragment fragment) {
        this.fragment = fragment;
        // The flag is read once, when the callback is created, so a later change to it cannot turn
        // this response from a replace into an append.
        this.loadMore = fragment.isLoadMore;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.mRefreshLayout.loadOver();
        fragment.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<ServiceListEntity.ServiceDetailEntity> services) {
        if (loadMore) {
            fragment.adapter.addServices(services);
        } else {
            fragment.adapter.setServices(services);
        }
        fragment.mRefreshLayout.loadOver();
        // A null page counts as 0 rows, so an empty response and a failure report the same size.
        fragment.mListView.setResultSize(services == null ? 0 : services.size());
    }
}
