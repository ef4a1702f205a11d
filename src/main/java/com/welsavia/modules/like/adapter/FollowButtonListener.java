package com.welsavia.modules.like.adapter;

import android.view.View;

import com.welsavia.entity.FansAndAttentionEntity;
import com.welsavia.modules.like.entity.DoLikeController;

/**
 * "已关注" on one's own follow list: unfollows the user; the list reloads when the server agrees.
 */
class FollowButtonListener implements View.OnClickListener {
    private final UserAttentionAdapter adapter;
    private final FansAndAttentionEntity user;

    FollowButtonListener(UserAttentionAdapter adapter, FansAndAttentionEntity user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        DoLikeController.unLikeUser(user.uid);
    }
}
