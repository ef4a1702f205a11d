package com.welsavia.modules.user;

import com.welsavia.common.events.RequireRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.network.CommonObserver;

/**
 * The appeal was filed: the requirement lists reload and the form closes.
 */
class AppealSubmitSubscriber extends CommonObserver<Object> {
    private final AppealActivity activity;

    AppealSubmitSubscriber(AppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        activity.showToast("申诉已提交");
        EventBusUtils.post(new RequireRefreshEvent());
        activity.finish();
    }
}
