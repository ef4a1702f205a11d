/*
 * Handles the follow button in a fan row. A guest gets the login dialog and nothing changes. A
 * logged-in user sends a follow or unfollow through DoLikeController according to isAttention,
 * then the flag flips and the list redraws.
 */
package com.welsavia.modules.like.adapter;

import android.view.View;

import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.entity.FansAndAttentionEntity;
import com.welsavia.modules.like.entity.DoLikeController;

/**
 * Follows a fan back, or unfollows one already followed; the row shows the new state at once.
 */
class FansFollowButtonListener implements View.OnClickListener {
    private final UserFansAdapter adapter;
    private final UserFansAdapter.Holder holder;
    private final FansAndAttentionEntity user;

    FansFollowButtonListener(UserFansAdapter adapter, UserFansAdapter.Holder holder, FansAndAttentionEntity user) {
        this.adapter = adapter;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(adapter.activity);
            return;
        }
        if (user.isAttention) {
            DoLikeController.unLikeUser(user.uid);
        } else {
            DoLikeController.likeUser(user.uid);
        }
        // Flipping after the call keeps the branch above reading the old state.
        // notifyDataSetChanged then redraws the rows from the flipped flag.
        user.isAttention = !user.isAttention;
        adapter.notifyDataSetChanged();
    }
}
