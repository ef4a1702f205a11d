/*
 * Wires TextContributePreviewActivity's web view and header views from its inflated layout into
 * the activity's fields, and makes the back header handle taps through BackClickListener. The
 * constructor must run once the layout is in place, because every lookup is required. unbind later
 * clears the same five fields exactly once.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class TextContributePreviewActivity_ViewBinding<T extends TextContributePreviewActivity> implements Unbinder {
    protected T target;
    public TextContributePreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Utils.findRequiredView throws an IllegalStateException naming the quoted field when the
        // id is absent from source. A layout lacking any of these views therefore fails at bind
        // time rather than on first use.
        view = Utils.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = Utils.castView(view, R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'goback'");
        target.headerBack = Utils.castView(view, R.id.header_back, "field 'headerBack'", TextView.class);
        // The click listener goes on the same view that was just stored in headerBack.
        view.setOnClickListener(new BackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
        target.headerTitle = Utils.castView(view, R.id.header_title, "field 'headerTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_action, "field 'headerAction'");
        target.headerAction = Utils.castView(view, R.id.header_action, "field 'headerAction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.public_header, "field 'publicHeader'");
        target.publicHeader = Utils.castView(view, R.id.public_header, "field 'publicHeader'", RelativeLayout.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.webView = null;
        target.headerBack = null;
        target.headerTitle = null;
        target.headerAction = null;
        target.publicHeader = null;
        this.target = null;
    }
}
