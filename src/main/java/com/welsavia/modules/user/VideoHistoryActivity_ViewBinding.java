/*
 * Connects VideoHistoryActivity's annotated fields to views under source, looked up by id, and
 * wires three click targets through debouncing listeners to deleteAllClick, deleteClick and
 * goVideo. It implements ButterKnife's Unbinder, and unbind undoes every binding and detaches
 * every listener.
 */
package com.welsavia.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class VideoHistoryActivity_ViewBinding<T extends com.welsavia.modules.user.VideoHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; the go-video button
   * has no field in the activity.
   */
  private View selectedAllView;

  private View deleteView;

  private View goVideoView;

  @UiThread
  public VideoHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", AutoListView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.deleteLayout = Utils.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout'");
    view = Utils.findRequiredView(source, R.id.selected_all_txt, "field 'selectedAllTxt' and method 'deleteAllClick'");
    target.selectedAllTxt = Utils.castView(view, R.id.selected_all_txt, "field 'selectedAllTxt'", TextView.class);
    selectedAllView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt' and method 'deleteClick'");
    target.deleteTxt = Utils.castView(view, R.id.delete_txt, "field 'deleteTxt'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteClick();
      }
    });
    target.emptyLayout = Utils.findRequiredView(source, R.id.history_empty_layout, "field 'emptyLayout'");
    target.historyLayout = Utils.findRequiredView(source, R.id.video_history_layout, "field 'historyLayout'");
    view = Utils.findRequiredView(source, R.id.history_go_video_btn, "method 'goVideo'");
    goVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goVideo();
      }
    });
  }

  /**
   * Only one call is allowed, because target is nulled at the end and a second call throws
   * IllegalStateException. Clearing the fields lets the activity's null checks in its network
   * callbacks see that the views are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.listView = null;
    target.line = null;
    target.deleteLayout = null;
    target.selectedAllTxt = null;
    target.deleteTxt = null;
    target.emptyLayout = null;
    target.historyLayout = null;

    selectedAllView.setOnClickListener(null);
    selectedAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    goVideoView.setOnClickListener(null);
    goVideoView = null;

    this.target = null;
  }
}
