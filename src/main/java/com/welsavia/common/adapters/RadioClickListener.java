package com.welsavia.common.adapters;

import android.view.View;

/**
 * Ticks this row's radio button and unticks every other row: one applicant is chosen at a time.
 */
class RadioClickListener implements View.OnClickListener {
    private final ApplyListAdapter adapter;
    private final int position;
    private final ApplyListAdapter.Holder holder;

    RadioClickListener(ApplyListAdapter adapter, int position, ApplyListAdapter.Holder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        for (Integer key : adapter.checkedStates.keySet()) {
            adapter.checkedStates.put(key, false);
        }
        adapter.checkedStates.put(position, true);
        holder.radio_btn.setChecked(true);
        adapter.notifyDataSetChanged();
    }
}
