/*
 * Binds TextDetailActivity's header back and title views and its description input into the
 * activity's fields; unbind clears them and the target.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class TextDetailActivity_ViewBinding<T extends TextDetailActivity> implements Unbinder {
  protected T target;
  public TextDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_text_products_desc, "field 'mEtTextDesc'");
    // The description field must exist as an EditText under this id, or binding throws naming
    // mEtTextDesc.
    target.mEtTextDesc = (EditText) Utils.castView(view, R.id.et_text_products_desc, "field 'mEtTextDesc'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Repeating unbind throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mEtTextDesc = null;
    this.target = null;
  }
}
