package com.welsavia.modules.require.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class TextContributePreviewActivity$$ViewBinder<T extends TextContributePreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id here is required, so the activity's layout must contain all five views.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'goback'");
        target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'");
        // This listener is what makes header_back reach goback. Without it, the @OnClick
        // annotation alone does nothing.
        view.setOnClickListener(new BackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
        target.headerTitle = finder.castView(view, R.id.header_title, "field 'headerTitle'");
        view = finder.findRequiredView(source, R.id.header_action, "field 'headerAction'");
        target.headerAction = finder.castView(view, R.id.header_action, "field 'headerAction'");
        view = finder.findRequiredView(source, R.id.public_header, "field 'publicHeader'");
        target.publicHeader = finder.castView(view, R.id.public_header, "field 'publicHeader'");
    }

    /**
     * Only clears the field references. The click listener stays on the view.
     */
    @Override public void unbind(T target) {
        target.webView = null;
        target.headerBack = null;
        target.headerTitle = null;
        target.headerAction = null;
        target.publicHeader = null;
    }
}
