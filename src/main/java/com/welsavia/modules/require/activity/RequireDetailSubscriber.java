/*
 * Feeds a requirement load into RequireContentActivity by writing its package-visible fields
 * directly. The refresh spinner is stopped in both outcomes, and before anything else, so a failed
 * or empty load never leaves it spinning.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.network.CommonObserver;

/**
 * Shows the loaded requirement and the buttons the viewer's role allows.
 */
class RequireDetailSubscriber extends CommonObserver<RequireEntity> {
    private final RequireContentActivity activity;

    RequireDetailSubscriber(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.autoSwipeRefreshLayout.loadOver();
    }

    @Override
    public void onNext(RequireEntity require) {
        activity.autoSwipeRefreshLayout.loadOver();
        // A null body leaves the stored requirement and the views as they were; only the spinner
        // stops.
        if (require == null) {
            return;
        }
        // Stored on the activity before the two display calls, which take no arguments.
        activity.requireEntity = require;
        activity.showRequireInfo();
        activity.updateViewsByRole();
    }
}
