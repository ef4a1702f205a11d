/*
 * Fills AddressActivity's listView, refreshLayout and addBtn fields from the source view by id,
 * each through ButterKnife's findRequiredViewAsType, which fails when a view is missing or of the
 * wrong type. unbind sets the three fields and the held target to null, and calling it a second
 * time throws IllegalStateException, so it must run at most once.
 */
package com.welsavia.modules.signIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddressActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_address_btn, "field 'addBtn'", Button.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.listView = null;
        target.refreshLayout = null;
        target.addBtn = null;

        this.target = null;
    }
}
