package com.welsavia.common.event;

import com.welsavia.entity.AppRecommendEntity;

/**
 * Wraps one recommended app entity, returned unchanged by getEntity.
 */
public class AppDownloadEvent {

    private AppRecommendEntity app;

    public AppDownloadEvent(AppRecommendEntity app) {
        this.app = app;
    }

    public AppRecommendEntity getEntity() {
        return app;
    }
}
