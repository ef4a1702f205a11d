/*
 * Runs when the delete dialog is confirmed: it shows a loading dialog and asks
 * ServiceDetailActivity to delete the id held in its serviceId field.
 */
package com.welsavia.modules.service;

import android.content.DialogInterface;

/**
 * Confirmed: deletes the service shown.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final ServiceDetailActivity activity;

    ConfirmDeleteListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialog("");
        activity.deleteService(activity.serviceId);
    }
}
