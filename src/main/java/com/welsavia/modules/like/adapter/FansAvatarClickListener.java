/*
 * Tapping a fan's avatar starts UserCenterActivity from the adapter's activity, with that fan's
 * uid in the "uid" extra. The entity is captured when the listener is made for the row.
 */
package com.welsavia.modules.like.adapter;

import android.content.Intent;
import android.view.View;

import com.welsavia.entity.FansAndAttentionEntity;
import com.welsavia.modules.user.UserCenterActivity;

/**
 * A fan's avatar opens that user's page.
 */
class FansAvatarClickListener implements View.OnClickListener {
    private final UserFansAdapter adapter;
    private final FansAndAttentionEntity user;

    FansAvatarClickListener(UserFansAdapter adapter, FansAndAttentionEntity user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, UserCenterActivity.class);
        intent.putExtra("uid", user.uid);
        adapter.activity.startActivity(intent);
    }
}
