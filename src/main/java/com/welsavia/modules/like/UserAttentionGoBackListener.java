package com.welsavia.modules.like;

import android.view.View;

/**
 * The back button of the follow list, bound with the screen's views.
 */
class UserAttentionGoBackListener implements View.OnClickListener {
    private final UserAttentionActivity_ViewBinding<?> binding;
    private final UserAttentionActivity activity;

    UserAttentionGoBackListener(UserAttentionActivity_ViewBinding<?> binding, UserAttentionActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
