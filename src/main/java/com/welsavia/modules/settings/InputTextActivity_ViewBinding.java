/*
 * Binds the single required text field of InputTextActivity by id and clears it again in unbind,
 * which throws if the bindings were already cleared; no click handlers are attached here because
 * the activity registers its own.
 */
package com.welsavia.modules.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class InputTextActivity_ViewBinding<T extends InputTextActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InputTextActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtInputText = Utils.findRequiredViewAsType(source, R.id.et_input_text, "field 'mEtInputText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtInputText = null;

        this.target = null;
    }
}
