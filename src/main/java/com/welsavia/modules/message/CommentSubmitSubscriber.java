package com.welsavia.modules.message;

import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.network.CommonObserver;

/**
 * The rating was saved: the requirement messages reload and the rating page closes.
 */
class CommentSubmitSubscriber extends CommonObserver<Object> {
    private final CommentsActivity activity;

    CommentSubmitSubscriber(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        ToastUtils.show("评价成功");
        EventBusUtils.post(new MessagesRefreshEvent());
        activity.finish();
    }
}
