/*
 * ButterKnife view binding for FastVideoActivity. The constructor assigns four layout fields and
 * three text views, and wires those three text views plus the close button to the activity's
 * methods with DebouncingOnClickListener, which drops a click that arrives too soon after another.
 * Each clickable view is also kept in its own field because unbind must remove its listener, and
 * the close button has no field in the activity. unbind nulls the activity fields, detaches the
 * listeners and drops the target.
 */
package com.welsavia.modules.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class FastVideoActivity_ViewBinding<T extends FastVideoActivity> implements Unbinder {
  protected T target;
  /**
   * Kept only so unbind can detach its click listener.
   */
  private View tencentView;
  private View iqiyiView;
  private View youkuView;
  private View closeView;

  @UiThread
  public FastVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a field and a click listener.
    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", AutoListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    // episodeLayout is a plain View, so it is looked up without a type cast.
    target.episodeLayout = Utils.findRequiredView(source, R.id.video_episode_layout, "field 'episodeLayout'");
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_content_layout, "field 'videoLayout'", RecyclerView.class);
    // The description names both the field and the method, and appears in the error thrown if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tencent_txt, "field 'tencentTxt' and method 'tencentBtn'");
    // castView checks that the view found is a TextView before it is assigned.
    target.tencentTxt = Utils.castView(view, R.id.tencent_txt, "field 'tencentTxt'", TextView.class);
    tencentView = view;
    // target is final so these anonymous listeners can call back into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tencentBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iqiyi_txt, "field 'iqiyiTxt' and method 'iqiyiBtn'");
    target.iqiyiTxt = Utils.castView(view, R.id.iqiyi_txt, "field 'iqiyiTxt'", TextView.class);
    iqiyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iqiyiBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.youku_txt, "field 'youkuTxt' and method 'youkuBtn'");
    target.youkuTxt = Utils.castView(view, R.id.youku_txt, "field 'youkuTxt'", TextView.class);
    youkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.youkuBtn();
      }
    });
    // The close button is bound only to closeBtn and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeBtn'");
    closeView = view;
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
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.refreshLayout = null;
    target.episodeLayout = null;
    target.videoLayout = null;
    target.tencentTxt = null;
    target.iqiyiTxt = null;
    target.youkuTxt = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listener classes.
    tencentView.setOnClickListener(null);
    tencentView = null;
    iqiyiView.setOnClickListener(null);
    iqiyiView = null;
    youkuView.setOnClickListener(null);
    youkuView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Cleared last, so the null check above detects any repeat call.
    this.target = null;
  }
}
