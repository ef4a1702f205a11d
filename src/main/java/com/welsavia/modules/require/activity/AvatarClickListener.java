/*
 * Starts UserCenterActivity for the requirement's publisher, passing userInfo.uid as a string
 * under "uid". A tap before the requirement or its userInfo exists does nothing.
 */
package com.welsavia.modules.require.activity;

import android.content.Intent;
import android.view.View;

import com.welsavia.modules.user.UserCenterActivity;

/**
 * The publisher's avatar opens the publisher's page once the requirement has loaded.
 */
class AvatarClickListener implements View.OnClickListener {
    private final RequireContentActivity activity;

    AvatarClickListener(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.requireEntity == null || activity.requireEntity.userInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, UserCenterActivity.class);
        // Concatenating with "" makes a String, e.g. 42 becomes "42".
        intent.putExtra("uid", "" + activity.requireEntity.userInfo.uid);
        activity.startActivity(intent);
    }
}
