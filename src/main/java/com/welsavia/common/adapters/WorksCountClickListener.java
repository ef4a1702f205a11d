/*
 * Click handler for an applicant's works count that launches the preview screen with every work.
 * The static openWorks is shared with the works-total listener, so both entry points behave alike.
 */
package com.welsavia.common.adapters;

import android.content.Intent;
import android.view.View;

import com.welsavia.modules.require.activity.ContributePreviewActivity;
import com.welsavia.modules.require.entity.ApplyEntity;
import com.welsavia.modules.require.entity.FileArtworkEntity;

import java.util.ArrayList;

/**
 * The works count of a contribution: opens the preview grid with all works of the applicant.
 */
class WorksCountClickListener implements View.OnClickListener {
    private final ApplyListAdapter adapter;
    private final ApplyEntity apply;

    WorksCountClickListener(ApplyListAdapter adapter, ApplyEntity apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        openWorks(adapter, apply);
    }

    static void openWorks(ApplyListAdapter adapter, ApplyEntity apply) {
        // A null or empty list returns before any Intent is built, so the click does nothing
        // instead of opening an empty grid.
        if (apply.works == null || apply.works.isEmpty()) {
            return;
        }
        Intent intent = new Intent(adapter.activity, ContributePreviewActivity.class);
        // Copying into an ArrayList gives putExtra a Serializable list whatever list type works
        // is.
        intent.putExtra("INTENT_POST_APPLY_WORKS", new ArrayList<FileArtworkEntity>(apply.works));
        adapter.activity.startActivity(intent);
    }
}
