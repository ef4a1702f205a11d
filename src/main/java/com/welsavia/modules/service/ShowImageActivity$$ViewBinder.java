package com.welsavia.modules.service;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.CustomZoomImageView;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mProductsImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'mProductsImage'"), R.id.iv_image, "field 'mProductsImage'");
        target.mLayoutBack = finder.castView((View) finder.findRequiredView(source, R.id.layout_back, "field 'mLayoutBack'"), R.id.layout_back, "field 'mLayoutBack'");
        target.mLayoutRoot = finder.castView((View) finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'"), R.id.layout_root, "field 'mLayoutRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mProductsImage = null;
        target.mLayoutBack = null;
        target.mLayoutRoot = null;
    }
}
