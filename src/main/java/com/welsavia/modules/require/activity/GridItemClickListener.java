package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welsavia.R;
import com.welsavia.common.dialog.ProductTypeDialog;
import com.welsavia.modules.require.entity.FileArtworkEntity;

/**
 * The last cell of the grid adds a work: it asks for the kind of work, which the screen then
 * picks. Any other cell shows its work.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final ContributeActivity activity;

    GridItemClickListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.artworks.size()) {
            if (activity.pickerHelper == null) {
                activity.pickerHelper = new ProductTypeDialog(activity, R.style.Dialog_Transparent_Theme);
                activity.pickerHelper.setOnTypeSelectedListener(activity);
            }
            activity.pickerHelper.show();
        } else {
            FileArtworkEntity work = activity.artworks.get(position);
            ContributeActivity.startContributeActivity(activity, work.type, work.url, work.character);
        }
    }
}
