/*
 * Receives the server's answer to a complete request made through UserRequireAdapter. On success
 * it shows a toast and posts an OrderChangedEvent on the event bus.
 */
package com.welsavia.common.adapters;

import com.welsavia.common.events.OrderChangedEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.network.CommonObserver;

/**
 * A requirement moved on (delivered or received): the requirement lists reload.
 */
class CompleteRequestSubscriber extends CommonObserver<RequireEntity> {
    private final UserRequireAdapter adapter;

    CompleteRequestSubscriber(UserRequireAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNext(RequireEntity require) {
        // The returned RequireEntity is not read: any result arriving triggers the toast and the
        // event. Errors are left to CommonObserver's own handling.
        ToastUtils.show("操作成功");
        EventBusUtils.post(new OrderChangedEvent());
    }
}
