/*
 * Butter Knife binding for UserCommentMessageFragment. The constructor looks up six views by id in
 * the inflated layout and assigns them to the fragment's fields. unbind sets those same fields to
 * null and may be called only once per binding.
 */
package com.welsavia.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class UserCommentMessageFragment_ViewBinding<T extends UserCommentMessageFragment> implements Unbinder {
    /**
     * Fragment whose fields were filled in; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public UserCommentMessageFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the quoted field if the id is absent from source,
        // and the typed lookups also check the view's class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
        target.mParentLayout = Utils.findRequiredView(source, R.id.comment_img_layout, "field 'mParentLayout'");
        target.commentEditext = Utils.findRequiredViewAsType(source, R.id.comment_ed_txt, "field 'commentEditext'", EditText.class);
        target.mNoneCommentContent = Utils.findRequiredView(source, R.id.none_comment_content, "field 'mNoneCommentContent'");
        target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mParentLayout = null;
        target.commentEditext = null;
        target.mNoneCommentContent = null;
        target.mCommentLayout = null;
        this.target = null;
    }
}
