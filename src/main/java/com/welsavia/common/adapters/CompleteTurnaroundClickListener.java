package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.modules.require.entity.RequireEntity;

/**
 * The action button of a requirement row (pay, complete, rate, confirm receipt), chosen by its
 * status.
 */
class CompleteTurnaroundClickListener implements View.OnClickListener {
    private final UserRequireAdapter adapter;
    private final RequireEntity require;

    CompleteTurnaroundClickListener(UserRequireAdapter adapter, RequireEntity require) {
        this.adapter = adapter;
        this.require = require;
    }

    @Override
    public void onClick(View v) {
        if (require != null) {
            adapter.handleAction(require.status, require);
        }
    }
}
