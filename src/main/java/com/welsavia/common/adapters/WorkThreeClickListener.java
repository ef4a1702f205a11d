/*
 * Click handler for the third work thumbnail in an applicant row; it hands that work to the
 * adapter's openWork.
 */
package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.modules.require.entity.ApplyEntity;

/**
 * Opens the third work shown in an applicant's row.
 */
class WorkThreeClickListener implements View.OnClickListener {
    private final ApplyListAdapter adapter;
    private final ApplyEntity apply;

    WorkThreeClickListener(ApplyListAdapter adapter, ApplyEntity apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        // works must hold at least three entries, or get(2) throws.
        adapter.openWork(apply.works.get(2));
    }
}
