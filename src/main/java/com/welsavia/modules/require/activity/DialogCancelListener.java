/*
 * Click listener for a dialog's cancel button that dismisses the dialog it was built with.
 */
package com.welsavia.modules.require.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * "取消" in the warning dialog: only closes it.
 */
class DialogCancelListener implements View.OnClickListener {
    private final RequireContentActivity activity;
    private final AlertDialog dialog;

    DialogCancelListener(RequireContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing only closes the dialog, and no activity field changes.
        dialog.dismiss();
    }
}
