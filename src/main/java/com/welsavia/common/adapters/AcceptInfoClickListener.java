package com.welsavia.common.adapters;

import android.content.Intent;
import android.view.View;

import com.welsavia.entity.MessageListEntity;
import com.welsavia.modules.message.CommentsActivity;

/**
 * The left button of a requirement message: accepts an invitation (2 → 8), agrees to a request
 * (12 → 10), or for a message waiting for a rating (18) opens the rating page.
 */
class AcceptInfoClickListener implements View.OnClickListener {
    private final RequireMessageAdapter adapter;
    private final MessageListEntity.MessageEntity message;

    AcceptInfoClickListener(RequireMessageAdapter adapter, MessageListEntity.MessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if ("2".equals(message.state)) {
            adapter.updateRequireState(message.id, message.rid, "8");
        } else if ("12".equals(message.state)) {
            adapter.updateRequireState(message.id, message.rid, "10");
        } else if ("18".equals(message.state)) {
            Intent intent = new Intent(adapter.context, CommentsActivity.class);
            intent.putExtra("messageId", message.id);
            intent.putExtra("requireId", message.rid);
            intent.putExtra("type", "confirm");
            adapter.context.startActivity(intent);
        }
    }
}
