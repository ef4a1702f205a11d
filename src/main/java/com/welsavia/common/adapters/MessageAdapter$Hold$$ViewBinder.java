package com.welsavia.common.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class MessageAdapter$Hold$$ViewBinder<T extends com.welsavia.common.adapters.MessageAdapter.Hold>
		implements ButterKnife.ViewBinder<T>
{

	/**
	 * All seven ids must be present in the item layout, the reply section included, even though
	 * getView only ever hides it. iv_image must be a CircleImageView and layout_reply a
	 * LinearLayout, or the cast fails on bind.
	 */
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
		target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
		target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
		view = finder.findRequiredView(source, R.id.tv_message_type, "field 'mTvMessageType'");
		target.mTvMessageType = finder.castView(view, R.id.tv_message_type, "field 'mTvMessageType'");
		view = finder.findRequiredView(source, R.id.tv_message_desc, "field 'mTvMessageDesc'");
		target.mTvMessageDesc = finder.castView(view, R.id.tv_message_desc, "field 'mTvMessageDesc'");
		view = finder.findRequiredView(source, R.id.layout_reply, "field 'mLayoutReply'");
		target.mLayoutReply = finder.castView(view, R.id.layout_reply, "field 'mLayoutReply'");
		view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
		target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
	}

	/**
	 * Clears all seven references so the holder no longer holds the row's views.
	 */
	public void unbind(T target)
	{
		target.mIvImage = null;
		target.mTvName = null;
		target.mTvTime = null;
		target.mTvMessageType = null;
		target.mTvMessageDesc = null;
		target.mLayoutReply = null;
		target.mTvReply = null;
	}
}
