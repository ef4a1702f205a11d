/*
 * Binds the twelve views of a ReplayAdapter.CommentHolder by resource id when constructed,
 * covering the avatar and level badge through the name, time, message, reply, delete, like and
 * reply-count views. Every lookup is required, so a row layout that lacks any of these ids fails
 * at construction. unbind nulls every field and then the target, so it may run once; a second call
 * throws IllegalStateException.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ReplayAdapter$CommentHolder_ViewBinding<T extends ReplayAdapter.CommentHolder> implements
		Unbinder {
	/**
	 * Set for the binding's lifetime; null marks the bindings as released.
	 */
	protected T target;

	@UiThread
	public ReplayAdapter$CommentHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar,
				"field 'mIvImage'", ImageView.class);
		target.mIvGrade = Utils.findRequiredViewAsType(source, R.id.iv_user_grade,
				"field 'mIvGrade'", ImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'",
				TextView.class);
		target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'",
				TextView.class);
		target.mTvMessageDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_desc,
				"field 'mTvMessageDesc'", TextView.class);
		target.mReply = Utils
				.findRequiredViewAsType(source, R.id.tv_reply, "field 'mReply'", TextView.class);
		target.mDelete = Utils
				.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDelete'", TextView.class);
		target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_comment_img, "field 'likeImg'",
				ImageView.class);
		target.likeTxt = Utils.findRequiredViewAsType(source, R.id.like_comment_txt, "field 'likeTxt'",
				TextView.class);
		target.replayCount = Utils.findRequiredViewAsType(source, R.id.replay_count, "field 'replayCount'",
				TextView.class);
		// The two layout containers are bound as plain View with no class check; the adapter only
		// attaches click listeners to them.
		target.replayLayout = Utils.findRequiredView(source, R.id.replay_item_layout, "field 'replayLayout'");
		target.likeLayout = Utils.findRequiredView(source, R.id.like_comment_layout, "field 'likeLayout'");
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind after the target has been dropped.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvImage = null;
		target.mIvGrade = null;
		target.mTvName = null;
		target.mTvTime = null;
		target.mTvMessageDesc = null;
		target.mReply = null;
		target.mDelete = null;
		target.likeImg = null;
		target.likeTxt = null;
		target.replayCount = null;
		target.replayLayout = null;
		target.likeLayout = null;

		this.target = null;
	}
}
