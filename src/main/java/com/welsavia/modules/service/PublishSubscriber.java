package com.welsavia.modules.service;

import com.welsavia.R;
import com.welsavia.common.event.ServiceChangedEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.config.AppState;
import com.welsavia.entity.ServiceDetailEntity;
import com.welsavia.network.CommonObserver;

/**
 * The new service was published: the picked products are let go, the service lists reload
 * (ServiceChangedEvent) and the form closes.
 */
class PublishSubscriber extends CommonObserver<ServiceDetailEntity.ServiceEntity> {
    private final PublicServiceActivity activity;

    PublishSubscriber(PublicServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNext(ServiceDetailEntity.ServiceEntity service) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.save_success);
        AppState.choiceProducts.clear();
        EventBusUtils.post(new ServiceChangedEvent());
        activity.finish();
    }
}
