package com.welsavia.common.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class LikeListAdapter$Holder$$ViewBinder<T extends com.welsavia.common.adapters.LikeListAdapter.Holder>
		implements ButterKnife.ViewBinder<T>
{

	/**
	 * All four ids must be present in the layout. add_like must be a Button to match the field
	 * type, or the cast fails.
	 */
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.user_avatar, "field 'mIvUserAvatar'");
		target.mIvUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mIvUserAvatar'");
		view = finder.findRequiredView(source, R.id.user_nickname, "field 'mTvUserName'");
		target.mTvUserName = finder.castView(view, R.id.user_nickname, "field 'mTvUserName'");
		view = finder.findRequiredView(source, R.id.user_desc, "field 'mTvUserDesc'");
		target.mTvUserDesc = finder.castView(view, R.id.user_desc, "field 'mTvUserDesc'");
		view = finder.findRequiredView(source, R.id.add_like, "field 'mTvUserLikeBTN'");
		target.mTvUserLikeBTN = finder.castView(view, R.id.add_like, "field 'mTvUserLikeBTN'");
	}

	/**
	 * Clears all four references so the holder no longer holds the row's views.
	 */
	public void unbind(T target)
	{
		target.mIvUserAvatar = null;
		target.mTvUserName = null;
		target.mTvUserDesc = null;
		target.mTvUserLikeBTN = null;
	}
}
