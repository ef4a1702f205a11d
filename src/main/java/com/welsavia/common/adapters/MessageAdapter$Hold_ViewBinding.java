/*
 * Binds the seven child views of one message row into the fields of a MessageAdapter.Hold, then
 * clears them again. The constructor finds each id under source and casts the view to its field's
 * type, so a layout that lacks an id or holds another widget type throws right away. unbind later
 * sets every field it filled back to null and then drops the target, so a binder can be unbound
 * once only.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class MessageAdapter$Hold_ViewBinding<T extends com.welsavia.common.adapters.MessageAdapter.Hold>
		implements Unbinder
{
	/**
	 * Non-null from construction until unbind; null afterwards marks this binder as spent.
	 */
	protected T target;

	public MessageAdapter$Hold_ViewBinding(final T target, View source)
	{
		this.target = target;
		View view;
		// The quoted field name is used only in the exception text when the id is absent under
		// source.
		view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
		target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", CircleImageView.class);
		view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
		target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_message_type, "field 'mTvMessageType'");
		target.mTvMessageType = Utils.castView(view, R.id.tv_message_type, "field 'mTvMessageType'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_message_desc, "field 'mTvMessageDesc'");
		target.mTvMessageDesc = Utils.castView(view, R.id.tv_message_desc, "field 'mTvMessageDesc'", TextView.class);
		view = Utils.findRequiredView(source, R.id.layout_reply, "field 'mLayoutReply'");
		target.mLayoutReply = Utils.castView(view, R.id.layout_reply, "field 'mLayoutReply'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
		target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", TextView.class);
	}

	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mIvImage = null;
		target.mTvName = null;
		target.mTvTime = null;
		target.mTvMessageType = null;
		target.mTvMessageDesc = null;
		target.mLayoutReply = null;
		target.mTvReply = null;
		this.target = null;
	}
}
