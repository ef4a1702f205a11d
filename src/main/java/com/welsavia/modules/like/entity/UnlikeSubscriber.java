package com.welsavia.modules.like.entity;

import com.welsavia.common.event.RefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.network.CommonObserver;

/**
 * Unfollowed: the follow lists reload (a RefreshEvent without an address).
 */
class UnlikeSubscriber extends CommonObserver<Object> {

    @Override
    public void onNext(Object result) {
        ToastUtils.show("已取消关注");
        EventBusUtils.post(new RefreshEvent(null));
    }
}
