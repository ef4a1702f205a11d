/*
 * Writes a page of requirements into ChoiceRequireActivity's adapter, appending or replacing
 * according to the activity's loadingMore flag. It then ends the refresh animation and tells the
 * list how many rows arrived.
 */
package com.welsavia.modules.service;

import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of the user's own requirements: page 1 replaces the rows, a next page is appended.
 */
class RequiresSubscriber extends CommonObserver<List<RequireEntity>> {
    private final ChoiceRequireActivity activity;

    RequiresSubscriber(ChoiceRequireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mRefreshLayout.loadOver();
        // On failure the list is told the page had 0 rows, the same as for an empty page.
        activity.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<RequireEntity> requires) {
        if (activity.loadingMore) {
            activity.adapter.addItems(requires);
        } else {
            activity.adapter.replaceItems(requires);
        }
        activity.mRefreshLayout.loadOver();
        // A null page counts as 0 rows. For example, a page of 20 requirements reports 20.
        activity.mListView.setResultSize(requires == null ? 0 : requires.size());
    }
}
