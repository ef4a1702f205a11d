/*
 * Network observer for a require-state update: on each successful result it shows a saved toast
 * and broadcasts a refresh so the message list reloads.
 */
package com.welsavia.common.adapters;

import com.welsavia.R;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.entity.ChatConversationEntity;
import com.welsavia.network.CommonObserver;

/**
 * After a message was answered the message list reloads (MessagesRefreshEvent), showing the new state.
 */
class RequireStateSubscriber extends CommonObserver<ChatConversationEntity> {
    private final RequireMessageAdapter adapter;

    RequireStateSubscriber(RequireMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNext(ChatConversationEntity message) {
        ToastUtils.show(R.string.save_success);
        // Posting through the event bus lets any subscribed screen refresh, not only the list that
        // owns this adapter.
        EventBusUtils.post(new MessagesRefreshEvent());
    }
}
