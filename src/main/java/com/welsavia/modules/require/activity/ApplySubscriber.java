package com.welsavia.modules.require.activity;

import com.welsavia.network.CommonObserver;

/**
 * Applied to the requirement: the button shows it, and for a collection of works the contribute
 * page opens.
 */
class ApplySubscriber extends CommonObserver<Object> {
    private final RequireContentActivity activity;
    private final Boolean jumpToContribute;

    ApplySubscriber(RequireContentActivity activity, Boolean jumpToContribute) {
        this.activity = activity;
        this.jumpToContribute = jumpToContribute;
    }

    @Override
    public void onNext(Object result) {
        activity.requireEntity.hasApplied = true;
        activity.showRequireInfo();
        activity.updateViewsByRole();
        activity.showToast("报名成功");
        if (Boolean.TRUE.equals(jumpToContribute)) {
            activity.openContribute();
        }
    }
}
