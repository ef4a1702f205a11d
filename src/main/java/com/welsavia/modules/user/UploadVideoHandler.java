package com.welsavia.modules.user;

import android.app.Activity;
import android.os.Message;

import com.welsavia.R;
import com.welsavia.common.utils.DelayHandler;
import com.welsavia.common.utils.ResourceUtils;

/**
 * Message 0, sent once a video file or link is chosen: the upload button offers to change it.
 */
class UploadVideoHandler extends DelayHandler {
    private final UploadVideoProductsActivity page;

    UploadVideoHandler(Activity activity, UploadVideoProductsActivity page) {
        super(activity);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && getActivity() != null) {
            page.mBtnUploadFile.setText(ResourceUtils.getString(R.string.modify_upload_file));
        }
    }
}
