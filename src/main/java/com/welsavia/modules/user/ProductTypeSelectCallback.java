package com.welsavia.modules.user;

import com.welsavia.common.utils.SourceSelectListener;

/**
 * The kind of work picked in the type sheet: kept for the next step and shown in the form.
 */
class ProductTypeSelectCallback implements SourceSelectListener {
    private final UploadProductsFirstStepActivity activity;

    ProductTypeSelectCallback(UploadProductsFirstStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSourceSelected(String type) {
        activity.productType = type;
        activity.mTvProductsType.setText(activity.typeLabel(type));
    }
}
