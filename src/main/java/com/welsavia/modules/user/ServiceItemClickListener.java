/*
 * Opens ServiceDetailActivity for the tapped row of UserServiceActivity's service list, passing
 * the service's id and user id as the extras serviceId and serviceUid.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsavia.entity.ServiceListEntity;
import com.welsavia.modules.service.ServiceDetailActivity;

/**
 * A service row opens the service's detail.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The list screen, used both as the Intent's context and to start the detail screen.
     */
    private final UserServiceActivity activity;

    ServiceItemClickListener(UserServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items of any other type, and null, are ignored, so nothing opens.
        if (item instanceof ServiceListEntity.ServiceDetailEntity) {
            ServiceListEntity.ServiceDetailEntity service = (ServiceListEntity.ServiceDetailEntity) item;
            Intent intent = new Intent(activity, ServiceDetailActivity.class);
            intent.putExtra("serviceId", service.id);
            intent.putExtra("serviceUid", service.userId);
            // The list activity is not finished, so going back returns to the list.
            activity.startActivity(intent);
        }
    }
}
