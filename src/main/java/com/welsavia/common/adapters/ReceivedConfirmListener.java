/*
 * Dialog confirm handler that forwards a receive request for one requirement to the adapter that
 * created it.
 */
package com.welsavia.common.adapters;

import android.content.DialogInterface;

import com.welsavia.modules.require.entity.RequireEntity;

/**
 * Confirmed: the publisher reports the delivered works as received, which ends the requirement.
 */
class ReceivedConfirmListener implements DialogInterface.OnClickListener {
    static final String RECEIVE_URL = "/app/require/receive";

    private final UserRequireAdapter adapter;
    private final RequireEntity require;

    ReceivedConfirmListener(UserRequireAdapter adapter, RequireEntity require) {
        this.adapter = adapter;
        this.require = require;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The numeric id becomes text by concatenation with an empty string, and the fixed path
        // goes with it so requestComplete gets both.
        adapter.requestComplete(RECEIVE_URL, "" + require.id);
    }
}
