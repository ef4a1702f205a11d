/*
 * Applies one page of services to UserServiceActivity. The page is appended when the activity's
 * isLoadingMore flag is set and replaces the rows otherwise, and in both cases loading then ends
 * and the count is reported.
 */
package com.welsavia.modules.user;

import com.welsavia.entity.ServiceListEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * A page of the user's services: page 1 replaces the rows, a next page is appended.
 */
class ServiceListSubscriber extends CommonObserver<List<ServiceListEntity.ServiceDetailEntity>> {
    private final UserServiceActivity activity;

    ServiceListSubscriber(UserServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mRefreshLayout.loadOver();
        // An error ends loading and reports zero results.
        activity.mListView.setResultSize(0);
    }

    @Override
    public void onNext(List<ServiceListEntity.ServiceDetailEntity> services) {
        // Unlike the other list observers, this flag is read when the response arrives rather than
        // when the observer is built, so it must still match the request that produced this reply.
        if (activity.isLoadingMore) {
            activity.adapter.addServices(services);
        } else {
            activity.adapter.replaceServices(services);
        }
        activity.mRefreshLayout.loadOver();
        // A null list is reported as zero results.
        activity.mListView.setResultSize(services == null ? 0 : services.size());
    }
}
