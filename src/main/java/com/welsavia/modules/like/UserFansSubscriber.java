/*
 * Takes the response for one page of the fans list and writes it through the activity's adapter,
 * appending or replacing according to the activity's loadingMore flag. Both the success and error
 * paths then end the refresh layout's loading and give the list view a result size.
 */
package com.welsavia.modules.like;

import com.welsavia.entity.FansAndAttentionEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of the fans: page 1 replaces the rows, a next page is appended.
 */
class UserFansSubscriber extends CommonObserver<List<FansAndAttentionEntity>> {
    private final UserFansActivity activity;

    UserFansSubscriber(UserFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mRefreshLayout.loadOver();
        activity.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<FansAndAttentionEntity> users) {
        if (activity.loadingMore) {
            activity.adapter.addData(users);
        } else {
            activity.adapter.setData(users);
        }
        activity.mRefreshLayout.loadOver();
        activity.mListView.setResultSize(users == null ? 0 : users.size());
    }
}
