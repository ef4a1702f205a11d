/*
 * Handles a click on a message sender's avatar in RequireMessageAdapter. It starts
 * UserCenterActivity from the adapter's context, with the message's uid as the uid extra.
 */
package com.welsavia.common.adapters;

import android.content.Intent;
import android.view.View;

import com.welsavia.entity.MessageListEntity;
import com.welsavia.modules.user.UserCenterActivity;

/**
 * The sender's avatar opens the sender's page.
 */
class MessageAvatarClickListener implements View.OnClickListener {
    private final RequireMessageAdapter adapter;
    private final MessageListEntity.MessageEntity message;

    MessageAvatarClickListener(RequireMessageAdapter adapter, MessageListEntity.MessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserCenterActivity.class);
        // uid is passed as is, so the extra takes the declared type of the uid field.
        intent.putExtra("uid", message.uid);
        adapter.context.startActivity(intent);
    }
}
