/*
 * Handles the response of an appeal request. onNext ignores the returned RequireEntity, shows a
 * toast and then posts a RequireRefreshEvent for whoever subscribes to it.
 */
package com.welsavia.common.adapters;

import com.welsavia.common.events.RequireRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.network.CommonObserver;

/**
 * The appeal was filed: the requirement lists reload and show it as appealed.
 */
class AppealRequestSubscriber extends CommonObserver<RequireEntity> {
    private final UserRequireAdapter adapter;

    AppealRequestSubscriber(UserRequireAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNext(RequireEntity require) {
        ToastUtils.show("申诉已提交");
        // Posted after the toast, once per successful response.
        EventBusUtils.post(new RequireRefreshEvent());
    }
}
