/*
 * Turns a file picked through DialogUtils into a new FileArtworkEntity of the type fixed at
 * construction and hands it to ContributeActivity.handleNewFile. newWork is static, so the
 * conversion also works without a listener instance.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.common.utils.DialogUtils;
import com.welsavia.entity.FileProductEntity;
import com.welsavia.modules.require.entity.FileArtworkEntity;

/**
 * A video picked from the device becomes a new work of this type and is uploaded.
 */
class VideoSourceListener implements DialogUtils.FilePickCallback {
    private final ContributeActivity activity;
    private final String type;

    VideoSourceListener(ContributeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFilePicked(FileProductEntity file) {
        activity.handleNewFile(newWork(file, type));
    }

    static FileArtworkEntity newWork(FileProductEntity file, String type) {
        FileArtworkEntity work = new FileArtworkEntity();
        work.type = type;
        work.name = file.name;
        work.url = file.url;
        // Starts at 1; UploadFileSubscriber sets 0 when the server answers.
        work.fileStatus = 1;
        return work;
    }
}
