/*
 * Binds ShowImageActivity's zoomable image view and two RelativeLayouts at construction, and
 * clears all three in unbind. After unbind, target is null and another unbind throws.
 */
package com.welsavia.modules.service;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CustomZoomImageView;

public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
    protected T target;
    public ShowImageActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // iv_image must be a CustomZoomImageView in this layout. findRequiredView throws, quoting
        // the field name, if the id is absent.
        target.mProductsImage = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_image, "field 'mProductsImage'"), R.id.iv_image, "field 'mProductsImage'", CustomZoomImageView.class);
        target.mLayoutBack = Utils.castView((View) Utils.findRequiredView(source, R.id.layout_back, "field 'mLayoutBack'"), R.id.layout_back, "field 'mLayoutBack'", RelativeLayout.class);
        target.mLayoutRoot = Utils.castView((View) Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'"), R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind per binding is allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mProductsImage = null;
        target.mLayoutBack = null;
        target.mLayoutRoot = null;
        // Clearing target last arms the guard above for any later call.
        this.target = null;
    }
}
