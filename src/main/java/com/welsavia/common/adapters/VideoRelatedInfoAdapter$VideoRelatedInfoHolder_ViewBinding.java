/*
 * Connects the views of a VideoRelatedInfoHolder to its fields and releases them again. The
 * constructor finds each view by id under the row's root, and unbind sets the same six fields back
 * to null. A second call to unbind throws.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;

public class VideoRelatedInfoAdapter$VideoRelatedInfoHolder_ViewBinding<T extends VideoRelatedInfoAdapter.VideoRelatedInfoHolder> implements Unbinder {
    protected T target;

    /**
     * Typed lookups throw when the id is missing or the view has another class. line is fetched
     * untyped, so it only needs to exist.
     */
    @UiThread
    public VideoRelatedInfoAdapter$VideoRelatedInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoRecyclerView.class);
        target.mLayoutMoreInfo = Utils.findRequiredViewAsType(source, R.id.layout_more_info, "field 'mLayoutMoreInfo'", RelativeLayout.class);
        target.mTvVideoInfoName = Utils.findRequiredViewAsType(source, R.id.tv_video_info_name, "field 'mTvVideoInfoName'", TextView.class);
        target.mTvVideoInfoMore = Utils.findRequiredViewAsType(source, R.id.tv_video_info_more, "field 'mTvVideoInfoMore'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this stops the bindings being cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mLayoutMoreInfo = null;
        target.mTvVideoInfoName = null;
        target.mTvVideoInfoMore = null;
        target.mTvCommentCount = null;
        target.line = null;

        this.target = null;
    }
}
