/*
 * Binds the fragment's two @BindView fields: the constructor looks up the WebView and the
 * ProgressBar in the inflated layout and assigns them, throwing if either is missing or has the
 * wrong type, and unbind sets both back to null.
 */
package com.welsavia.fragments.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
