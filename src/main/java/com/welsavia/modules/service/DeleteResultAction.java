package com.welsavia.modules.service;

import com.welsavia.R;
import com.welsavia.common.event.ServiceChangedEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.network.CommonObserver;

/**
 * The service was deleted: the service lists reload, and the detail closes on the same event.
 */
class DeleteResultAction extends CommonObserver<Object> {
    private final ServiceDetailActivity activity;

    DeleteResultAction(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNext(Object result) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.delete_successful);
        EventBusUtils.post(new ServiceChangedEvent());
    }
}
