/*
 * ButterKnife binding for BannerPreviewActivity. The constructor finds the WebView in source and
 * assigns it to the target's field. unbind clears that field and drops the target, so a second
 * unbind throws.
 */
package com.welsavia.modules.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class BannerPreviewActivity_ViewBinding<T extends BannerPreviewActivity> implements Unbinder {

  protected T target;

  @UiThread
  public BannerPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Throws when the id is not found or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.service_agreement_webView, "field 'webView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
