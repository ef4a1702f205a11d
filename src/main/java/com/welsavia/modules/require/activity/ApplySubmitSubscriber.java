package com.welsavia.modules.require.activity;

import com.welsavia.common.events.RequireRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.network.CommonObserver;

/**
 * The chosen applicant was taken on: the list reloads and shows the choice; another choice can
 * be sent only after this answer.
 */
class ApplySubmitSubscriber extends CommonObserver<Object> {
    private final ApplyListActivity activity;

    ApplySubmitSubscriber(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.applyingcount = 0;
    }

    @Override
    public void onNext(Object result) {
        activity.applyingcount = 0;
        activity.showToast("已选定");
        EventBusUtils.post(new RequireRefreshEvent());
        activity.onRefresh();
    }
}
