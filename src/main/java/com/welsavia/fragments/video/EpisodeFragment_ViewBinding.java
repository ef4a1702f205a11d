/*
 * Binds the episode grid and the three platform tab TextViews. Each tab's click is routed through
 * a DebouncingOnClickListener to the matching fragment method. The tab views are also kept in this
 * binder's own fields so that unbind can detach their listeners before dropping the target.
 */
package com.welsavia.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class EpisodeFragment_ViewBinding<T extends EpisodeFragment> implements Unbinder {
  protected T target;

  private View tencentTxtView;

  private View iqiyiTxtView;

  private View youkuTxtView;

  @UiThread
  public EpisodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local is reused for each tab, because a tab must be held both as the click source
    // and as the typed field.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_fast_count_grid, "field 'recyclerView'", RecyclerView.class);
    // The description names both the field and the click method, so a missing id reports both
    // users of it.
    view = Utils.findRequiredView(source, R.id.tencent_txt, "field 'tencentTxt' and method 'tencentTxtClick'");
    target.tencentTxt = Utils.castView(view, R.id.tencent_txt, "field 'tencentTxt'", TextView.class);
    tencentTxtView = view;
    // Butter Knife's debouncing listener drops a further click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can call back into the fragment; that capture
        // is why unbind clears the listeners.
        target.tencentTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iqiyi_txt, "field 'iqiyiTxt' and method 'iqiyiTxtClick'");
    target.iqiyiTxt = Utils.castView(view, R.id.iqiyi_txt, "field 'iqiyiTxt'", TextView.class);
    iqiyiTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iqiyiTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.youku_txt, "field 'youkuTxt' and method 'youkuTxtClick'");
    target.youkuTxt = Utils.castView(view, R.id.youku_txt, "field 'youkuTxt'", TextView.class);
    youkuTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.youkuTxtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tencentTxt = null;
    target.iqiyiTxt = null;
    target.youkuTxt = null;

    // Removing the listeners releases the fragment that each anonymous listener holds, and the
    // views are then dropped.
    tencentTxtView.setOnClickListener(null);
    tencentTxtView = null;
    iqiyiTxtView.setOnClickListener(null);
    iqiyiTxtView = null;
    youkuTxtView.setOnClickListener(null);
    youkuTxtView = null;

    this.target = null;
  }
}
