package com.welsavia.fragments;

import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of requirements: page 1 replaces the list, a next page is appended. A page shorter than
 * ten ends the loading.
 */
class RequireListSubscriber extends CommonObserver<List<RequireEntity>> {
    private final RequireFragment fragment;

    RequireListSubscriber(RequireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.mRefreshLayout.loadOver();
        fragment.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<RequireEntity> requires) {
        if (fragment.isLoadingMore) {
            fragment.adapter.addEntities(requires);
        } else {
            fragment.adapter.setEntities(requires);
        }
        fragment.mRefreshLayout.loadOver();
        fragment.mListView.setResultSize(requires == null ? 0 : requires.size());
    }
}
