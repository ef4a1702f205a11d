package com.welsavia.modules.service;

import com.welsavia.R;
import com.welsavia.common.event.ServiceChangedEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.config.AppState;
import com.welsavia.entity.ServiceDetailEntity;
import com.welsavia.network.CommonObserver;

/**
 * The edited service was saved: the picked products are let go, the service screens reload
 * (ServiceChangedEvent) and the form closes.
 */
class SubmitSubscriber extends CommonObserver<ServiceDetailEntity.ServiceEntity> {
    private final EditServiceActivity activity;

    SubmitSubscriber(EditServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoading();
    }

    @Override
    public void onNext(ServiceDetailEntity.ServiceEntity service) {
        activity.dismissLoading();
        activity.showToast(R.string.modify_success);
        AppState.selectedProducts.clear();
        EventBusUtils.post(new ServiceChangedEvent());
        activity.finish();
    }
}
