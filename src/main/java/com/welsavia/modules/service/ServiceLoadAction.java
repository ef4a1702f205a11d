/*
 * Takes the fetched service for ServiceDetailActivity. On success it hides the loading dialog,
 * stores the service on the activity and draws it through bindData. On failure it hides the dialog
 * after the base observer has handled the error.
 */
package com.welsavia.modules.service;

import com.welsavia.entity.ServiceDetailEntity;
import com.welsavia.network.CommonObserver;

/**
 * Shows the loaded service; the avatar and invite buttons work from then on.
 */
class ServiceLoadAction extends CommonObserver<ServiceDetailEntity.ServiceEntity> {
    private final ServiceDetailActivity activity;

    ServiceLoadAction(ServiceDetailActivity activity) {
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
        // serviceEntity is set before bindData runs, so code called from bindData can already read
        // it.
        activity.serviceEntity = service;
        activity.bindData(service);
    }
}
