package com.welsavia.modules.require.activity;

import android.view.View;

/**
 * The back button of the text preview, bound with the screen's views.
 */
class BackClickListener implements View.OnClickListener {
    private final TextContributePreviewActivity_ViewBinding<?> binding;
    private final TextContributePreviewActivity activity;

    BackClickListener(TextContributePreviewActivity_ViewBinding<?> binding, TextContributePreviewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goback();
    }
}
