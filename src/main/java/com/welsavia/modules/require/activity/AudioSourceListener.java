package com.welsavia.modules.require.activity;

import com.welsavia.common.utils.DialogUtils;
import com.welsavia.entity.FileProductEntity;

/**
 * An audio file picked from the device becomes a new work of this type and is uploaded.
 */
class AudioSourceListener implements DialogUtils.FilePickCallback {
    private final ContributeActivity activity;
    private final String type;

    AudioSourceListener(ContributeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFilePicked(FileProductEntity file) {
        activity.handleNewFile(VideoSourceListener.newWork(file, type));
    }
}
