package com.welsavia.modules.require.activity;

import android.view.View;
import it.sephiroth.android.library.widget.AdapterView;

/**
 * An applicant in the row above the comments: opens the full list to choose from.
 */
class ApplyItemClickListener implements AdapterView.OnItemClickListener {
    private final RequireContentActivity activity;

    ApplyItemClickListener(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplyCountClickListener.openApplyList(activity);
    }
}
