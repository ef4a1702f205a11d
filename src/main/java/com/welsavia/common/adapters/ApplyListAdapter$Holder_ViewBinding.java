/*
 * Links one ApplyListAdapter row's views to its Holder. The constructor looks up each id in the
 * row view and assigns the typed view to the matching field, and unbind later nulls those same
 * twelve fields. A binding is made for a single Holder and can be unbound once.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

/**
 * Binds each Holder field to its view by id. findRequiredView throws if the inflated layout lacks
 * the id, and the message names the field. Every field bound here must also be cleared in unbind.
 */
public class ApplyListAdapter$Holder_ViewBinding<T extends ApplyListAdapter.Holder> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to tell that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * source is the row view the ids are searched under, and target receives the results.
   */
  public ApplyListAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    // One local is reused for each lookup; it only carries a view from findRequiredView to
    // castView.
    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    // castView also checks the type: a view under this id that is not a CircleImageView fails
    // here, with the field named in the message.
    target.user_avatar = Utils.castView(view, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = Utils.castView(view, R.id.user_nickname, "field 'user_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_city, "field 'user_city'");
    target.user_city = Utils.castView(view, R.id.user_city, "field 'user_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_date_label, "field 'apply_date_label'");
    target.apply_date_label = Utils.castView(view, R.id.apply_date_label, "field 'apply_date_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_date, "field 'apply_date'");
    target.apply_date = Utils.castView(view, R.id.apply_date, "field 'apply_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_mobile, "field 'user_mobile'");
    target.user_mobile = Utils.castView(view, R.id.user_mobile, "field 'user_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_works_total, "field 'user_works_total'");
    target.user_works_total = Utils.castView(view, R.id.user_works_total, "field 'user_works_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.already_apply, "field 'already_apply'");
    target.already_apply = Utils.castView(view, R.id.already_apply, "field 'already_apply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio_btn, "field 'radio_btn'");
    target.radio_btn = Utils.castView(view, R.id.radio_btn, "field 'radio_btn'", RadioButton.class);
    // The three work thumbnails have separate ids, so a row layout must declare all three even if
    // a user has fewer works.
    view = Utils.findRequiredView(source, R.id.user_work1, "field 'user_work1'");
    target.user_work1 = Utils.castView(view, R.id.user_work1, "field 'user_work1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_work2, "field 'user_work2'");
    target.user_work2 = Utils.castView(view, R.id.user_work2, "field 'user_work2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_work3, "field 'user_work3'");
    target.user_work3 = Utils.castView(view, R.id.user_work3, "field 'user_work3'", ImageView.class);
  }

  /**
   * Nulls every bound field, so the Holder no longer refers to the row's views after unbinding.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind reaches here with target already null and throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.user_avatar = null;
    target.user_nickname = null;
    target.user_city = null;
    target.apply_date_label = null;
    target.apply_date = null;
    target.user_mobile = null;
    target.user_works_total = null;
    target.already_apply = null;
    target.radio_btn = null;
    target.user_work1 = null;
    target.user_work2 = null;
    target.user_work3 = null;
    // Clearing the reference also releases the Holder, and makes a repeated unbind fail at the
    // check above.
    this.target = null;
  }
}
