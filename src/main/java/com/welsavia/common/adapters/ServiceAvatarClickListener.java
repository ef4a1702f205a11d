/*
 * Click handler that opens the user page of the person who owns a service row, with the adapter's
 * context starting the activity.
 */
package com.welsavia.common.adapters;

import android.content.Intent;
import android.view.View;

import com.welsavia.entity.ServiceListEntity;
import com.welsavia.modules.user.UserCenterActivity;

/**
 * A service's avatar opens its owner's page; a row without a service does nothing.
 */
class ServiceAvatarClickListener implements View.OnClickListener {
    private final ServiceListAdapter adapter;
    private final ServiceListEntity.ServiceDetailEntity service;

    ServiceAvatarClickListener(ServiceListAdapter adapter, ServiceListEntity.ServiceDetailEntity service) {
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Reading userId from a null service would throw, so the click returns early instead.
        if (service == null) {
            return;
        }
        Intent intent = new Intent(adapter.context, UserCenterActivity.class);
        // userId is passed as it is, under the same "uid" key the comment avatar uses.
        intent.putExtra("uid", service.userId);
        adapter.context.startActivity(intent);
    }
}
