/*
 * Binds the three annotated view fields of ReplayActivity by id from a source view, and clears
 * them again on unbind. A missing view or a view of the wrong type makes findRequiredViewAsType
 * fail during construction.
 */
package com.welsavia.modules.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ReplayActivity_ViewBinding<T extends ReplayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReplayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoRecyclerView.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'commentContent'", EditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.listView = null;
        target.commentContent = null;

        this.target = null;
    }
}
