/*
 * Handles a click on an applicant's avatar in the apply list. It starts UserCenterActivity from
 * the adapter's activity and passes the applicant's uid as an extra named uid.
 */
package com.welsavia.common.adapters;

import android.content.Intent;
import android.view.View;

import com.welsavia.modules.require.entity.ApplyEntity;
import com.welsavia.modules.user.UserCenterActivity;

/**
 * An applicant's avatar opens that user's page.
 */
class AvatarClickListener implements View.OnClickListener {
    private final ApplyListAdapter adapter;
    private final ApplyEntity apply;

    AvatarClickListener(ApplyListAdapter adapter, ApplyEntity apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, UserCenterActivity.class);
        // Concatenating with an empty string stores the extra as a String, whatever type uid has.
        intent.putExtra("uid", "" + apply.uid);
        adapter.activity.startActivity(intent);
    }
}
