/*
 * Opens the service detail screen for a tapped row of the company list. It reads the item back
 * from the list and starts the intent from the owning fragment.
 */
package com.welsavia.fragments.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsavia.entity.ServiceListEntity;
import com.welsavia.modules.service.ServiceDetailActivity;

/**
 * A service row opens the service's detail.
 */
class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    private final CompanyServiceFragment fragment;

    CompanyItemClickListener(CompanyServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items of any other type, or null, are skipped, so the tap does nothing.
        if (item instanceof ServiceListEntity.ServiceDetailEntity) {
            ServiceListEntity.ServiceDetailEntity service = (ServiceListEntity.ServiceDetailEntity) item;
            Intent intent = new Intent(fragment.getActivity(), ServiceDetailActivity.class);
            // The intent carries both the service id and the id of the user who owns the service.
            intent.putExtra("serviceId", service.id);
            intent.putExtra("serviceUid", service.userId);
            fragment.startActivity(intent);
        }
    }
}
