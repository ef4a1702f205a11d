/*
 * Looks up the title, image and time views of a recommendation row by id and stores them in a
 * PreRecommendAdapter.ViewHolder, a plain holder object kept in the row's tag. unbind() nulls the
 * three fields and then target, so calling it a second time throws IllegalStateException.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PreRecommendAdapter$ViewHolder_ViewBinding<T extends PreRecommendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PreRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks the view's class too and fails if the id is absent from source.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.movie_recommend_title, "field 'mTitle'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.movie_recommend_img, "field 'mImage'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.movie_recommend_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTitle = null;
    target.mImage = null;
    target.mTime = null;

    this.target = null;
  }
}
