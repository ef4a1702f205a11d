/*
 * Handles the invite request for ChoiceRequireActivity. Both outcomes hide the loading view. Only
 * success shows a fixed toast and finishes the activity, so after a failure the picker stays open
 * for another try.
 */
package com.welsavia.modules.service;

import com.welsavia.network.CommonObserver;

/**
 * The invitation was sent to the service's owner: the picker closes.
 */
class InviteSubscriber extends CommonObserver<Object> {
    private final ChoiceRequireActivity activity;

    InviteSubscriber(ChoiceRequireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoading();
    }

    @Override
    public void onNext(Object result) {
        activity.dismissLoading();
        activity.showToast("邀请已发出");
        activity.finish();
    }
}
