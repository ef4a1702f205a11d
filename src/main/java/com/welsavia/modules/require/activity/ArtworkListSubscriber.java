/*
 * Replaces the contribute page's artworks with the works in the response, leaving the list empty
 * for a null response. It then redraws the grid adapter when one exists.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.modules.require.entity.FileArtworkEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * The works already contributed to the requirement fill the grid.
 */
class ArtworkListSubscriber extends CommonObserver<List<FileArtworkEntity>> {
    private final ContributeActivity activity;

    ArtworkListSubscriber(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<FileArtworkEntity> works) {
        // Clearing first means a reload never duplicates works already shown.
        activity.artworks.clear();
        if (works != null) {
            activity.artworks.addAll(works);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
