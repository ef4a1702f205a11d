package com.welsavia.modules.service;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ticks the tapped requirement as the one to invite to (tapping it again unticks it).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoiceRequireActivity activity;

    ItemClickListener(ChoiceRequireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < activity.adapter.getCount()) {
            activity.adapter.toggleSelection(position);
        }
    }
}
