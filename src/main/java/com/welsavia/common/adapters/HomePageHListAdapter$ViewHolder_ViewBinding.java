/*
 * Looks up the four child views of one tribe row by id inside a given root view and stores them
 * into the row holder's fields, then sets those fields back to null on unbind. The constructor
 * fills the fields and remembers the holder, and unbind clears them and forgets it, so the two run
 * in that order and unbind runs at most once.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomePageHListAdapter$ViewHolder_ViewBinding<T extends HomePageHListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields were filled; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public HomePageHListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    // Looked up without a type argument because the holder field is declared as a plain View.
    target.mRoundLayout = Utils.findRequiredView(source, R.id.item_tribe_layout, "field 'mRoundLayout'");
    target.mRoundImg = Utils.findRequiredViewAsType(source, R.id.item_tribe_img, "field 'mRoundImg'", RoundedImageView.class);
    target.mTribeTitle = Utils.findRequiredViewAsType(source, R.id.item_tribe_title, "field 'mTribeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLayout = null;
    target.mRoundLayout = null;
    target.mRoundImg = null;
    target.mTribeTitle = null;

    this.target = null;
  }
}
