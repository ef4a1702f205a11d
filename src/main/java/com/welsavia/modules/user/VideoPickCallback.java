/*
 * Takes the file chosen through DialogUtils' file picker for UploadVideoProductsActivity. It turns
 * url mode off and takes the file's url as the media path, and only after both fields are set does
 * it call showPlaceholderAndNotify.
 */
package com.welsavia.modules.user;

import com.welsavia.common.utils.DialogUtils;
import com.welsavia.entity.FileProductEntity;

/**
 * The video file picked on the device becomes the work's file.
 */
class VideoPickCallback implements DialogUtils.FilePickCallback {
    private final UploadVideoProductsActivity activity;

    VideoPickCallback(UploadVideoProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilePicked(FileProductEntity file) {
        activity.isUrlMode = false;
        activity.mediaPath = file.url;
        activity.showPlaceholderAndNotify();
    }
}
