/*
 * ButterKnife binding for AgentWebFragment: the constructor looks up the required view with id
 * webView and assigns it to the target's field. unbind() clears that field and drops the target,
 * so a second unbind() throws IllegalStateException.
 */
package com.welsavia.fragments.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AgentWebFragment_ViewBinding<T extends AgentWebFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AgentWebFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
