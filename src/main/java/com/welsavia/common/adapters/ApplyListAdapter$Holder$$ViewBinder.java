package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds each Holder field to its view by id. findRequiredView throws if the inflated layout lacks
 * the id, and the message names the field. Every field bound here must also be cleared in unbind.
 */
public class ApplyListAdapter$Holder$$ViewBinder<T extends ApplyListAdapter.Holder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
    view = finder.findRequiredView(source, R.id.user_city, "field 'user_city'");
    target.user_city = finder.castView(view, R.id.user_city, "field 'user_city'");
    view = finder.findRequiredView(source, R.id.apply_date_label, "field 'apply_date_label'");
    target.apply_date_label = finder.castView(view, R.id.apply_date_label, "field 'apply_date_label'");
    view = finder.findRequiredView(source, R.id.apply_date, "field 'apply_date'");
    target.apply_date = finder.castView(view, R.id.apply_date, "field 'apply_date'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'user_mobile'");
    target.user_mobile = finder.castView(view, R.id.user_mobile, "field 'user_mobile'");
    view = finder.findRequiredView(source, R.id.user_works_total, "field 'user_works_total'");
    target.user_works_total = finder.castView(view, R.id.user_works_total, "field 'user_works_total'");
    view = finder.findRequiredView(source, R.id.already_apply, "field 'already_apply'");
    target.already_apply = finder.castView(view, R.id.already_apply, "field 'already_apply'");
    view = finder.findRequiredView(source, R.id.radio_btn, "field 'radio_btn'");
    target.radio_btn = finder.castView(view, R.id.radio_btn, "field 'radio_btn'");
    view = finder.findRequiredView(source, R.id.user_work1, "field 'user_work1'");
    target.user_work1 = finder.castView(view, R.id.user_work1, "field 'user_work1'");
    view = finder.findRequiredView(source, R.id.user_work2, "field 'user_work2'");
    target.user_work2 = finder.castView(view, R.id.user_work2, "field 'user_work2'");
    view = finder.findRequiredView(source, R.id.user_work3, "field 'user_work3'");
    target.user_work3 = finder.castView(view, R.id.user_work3, "field 'user_work3'");
  }

  /**
   * Nulls every bound field, so the Holder no longer refers to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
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
  }
}
