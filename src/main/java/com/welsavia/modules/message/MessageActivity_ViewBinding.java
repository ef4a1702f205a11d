package com.welsavia.modules.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/*
  描述 ：消息中心
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSystemLayout = Utils.findRequiredViewAsType(source, R.id.msg_system_layout, "field 'mSystemLayout'", LinearLayout.class);
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.msg_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
        target.mSystemBtn = Utils.findRequiredViewAsType(source, R.id.msg_system_btn, "field 'mSystemBtn'", TextView.class);
        target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.msg_comment_btn, "field 'mCommentBtn'", TextView.class);
        target.mSystemTxt = Utils.findRequiredViewAsType(source, R.id.msg_system_txt, "field 'mSystemTxt'", TextView.class);
        target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.msg_comment_txt, "field 'mCommentTxt'", TextView.class);
        target.mPraiseTxt = Utils.findRequiredViewAsType(source, R.id.msg_praise_txt, "field 'mPraiseTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSystemLayout = null;
        target.mCommentLayout = null;
        target.mSystemBtn = null;
        target.mCommentBtn = null;
        target.mSystemTxt = null;
        target.mCommentTxt = null;
        target.mPraiseTxt = null;

        this.target = null;
    }
}
