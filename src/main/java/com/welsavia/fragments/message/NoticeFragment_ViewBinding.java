/*
 * Fills NoticeFragment's six bound fields, three row layouts and their three background layouts,
 * by id from a view tree, checking each against its declared layout class. The required-view
 * lookups fail when an id is missing. unbind nulls all six fields and drops the target reference.
 */
package com.welsavia.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class NoticeFragment_ViewBinding<T extends NoticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", RelativeLayout.class);
    target.mCommentCircle = Utils.findRequiredViewAsType(source, R.id.layout_comment_notice_bg, "field 'mCommentCircle'", LinearLayout.class);
    target.mLayoutSystem = Utils.findRequiredViewAsType(source, R.id.layout_system, "field 'mLayoutSystem'", RelativeLayout.class);
    target.mSystemCircle = Utils.findRequiredViewAsType(source, R.id.layout_system_notice_bg, "field 'mSystemCircle'", LinearLayout.class);
    target.mLayoutFocus = Utils.findRequiredViewAsType(source, R.id.layout_focus, "field 'mLayoutFocus'", RelativeLayout.class);
    target.mFocusCircle = Utils.findRequiredViewAsType(source, R.id.layout_focus_bg, "field 'mFocusCircle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is cleared here, so calling unbind again throws instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutComment = null;
    target.mCommentCircle = null;
    target.mLayoutSystem = null;
    target.mSystemCircle = null;
    target.mLayoutFocus = null;
    target.mFocusCircle = null;
  }
}
