/*
 * Applies an upload result to the FileArtworkEntity it was given. The entity is changed in place,
 * so any list holding that object shows the new values after notifyDataSetChanged. Both outcomes
 * close the loading dialog, and a failure removes that object from the adapter.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.modules.require.entity.FileArtworkEntity;
import com.welsavia.network.CommonObserver;

/**
 * The work was uploaded: its cell takes the server's id, address and cover. A failed upload
 * takes the cell out again.
 */
class UploadFileSubscriber extends CommonObserver<FileArtworkEntity> {
    private final ContributeActivity activity;
    private final FileArtworkEntity artwork;

    UploadFileSubscriber(ContributeActivity activity, FileArtworkEntity artwork) {
        this.activity = activity;
        this.artwork = artwork;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoadingDialog();
        if (activity.adapter != null) {
            activity.adapter.removeFile(artwork);
        }
    }

    @Override
    public void onNext(FileArtworkEntity uploaded) {
        activity.dismissLoadingDialog();
        if (uploaded != null) {
            // The fields are copied onto the existing object instead of swapping in uploaded, so
            // the adapter's entry keeps its identity.
            artwork.id = uploaded.id;
            artwork.url = uploaded.url;
            artwork.cover = uploaded.cover;
            artwork.name = uploaded.name;
            // 0 replaces the fileStatus of 1 that VideoSourceListener.newWork gives a new work.
            artwork.fileStatus = 0;
        }
        // Runs even when uploaded is null, which redraws the list unchanged.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
