/*
 * Connects RelatedFragment to its inflated view by finding the required list view and close button
 * in the source view. The list is stored into the fragment's mRecyclerView, and clicks on the
 * close button are routed to closeBtn through a debouncing listener. unbind reverses this once by
 * clearing the field, the click listener and both references; a second call throws
 * IllegalStateException.
 */
package com.welsavia.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;

public class RelatedFragment_ViewBinding<T extends RelatedFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it attached.
   */
  private View closeButton;

  @UiThread
  public RelatedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", AutoRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeBtn'");
    closeButton = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // calls closeBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target already cleared by an earlier unbind means the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    closeButton.setOnClickListener(null);
    closeButton = null;

    this.target = null;
  }
}
