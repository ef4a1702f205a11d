/*
 * Holds the activity and fills its linearLayout field from R.id.web_layout in the given view
 * through ButterKnife's findRequiredViewAsType; unbind nulls the field and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.welsavia.modules.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.linearLayout = null;

        this.target = null;
    }
}
