/*
 * Connects AboutUSActivity's two view fields and six clickable views to a root view, and reverses
 * the connection in unbind. Each click goes through a debounced listener that calls the activity's
 * @OnClick method or methods. The WeChat and Weibo ids each have two annotated methods, and one
 * listener calls both of them in turn. unbind nulls the fields, removes every listener and marks
 * the binding as cleared.
 */
package com.welsavia.modules.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AboutUSActivity_ViewBinding<T extends AboutUSActivity> implements Unbinder {
  protected T target;

  /**
   * The six clickable views are kept only so that unbind can detach their listeners.
   */
  private View goScoreView;

  private View websiteView;

  private View weChatView;

  private View weiboView;

  private View versionView;

  private View headerBackView;

  @UiThread
  public AboutUSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.my_settings_about_version, "field 'mTvVersion'", TextView.class);
    // parentView is a plain View, so the untyped required lookup is enough.
    target.parentView = Utils.findRequiredView(source, R.id.about_us_layout, "field 'parentView'");
    view = Utils.findRequiredView(source, R.id.tv_go_score, "method 'goScore'");
    goScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.official_website_layout, "method 'goWebSite'");
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWebSite();
      }
    });
    // Two methods are annotated with this id, so one listener calls goWeChat and then
    // showWeChatImg; the quoted text names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.official_weChat_layout, "method 'goWeChat' and method 'showWeChatImg'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWeChat();
        target.showWeChatImg();
      }
    });
    // Same pairing as above: goWebo runs first, then showWeiboImg.
    view = Utils.findRequiredView(source, R.id.official_weibo_layout, "method 'goWebo' and method 'showWeiboImg'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWebo();
        target.showWeiboImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.version_layout, "method 'showVersion'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws rather than touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVersion = null;
    target.parentView = null;

    // The listeners are removed before the references are dropped, so a view that outlives the
    // activity no longer calls back into it.
    goScoreView.setOnClickListener(null);
    goScoreView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
