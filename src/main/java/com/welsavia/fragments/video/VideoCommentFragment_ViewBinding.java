/*
 * Looks up the three required views of VideoCommentFragment's layout (the list, the close icon and
 * the bottom edit box) in the source view and stores them into the fragment's fields. No click
 * handlers are attached, because the fragment sets its own listeners. unbind clears those fields
 * and the target once; a second call throws IllegalStateException.
 */
package com.welsavia.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;

public class VideoCommentFragment_ViewBinding<T extends VideoCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has a different type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", AutoRecyclerView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.mEtCommentBtn = Utils.findRequiredViewAsType(source, R.id.comment_edit_btn, "field 'mEtCommentBtn'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target already cleared by an earlier unbind means the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.closeBtn = null;
    target.mEtCommentBtn = null;

    this.target = null;
  }
}
