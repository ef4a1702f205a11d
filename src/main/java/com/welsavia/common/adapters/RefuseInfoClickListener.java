/*
 * Click handler that maps a message's current state to its refused state and asks the adapter to
 * store it.
 */
package com.welsavia.common.adapters;

import android.view.View;

import com.welsavia.entity.MessageListEntity;

/**
 * The right button of a requirement message: refuses an invitation (2 → 9) or a request
 * (12 → 11).
 */
class RefuseInfoClickListener implements View.OnClickListener {
    private final RequireMessageAdapter adapter;
    private final MessageListEntity.MessageEntity message;

    RefuseInfoClickListener(RequireMessageAdapter adapter, MessageListEntity.MessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Any state other than "2" or "12" falls through both branches, so the click does nothing;
        // comparing from the literal side also tolerates a null state.
        if ("2".equals(message.state)) {
            adapter.updateRequireState(message.id, message.rid, "9");
        } else if ("12".equals(message.state)) {
            adapter.updateRequireState(message.id, message.rid, "11");
        }
    }
}
