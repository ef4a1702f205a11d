package com.welsavia.modules.signIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SignTaskDetailActivity_ViewBinding<T extends SignTaskDetailActivity> implements Unbinder {
  protected T target;

  private View finishBtnClickView;

  @UiThread
  public SignTaskDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.sign_detail_title, "field 'title'", TextView.class);
    target.finishTxt = Utils.findRequiredViewAsType(source, R.id.sign_detail_finish_txt, "field 'finishTxt'", TextView.class);
    target.moneyTxt = Utils.findRequiredViewAsType(source, R.id.signin_detail_money, "field 'moneyTxt'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.sign_detail_content, "field 'content'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.sign_detail_attention, "field 'attention'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.sign_detail_img, "field 'img'", ImageView.class);
    // The button is looked up once as a plain View. castView checks that it is a Button before
    // assigning the field, while the uncast view carries the debounced listener.
    View finishView = Utils.findRequiredView(source, R.id.sign_detail_finish_btn, "field 'finishBtn' and method 'toDo'");
    target.finishBtn = Utils.castView(finishView, R.id.sign_detail_finish_btn, "field 'finishBtn'", Button.class);
    finishBtnClickView = finishView;
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of the first call, so a repeat call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.finishTxt = null;
    target.moneyTxt = null;
    target.content = null;
    target.attention = null;
    target.img = null;
    target.finishBtn = null;

    finishBtnClickView.setOnClickListener(null);
    finishBtnClickView = null;

    this.target = null;
  }
}
