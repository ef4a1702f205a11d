/*
 * Confirm handler for a requirement dialog. On click it asks UserRequireAdapter to send the
 * complete request to COMPLETE_URL for this requirement's id.
 */
package com.welsavia.common.adapters;

import android.content.DialogInterface;

import com.welsavia.modules.require.entity.RequireEntity;

/**
 * Confirmed: the creator reports the requirement's works as delivered.
 */
class CompleteConfirmListener implements DialogInterface.OnClickListener {
    static final String COMPLETE_URL = "/app/require/complete";

    private final UserRequireAdapter adapter;
    private final RequireEntity require;

    CompleteConfirmListener(UserRequireAdapter adapter, RequireEntity require) {
        this.adapter = adapter;
        this.require = require;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button this listener is attached to sends the request. The
        // id goes over as a String.
        adapter.requestComplete(COMPLETE_URL, "" + require.id);
    }
}
