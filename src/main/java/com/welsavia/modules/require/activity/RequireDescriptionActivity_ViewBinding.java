/*
 * Binds the requirement description editor: the details EditText goes into the activity's field,
 * header_action calls doSave and header_back calls goBack. The two clicks use plain
 * OnClickListener classes declared here, without debouncing, and unbind clears the one field once.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class RequireDescriptionActivity_ViewBinding<T extends RequireDescriptionActivity> implements Unbinder {
    protected T target;
    public RequireDescriptionActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.require_details, "field 'require_details'");
        target.require_details = Utils.castView(view, R.id.require_details, "field 'require_details'", EditText.class);
        view = Utils.findRequiredView(source, R.id.header_action, "method 'doSave'");
        // Each listener is given the activity when it is built, so it keeps calling it after
        // unbind. unbind nulls only this.target and require_details.
        view.setOnClickListener(new DoSaveClickListener(target));
        view = Utils.findRequiredView(source, R.id.header_back, "method 'goBack'");
        view.setOnClickListener(new DescriptionBackClickListener(target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.require_details = null;
        this.target = null;
    }

    /**
     * Inner class that forwards a tap on header_action to doSave on the activity it was built
     * with.
     */
    private class DoSaveClickListener implements View.OnClickListener {
        private RequireDescriptionActivity target;

        public DoSaveClickListener(RequireDescriptionActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.doSave();
        }
    }

    /**
     * Forwards a tap on header_back to goBack on the stored activity.
     */
    private class DescriptionBackClickListener implements View.OnClickListener {
        private RequireDescriptionActivity target;

        public DescriptionBackClickListener(RequireDescriptionActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.goBack();
        }
    }
}
