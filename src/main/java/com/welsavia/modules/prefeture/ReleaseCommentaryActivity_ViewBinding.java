/*
 * ButterKnife-style binder that looks up six views of a commentary layout and stores them in the
 * target activity's fields, then nulls them again in unbind. The constructor must run on the UI
 * thread after the layout exists, because each lookup throws if its id is missing. unbind may run
 * only once per binder.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ReleaseCommentaryActivity_ViewBinding<T extends ReleaseCommentaryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReleaseCommentaryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used in the exception message when the id is absent or the
        // view has the wrong type.
        target.group = Utils.findRequiredViewAsType(source, R.id.commentary_group, "field 'group'", RadioGroup.class);
        target.willBtn = Utils.findRequiredViewAsType(source, R.id.will_btn, "field 'willBtn'", RadioButton.class);
        target.doingBtn = Utils.findRequiredViewAsType(source, R.id.doing_btn, "field 'doingBtn'", RadioButton.class);
        target.didBtn = Utils.findRequiredViewAsType(source, R.id.did_btn, "field 'didBtn'", RadioButton.class);
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.commentary_edit, "field 'commentEdit'", EditText.class);
        target.countTxt = Utils.findRequiredViewAsType(source, R.id.font_count_text, "field 'countTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than touching fields of an
        // activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.group = null;
        target.willBtn = null;
        target.doingBtn = null;
        target.didBtn = null;
        target.commentEdit = null;
        target.countTxt = null;

        // Clearing target last is what makes a repeated call hit the check above.
        this.target = null;
    }
}
