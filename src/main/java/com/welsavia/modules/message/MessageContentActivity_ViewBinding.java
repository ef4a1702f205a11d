/*
 * Binds MessageContentActivity's back text view: the constructor finds header_back_txt in the
 * source view and stores it in mTvBack, throwing if it is missing or not a TextView. unbind clears
 * that field and its own target, so it may run only once; a second call throws
 * IllegalStateException.
 */
package com.welsavia.modules.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class MessageContentActivity_ViewBinding<T extends MessageContentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageContentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.header_back_txt, "field 'mTvBack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvBack = null;

        this.target = null;
    }
}
