package com.welsavia.modules.require.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * "确定" in the warning about closing a taken requirement: sends the close request.
 */
class CloseRequireConfirmListener implements View.OnClickListener {
    private final RequireContentActivity activity;
    private final AlertDialog dialog;

    CloseRequireConfirmListener(RequireContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.closeRequireOnServer();
    }
}
