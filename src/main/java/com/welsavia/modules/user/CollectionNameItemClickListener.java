/*
 * Handles a tap in the collection list by posting the tapped collection on the event bus and then
 * finishing the list activity.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.AdapterView;

import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.entity.ImageCollectionEntity;

/**
 * The tapped collection is handed back to the image upload page, and the list closes.
 */
class CollectionNameItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The owning list screen, kept so the listener can close it after a pick.
     */
    private final ImageCollectionsListActivity activity;

    CollectionNameItemClickListener(ImageCollectionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any other item, including null, is ignored and the screen stays open.
        if (item instanceof ImageCollectionEntity) {
            EventBusUtils.post(item);
            activity.finish();
        }
    }
}
