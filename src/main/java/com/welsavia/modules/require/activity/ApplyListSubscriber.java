/*
 * One observer serves two callers. Built with the detail activity, it refills applyUsers, redraws
 * that adapter if present and shows the count. Built with the list activity, it appends or
 * replaces items by the isAppend flag fixed at construction, then ends loading. Errors touch only
 * the list screen.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.modules.require.entity.ApplyEntity;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Applicants of a requirement: either the row on the detail page, or a page of the full list
 * (page 1 replaces it, a next page is appended).
 */
class ApplyListSubscriber extends CommonObserver<List<ApplyEntity>> {
    private RequireContentActivity detail;
    private ApplyListActivity list;
    private boolean isAppend;

    ApplyListSubscriber(RequireContentActivity detail) {
        this.detail = detail;
    }

    ApplyListSubscriber(ApplyListActivity list, boolean isAppend) {
        this.list = list;
        this.isAppend = isAppend;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (list != null) {
            list.mRefreshLayout.loadOver();
            list.mListView.setResultSize(0);
        }
    }

    @Override
    public void onNext(List<ApplyEntity> applies) {
        // Example: a page of 3 applicants shows "3人" on the detail page. A null page gives 0 and,
        // on the list screen, an empty replacement list.
        int count = applies == null ? 0 : applies.size();
        if (detail != null) {
            detail.applyUsers.clear();
            if (applies != null) {
                detail.applyUsers.addAll(applies);
            }
            if (detail.applyRequireAdapter != null) {
                detail.applyRequireAdapter.notifyDataSetChanged();
            }
            detail.applyTotal.setText(count + "人");
            // Returning here keeps the detail path out of the list branch, where list is null.
            return;
        }
        if (isAppend) {
            list.mAdapter.addItems(applies);
        } else {
            list.mAdapter.replaceItems(applies != null ? applies : new ArrayList<ApplyEntity>());
        }
        list.mRefreshLayout.loadOver();
        list.mListView.setResultSize(count);
    }
}
