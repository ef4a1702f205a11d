/*
 * Reacts to a tap: a null requirement is ignored, and one already appealed only shows a toast.
 * Otherwise the adapter sends the appeal with the requirement id.
 */
package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.common.utils.ToastUtils;
import com.welsavia.modules.require.entity.RequireEntity;

/**
 * Appeals a requirement that was taken up; a requirement is appealed once.
 */
class AppealClickListener implements View.OnClickListener {
    static final String APPEAL_URL = "/app/require/appeal/state";

    private final UserRequireAdapter adapter;
    private final RequireEntity require;

    AppealClickListener(UserRequireAdapter adapter, RequireEntity require) {
        this.adapter = adapter;
        this.require = require;
    }

    @Override
    public void onClick(View v) {
        if (require == null) {
            return;
        }
        if (require.hasAppealed) {
            ToastUtils.show("已经申诉过了");
        } else {
            // The int id is turned into a string by concatenation.
            adapter.requestAppeal(APPEAL_URL, "" + require.id);
        }
    }
}
