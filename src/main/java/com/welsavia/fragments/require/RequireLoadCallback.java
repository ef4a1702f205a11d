/*
 * Writes one page of accepted requirements into the fragment's adapter, then stops the spinner and
 * tells the list how many rows came back.
 */
package com.welsavia.fragments.require;

import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of the requirements the user took up: page 1 replaces the rows, a next page is appended.
 */
class RequireLoadCallback extends CommonObserver<List<RequireEntity>> {
    private final AcceptRequireFragment fragment;
    private final boolean loadMore;

    RequireLoadCallback(AcceptRequireFragment fragment) {
        this.fragment = fragment;
        // The flag is read once, when the callback is created, so a later change to it cannot turn
        // this response from a replace into an append.
        this.loadMore = fragment.isLoadMore;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.mRefreshLayout.loadOver();
        // A failure reports 0 rows, the same as an empty page.
        fragment.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<RequireEntity> requires) {
        if (loadMore) {
            fragment.adapter.addRequires(requires);
        } else {
            fragment.adapter.replaceRequires(requires);
        }
        fragment.mRefreshLayout.loadOver();
        fragment.mListView.setResultSize(requires == null ? 0 : requires.size());
    }
}
