package com.welsavia.common.event;

import com.welsavia.entity.AppRecommendEntity;

/**
 * Wraps one recommended app entity, returned unchanged by getApp.
 */
public class AppDownloadEvent {

    private AppRecommendEntity app;

    public AppDownloadEvent(AppRecommendEntity app) {
        this.app = app;
    }

    public AppRecommendEntity getApp() {
        return app;
    }
}
