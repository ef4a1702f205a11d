package com.welsavia.modules.user;

import com.welsavia.common.utils.DialogUtils;

/**
 * The link typed in becomes the work's video, sent as its url.
 */
class VideoUrlCallback implements DialogUtils.UrlInputCallback {
    private final UploadVideoProductsActivity activity;

    VideoUrlCallback(UploadVideoProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlInput(String url) {
        activity.isUrlMode = true;
        activity.mediaPath = url;
        activity.showPlaceholderAndNotify();
    }
}
