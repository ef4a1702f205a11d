package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.modules.require.entity.ApplyEntity;

/**
 * The works total of an applicant's row: opens the preview grid with all the applicant's works.
 */
class WorksTotalClickListener implements View.OnClickListener {
    private final ApplyListAdapter adapter;
    private final ApplyEntity apply;

    WorksTotalClickListener(ApplyListAdapter adapter, ApplyEntity apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        WorksCountClickListener.openWorks(adapter, apply);
    }
}
