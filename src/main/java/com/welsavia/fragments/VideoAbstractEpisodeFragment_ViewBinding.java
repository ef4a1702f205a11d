/*
 * Binds the video abstract/episode fragment's views for ButterKnife: the constructor looks up
 * three required views in source, stores two as TextView fields on the target, and routes clicks
 * on all three to target methods. The view references are kept so unbind can detach the listeners
 * later. unbind must run at most once per binding, because a second call throws.
 */
package com.welsavia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class VideoAbstractEpisodeFragment_ViewBinding<T extends VideoAbstractEpisodeFragment> implements Unbinder {
  protected T target;

  private View episodeTxtView;

  private View abstractTxtView;

  private View closeBtnView;

  @UiThread
  public VideoAbstractEpisodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description is
    // what that error names; the same view feeds both the field and the click method.
    view = Utils.findRequiredView(source, R.id.video_episode_txt, "field 'episodeTxt' and method 'episodeTxtClick'");
    target.episodeTxt = Utils.castView(view, R.id.video_episode_txt, "field 'episodeTxt'", TextView.class);
    episodeTxtView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the target
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.episodeTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_abstract_txt, "field 'abstractTxt' and method 'abstractTxtClick'");
    target.abstractTxt = Utils.castView(view, R.id.video_abstract_txt, "field 'abstractTxt'", TextView.class);
    abstractTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.abstractTxtClick();
      }
    });
    // The close button has only a click binding, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; failing here keeps a second call from touching the
    // already cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.episodeTxt = null;
    target.abstractTxt = null;

    episodeTxtView.setOnClickListener(null);
    episodeTxtView = null;
    abstractTxtView.setOnClickListener(null);
    abstractTxtView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;

    this.target = null;
  }
}
