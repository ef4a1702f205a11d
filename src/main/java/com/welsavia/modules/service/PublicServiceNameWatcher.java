/*
 * Trims the publish screen's service-name field to ServiceNameWatcher.MAX_NAME_LENGTH characters
 * after each edit, and toasts through the activity when it cuts. The limit is taken from
 * ServiceNameWatcher, so both name fields share one limit.
 */
package com.welsavia.modules.service;

import android.text.Editable;
import android.text.TextWatcher;

import com.welsavia.R;

/**
 * Keeps the service name at ten characters: longer input is cut back with a hint.
 */
class PublicServiceNameWatcher implements TextWatcher {

    private final PublicServiceActivity activity;

    PublicServiceNameWatcher(PublicServiceActivity activity) {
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
        if (s.length() > ServiceNameWatcher.MAX_NAME_LENGTH) {
            // For example, if a paste makes the name 14 characters long, indices 10 to 13 are
            // deleted. The delete calls afterTextChanged again, which now sees 10 characters and
            // does nothing.
            s.delete(ServiceNameWatcher.MAX_NAME_LENGTH, s.length());
            activity.showToast(R.string.service_name_can_not_exceed_ten_text);
        }
    }
}
