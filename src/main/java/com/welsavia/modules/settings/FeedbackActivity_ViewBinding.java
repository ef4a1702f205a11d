/*
 * Wires FeedbackActivity to its layout. The constructor looks up each required view in source by
 * id, checks its type and stores it in the activity's field. It also attaches click handlers that
 * forward the commit button to appeal and the header back text to goback. unbind reverses this by
 * nulling those fields and removing both listeners, and it can succeed only once.
 */
package com.welsavia.modules.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listeners from the same view objects after the activity's
     * fields are cleared.
     */
    private View commitView;
    private View backView;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtFeedbackContent'", EditText.class);
        target.mEtContactInformation = Utils.findRequiredViewAsType(source, R.id.et_contact_information, "field 'mEtContactInformation'", EditText.class);
        // The library puts this description text in its exception message when the id is missing
        // or the view has the wrong type, so a layout without btn_commit fails at bind time rather
        // than later.
        View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'appeal'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
        commitView = view;
        // The debouncing listener drops a tap that arrives before the main thread has handled the
        // previous one, so a quick double press does not call appeal twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.appeal();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.feed_tab_layout, "field 'mTabLayout'", RadioGroup.class);
        target.mFunctionBtn = Utils.findRequiredViewAsType(source, R.id.function_btn, "field 'mFunctionBtn'", RadioButton.class);
        target.mExperBtn = Utils.findRequiredViewAsType(source, R.id.experience_btn, "field 'mExperBtn'", RadioButton.class);
        target.mContentBtn = Utils.findRequiredViewAsType(source, R.id.content_btn, "field 'mContentBtn'", RadioButton.class);

        view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goback'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goback();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of touching views that have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtFeedbackContent = null;
        target.mEtContactInformation = null;
        target.mBtnCommit = null;
        target.mTabLayout = null;
        target.mFunctionBtn = null;
        target.mExperBtn = null;
        target.mContentBtn = null;

        commitView.setOnClickListener(null);
        commitView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
