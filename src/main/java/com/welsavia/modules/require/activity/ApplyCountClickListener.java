package com.welsavia.modules.require.activity;

import android.content.Intent;
import android.view.View;

/**
 * "More" beside the applicants: opens the full list, applicants (type 1) or contributions
 * (type 2) as the requirement's type.
 */
class ApplyCountClickListener implements View.OnClickListener {
    private final RequireContentActivity activity;

    ApplyCountClickListener(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openApplyList(activity);
    }

    static void openApplyList(RequireContentActivity activity) {
        if (activity.requireEntity == null) {
            return;
        }
        Intent intent = new Intent(activity, ApplyListActivity.class);
        intent.putExtra("requireId", activity.requireEntity.id);
        intent.putExtra("type", activity.requireEntity.type);
        activity.startActivity(intent);
    }
}
