/*
 * Click handler that starts the user page for the author of one comment, using the adapter's
 * activity as the launching context.
 */
package com.welsavia.common.adapters;

import android.content.Intent;
import android.view.View;

import com.welsavia.modules.require.entity.CommentEntity;
import com.welsavia.modules.user.UserCenterActivity;

/**
 * A commenter's avatar opens that user's page.
 */
class RequireAvatarClickListener implements View.OnClickListener {
    private final RequireCommentsAdapter adapter;
    private final CommentEntity comment;

    RequireAvatarClickListener(RequireCommentsAdapter adapter, CommentEntity comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, UserCenterActivity.class);
        // The uid extra is always a String, built by concatenating the numeric id with an empty
        // string, so it must be read back as text.
        intent.putExtra("uid", "" + comment.uid);
        adapter.activity.startActivity(intent);
    }
}
