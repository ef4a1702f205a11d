/*
 * Click handler for the second work thumbnail in an applicant row; it hands that work to the
 * adapter's openWork.
 */
package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.modules.require.entity.ApplyEntity;

/**
 * Opens the second work shown in an applicant's row.
 */
class WorkTwoClickListener implements View.OnClickListener {
    private final ApplyListAdapter adapter;
    private final ApplyEntity apply;

    WorkTwoClickListener(ApplyListAdapter adapter, ApplyEntity apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        // works must hold at least two entries, or get(1) throws.
        adapter.openWork(apply.works.get(1));
    }
}
