/*
 * Attaches a user row's avatar, nickname, description and add_like button to its holder, and
 * detaches them on unbind so the holder keeps no references to the row's views.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class LikeListAdapter$Holder_ViewBinding<T extends com.welsavia.common.adapters.LikeListAdapter.Holder>
		implements Unbinder
{
	protected T target;

	public LikeListAdapter$Holder_ViewBinding(final T target, View source)
	{
		this.target = target;
		View view;
		// Every lookup must succeed, and add_like must be a Button rather than just a TextView, or
		// castView throws.
		view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mIvUserAvatar'");
		target.mIvUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mIvUserAvatar'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.user_nickname, "field 'mTvUserName'");
		target.mTvUserName = Utils.castView(view, R.id.user_nickname, "field 'mTvUserName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.user_desc, "field 'mTvUserDesc'");
		target.mTvUserDesc = Utils.castView(view, R.id.user_desc, "field 'mTvUserDesc'", TextView.class);
		view = Utils.findRequiredView(source, R.id.add_like, "field 'mTvUserLikeBTN'");
		target.mTvUserLikeBTN = Utils.castView(view, R.id.add_like, "field 'mTvUserLikeBTN'", Button.class);
	}

	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The four fields are nulled before target, so the holder stops referring to these views;
		// a later unbind then sees null and throws.
		target.mIvUserAvatar = null;
		target.mTvUserName = null;
		target.mTvUserDesc = null;
		target.mTvUserLikeBTN = null;
		this.target = null;
	}
}
