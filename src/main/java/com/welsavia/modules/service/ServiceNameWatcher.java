/*
 * Caps EditServiceActivity's name field at MAX_NAME_LENGTH characters: any excess is cut after
 * each change and a toast is shown through the activity.
 */
package com.welsavia.modules.service;

import android.text.Editable;
import android.text.TextWatcher;

import com.welsavia.R;

/**
 * Keeps the service name at ten characters: longer input is cut back with a hint.
 */
class ServiceNameWatcher implements TextWatcher {
    /**
     * PublicServiceNameWatcher also reads this value, so both name fields share the limit.
     */
    static final int MAX_NAME_LENGTH = 10;

    private final EditServiceActivity activity;

    ServiceNameWatcher(EditServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_NAME_LENGTH) {
            // Deleting from index 10 to the end keeps the first 10 characters. For example, length
            // 12 loses its last 2, and the resulting callback sees 10 and stops.
            s.delete(MAX_NAME_LENGTH, s.length());
            activity.showToast(R.string.service_name_can_not_exceed_ten_text);
        }
    }
}
