/*
 * Dialog button handler that ignores which button fired and always calls closeRequireOnServer, so
 * it belongs only on the confirming button.
 */
package com.welsavia.modules.require.activity;

import android.content.DialogInterface;

/**
 * Confirmed in the close dialog: closes the requirement.
 */
class CloseRequireClickListener implements DialogInterface.OnClickListener {
    private final RequireContentActivity activity;

    CloseRequireClickListener(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeRequireOnServer();
    }
}
