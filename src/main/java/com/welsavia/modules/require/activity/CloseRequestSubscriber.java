package com.welsavia.modules.require.activity;

import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.network.CommonObserver;

/**
 * The requirement was closed (or, once taken up, the close was asked of the creator): the detail
 * reloads and the requirement lists refresh (CloseEvent).
 */
class CloseRequestSubscriber extends CommonObserver<Object> {
    private final RequireContentActivity activity;

    CloseRequestSubscriber(RequireContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        activity.showToast(activity.requireEntity != null && activity.requireEntity.status == 3
                ? "已发出关闭申请" : "需求已关闭");
        EventBusUtils.post(new CloseEvent());
        activity.onRefresh();
    }
}
