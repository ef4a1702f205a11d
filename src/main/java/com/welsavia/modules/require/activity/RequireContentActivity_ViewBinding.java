/*
 * Wires the requirement detail screen. It stores eight views in the activity's fields: the refresh
 * layout, the comment list, the bottom menu, the comment box with its input and send label, a
 * divider view and the apply label. It also routes five clicks to activity methods through small
 * listener classes. CommentLoadSubscriber, CommentSubscriber and CommentListTouchListener read
 * several of these fields through the activity, so they rely on this constructor having run and on
 * unbind not having run yet.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Binds the annotated fields and click methods by view id. findRequiredView throws if an id is
 * missing from the inflated layout.
 */
public class RequireContentActivity_ViewBinding<T extends RequireContentActivity> implements Unbinder {
    protected T target;
    /**
     * Lookups run top to bottom. A missing id throws at that point, and the remaining fields stay
     * null and their listeners unset.
     */
    public RequireContentActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // These are the refresh layout and list that CommentLoadSubscriber calls loadOver on and
        // reports result sizes to.
        view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'autoSwipeRefreshLayout'");
        target.autoSwipeRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'autoSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.listView, "field 'commentListView'");
        target.commentListView = Utils.castView(view, R.id.listView, "field 'commentListView'", AutoListView.class);
        view = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
        target.bottom_menu = Utils.castView(view, R.id.bottom_menu, "field 'bottom_menu'", LinearLayout.class);
        // The comment listeners in this package switch comment_box and bottom_menu against each
        // other: when one is set GONE, the other is set VISIBLE.
        view = Utils.findRequiredView(source, R.id.comment_box, "field 'comment_box'");
        target.comment_box = Utils.castView(view, R.id.comment_box, "field 'comment_box'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.et_comment_content, "field 'et_comment_content'");
        target.et_comment_content = Utils.castView(view, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
        // tv_comment is looked up once and used twice: its reference goes into the field, and it
        // also receives the confirmComment listener.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'confirmComment'");
        target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        // The click is forwarded to confirmComment on the same view that was just cast to the
        // field.
        view.setOnClickListener(new ConfirmCommentClickListener(target));
        view = Utils.findRequiredView(source, R.id.btn_comment_middle_line, "field 'btn_comment_middle_line'");
        // No cast is needed, because the field is declared as a plain View.
        target.btn_comment_middle_line = view;
        // btn_apply likewise gets both a field and a listener that calls toApply.
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'toApply'");
        target.btn_apply = Utils.castView(view, R.id.btn_apply, "field 'btn_apply'", TextView.class);
        view.setOnClickListener(new ToApplyClickListener(target));
        // header_action, btn_comment and header_back are bound to methods only, with no field.
        view = Utils.findRequiredView(source, R.id.header_action, "method 'closeRequire'");
        view.setOnClickListener(new CloseRequireViewListener(target));
        // btn_comment opens the box through openComment. CommentSubscriber and
        // CommentListTouchListener close it again by hiding comment_box and showing bottom_menu.
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'openComment'");
        view.setOnClickListener(new OpenCommentClickListener(target));
        // header_back calls goBack through its own listener, separate from the header_action close
        // handler above.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'goBack'");
        view.setOnClickListener(new GoBackViewListener(target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the fields are cleared. Click listeners set in bind stay on the views.
        target.autoSwipeRefreshLayout = null;
        target.commentListView = null;
        target.bottom_menu = null;
        target.comment_box = null;
        target.et_comment_content = null;
        target.tv_comment = null;
        target.btn_comment_middle_line = null;
        target.btn_apply = null;
        // The listener objects keep their own activity reference, and this line does not clear it.
        this.target = null;
    }

    /**
     * Each listener class holds the activity and forwards onClick to one method, ignoring the
     * clicked view.
     */
    private class ConfirmCommentClickListener implements View.OnClickListener {
        private RequireContentActivity target;

        public ConfirmCommentClickListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.confirmComment();
        }
    }

    /**
     * These are inner, not static, classes, so each listener also holds a reference to the binder
     * that created it, besides target. This one forwards btn_apply clicks to toApply.
     */
    private class ToApplyClickListener implements View.OnClickListener {
        private RequireContentActivity target;

        public ToApplyClickListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.toApply();
        }
    }

    /**
     * Forwards header_action clicks to closeRequire.
     */
    private class CloseRequireViewListener implements View.OnClickListener {
        private RequireContentActivity target;

        public CloseRequireViewListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.closeRequire();
        }
    }

    /**
     * Forwards btn_comment clicks to openComment.
     */
    private class OpenCommentClickListener implements View.OnClickListener {
        private RequireContentActivity target;

        public OpenCommentClickListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.openComment();
        }
    }

    /**
     * Forwards header_back clicks to goBack.
     */
    private class GoBackViewListener implements View.OnClickListener {
        private RequireContentActivity target;

        public GoBackViewListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.goBack();
        }
    }
}
