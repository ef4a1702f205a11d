package com.welsavia.modules.like;

import android.view.View;

/**
 * The back button of the fan list, bound with the screen's views.
 */
class UserFansGoBackListener implements View.OnClickListener {
    private final UserFansActivity_ViewBinding<?> binding;
    private final UserFansActivity activity;

    UserFansGoBackListener(UserFansActivity_ViewBinding<?> binding, UserFansActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
