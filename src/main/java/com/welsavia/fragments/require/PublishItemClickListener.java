/*
 * Opens the detail screen for a tapped row of the publish list. The item is read back from the
 * list, and a requirement's id goes into an intent started from the owning fragment.
 */
package com.welsavia.fragments.require;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsavia.modules.require.activity.RequireContentActivity;
import com.welsavia.modules.require.entity.RequireEntity;

/**
 * A row opens the requirement's detail.
 */
class PublishItemClickListener implements AdapterView.OnItemClickListener {
    private final PublishRequireFragment fragment;

    PublishItemClickListener(PublishRequireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any other item, null included, falls through, and the tap does nothing.
        if (item instanceof RequireEntity) {
            Intent intent = new Intent(fragment.getActivity(), RequireContentActivity.class);
            intent.putExtra("requireId", ((RequireEntity) item).id);
            fragment.startActivity(intent);
        }
    }
}
