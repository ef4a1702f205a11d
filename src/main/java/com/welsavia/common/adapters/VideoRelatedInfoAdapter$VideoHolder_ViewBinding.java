/*
 * Fills the view fields of a VideoHolder from its inflated row layout and clears them again. The
 * constructor looks up each field's view by id inside the given root, and unbind later nulls the
 * same fields. unbind may therefore be called only once after construction.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class VideoRelatedInfoAdapter$VideoHolder_ViewBinding<T extends VideoRelatedInfoAdapter.VideoHolder> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. Each typed lookup throws if its id is absent under source or the
     * view is not of the requested class, and the description string names the field in that
     * error.
     */
    @UiThread
    public VideoRelatedInfoAdapter$VideoHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
        target.mTvVideoScore = Utils.findRequiredViewAsType(source, R.id.tv_video_score, "field 'mTvVideoScore'", TextView.class);
        target.mTvVideoInfo = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'mTvVideoInfo'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        target.mVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'mVideoType'", TextView.class);
        target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
        target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
        // btn_layout and the two layouts at the end are fetched as plain View, so they only have
        // to exist, with no class check.
        target.mBtnLayout = Utils.findRequiredView(source, R.id.btn_layout, "field 'mBtnLayout'");
        target.mBtnGoTribe = Utils.findRequiredViewAsType(source, R.id.go_tribe_btn, "field 'mBtnGoTribe'", Button.class);
        target.mBtnLookAll = Utils.findRequiredViewAsType(source, R.id.look_all_btn, "field 'mBtnLookAll'", Button.class);
        target.mScoreLayout = Utils.findRequiredView(source, R.id.id_scores_layout, "field 'mScoreLayout'");
        target.typeLayout = Utils.findRequiredView(source, R.id.video_type_layout, "field 'typeLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field is nulled so the holder keeps no references to its row's views after
        // unbinding.
        target.mTvVideoName = null;
        target.mTvVideoScore = null;
        target.mTvVideoInfo = null;
        target.mTvCommentCount = null;
        target.mVideoType = null;
        target.mTvVideoTitle = null;
        target.mTvPraise = null;
        target.mBtnLayout = null;
        target.mBtnGoTribe = null;
        target.mBtnLookAll = null;
        target.mScoreLayout = null;
        target.typeLayout = null;

        this.target = null;
    }
}
