package com.welsavia.modules.require.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds the annotated fields and click methods by view id. findRequiredView throws if an id is
 * missing from the inflated layout.
 */
public class RequireContentActivity$$ViewBinder<T extends RequireContentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'autoSwipeRefreshLayout'");
        target.autoSwipeRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'autoSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.listView, "field 'commentListView'");
        target.commentListView = finder.castView(view, R.id.listView, "field 'commentListView'");
        view = finder.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
        target.bottom_menu = finder.castView(view, R.id.bottom_menu, "field 'bottom_menu'");
        view = finder.findRequiredView(source, R.id.comment_box, "field 'comment_box'");
        target.comment_box = finder.castView(view, R.id.comment_box, "field 'comment_box'");
        view = finder.findRequiredView(source, R.id.et_comment_content, "field 'et_comment_content'");
        target.et_comment_content = finder.castView(view, R.id.et_comment_content, "field 'et_comment_content'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'confirmComment'");
        target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
        // The click is forwarded to confirmComment on the same view that was just cast to the
        // field.
        view.setOnClickListener(new ConfirmCommentClickListener(target));
        view = finder.findRequiredView(source, R.id.btn_comment_middle_line, "field 'btn_comment_middle_line'");
        // No cast is needed, because the field is declared as a plain View.
        target.btn_comment_middle_line = view;
        view = finder.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'toApply'");
        target.btn_apply = finder.castView(view, R.id.btn_apply, "field 'btn_apply'");
        view.setOnClickListener(new ToApplyClickListener(target));
        // header_action, btn_comment and header_back are bound to methods only, with no field.
        view = finder.findRequiredView(source, R.id.header_action, "method 'closeRequire'");
        view.setOnClickListener(new CloseRequireViewListener(target));
        view = finder.findRequiredView(source, R.id.btn_comment, "method 'openComment'");
        view.setOnClickListener(new OpenCommentClickListener(target));
        view = finder.findRequiredView(source, R.id.header_back, "method 'goBack'");
        view.setOnClickListener(new GoBackViewListener(target));
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. Click listeners set in bind stay on the views.
        target.autoSwipeRefreshLayout = null;
        target.commentListView = null;
        target.bottom_menu = null;
        target.comment_box = null;
        target.et_comment_content = null;
        target.tv_comment = null;
        target.btn_comment_middle_line = null;
        target.btn_apply = null;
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

    private class ToApplyClickListener implements View.OnClickListener {
        private RequireContentActivity target;

        public ToApplyClickListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.toApply();
        }
    }

    private class CloseRequireViewListener implements View.OnClickListener {
        private RequireContentActivity target;

        public CloseRequireViewListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.closeRequire();
        }
    }

    private class OpenCommentClickListener implements View.OnClickListener {
        private RequireContentActivity target;

        public OpenCommentClickListener(RequireContentActivity target) {
            this.target = target;
        }

        public void onClick(View p0) {
            target.openComment();
        }
    }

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
