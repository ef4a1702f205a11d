/*
 * Handles the server's reply to deleting one artwork. It finds the entry with the same id in
 * ContributeAdapter's file list, removes it through the adapter, and shows a success toast.
 */
package com.welsavia.common.adapters;

import com.welsavia.R;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.modules.require.entity.FileArtworkEntity;
import com.welsavia.network.CommonObserver;

/**
 * Takes the deleted work out of the contribution grid once the server has removed it.
 */
class DeleteArtworkSubscriber extends CommonObserver<FileArtworkEntity> {
    private final ContributeAdapter adapter;

    DeleteArtworkSubscriber(ContributeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNext(FileArtworkEntity deleted) {
        // A null reply returns early, with no removal and no toast.
        if (deleted == null) {
            return;
        }
        // Entries are matched by id because the reply is a different object from the list entry.
        // The break ends the loop right after removeFile changes the list.
        for (FileArtworkEntity artwork : adapter.getFileList()) {
            if (artwork.id == deleted.id) {
                adapter.removeFile(artwork);
                break;
            }
        }
        // The toast is shown even when no entry matched the id.
        ToastUtils.show(R.string.delete_successful);
    }
}
