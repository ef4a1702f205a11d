/*
 * Receives the file chosen in the picker dialog and stores its url as the activity's filePath. It
 * then shows the music placeholder image and relabels the upload button with the modify-upload
 * text.
 */
package com.welsavia.modules.user;

import android.view.View;

import com.welsavia.R;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.FileProductEntity;

/**
 * The audio file picked on the device becomes the work's file.
 */
class AudioFilePickCallback implements DialogUtils.FilePickCallback {
    private final UploadAudioProductsActivity activity;

    AudioFilePickCallback(UploadAudioProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilePicked(FileProductEntity file) {
        // Only the url is kept, and a later pick overwrites the previous path.
        activity.filePath = file.url;
        activity.mIvProducts.setVisibility(View.VISIBLE);
        // The placeholder image is shown rather than any preview of the audio itself.
        activity.mIvProducts.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_music));
        activity.mBtnUploadFile.setText(ResourceUtils.getString(R.string.modify_upload_file));
    }
}
