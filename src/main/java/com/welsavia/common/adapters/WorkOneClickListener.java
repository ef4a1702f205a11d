/*
 * Click handler for the first work thumbnail in an applicant row; it hands that work to the
 * adapter's openWork.
 */
package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.modules.require.entity.ApplyEntity;

/**
 * Opens the first work shown in an applicant's row.
 */
class WorkOneClickListener implements View.OnClickListener {
    private final ApplyListAdapter adapter;
    private final ApplyEntity apply;

    WorkOneClickListener(ApplyListAdapter adapter, ApplyEntity apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        // works must hold at least one entry, or get(0) throws.
        adapter.openWork(apply.works.get(0));
    }
}
