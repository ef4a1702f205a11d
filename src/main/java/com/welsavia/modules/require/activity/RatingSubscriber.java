package com.welsavia.modules.require.activity;

import com.welsavia.common.events.RequireRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.network.CommonObserver;

/**
 * The rating was saved: the requirement lists reload (the row no longer offers a rating) and the
 * rating page closes.
 */
class RatingSubscriber extends CommonObserver<Object> {
    private final RequireCommentsActivity activity;

    RatingSubscriber(RequireCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        activity.showToast("评价成功");
        EventBusUtils.post(new RequireRefreshEvent());
        activity.finish();
    }
}
