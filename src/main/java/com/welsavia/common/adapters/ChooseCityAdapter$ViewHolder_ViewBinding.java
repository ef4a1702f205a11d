/*
 * Looks up the letter header container, the header text and the city name of a city row and stores
 * them on the holder, then clears them on unbind. The header container is bound as a plain View
 * through Utils.findRequiredView, with no type check. A second unbind throws because the target is
 * already null.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ChooseCityAdapter$ViewHolder_ViewBinding<T extends ChooseCityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title_layout = Utils.findRequiredView(source, R.id.all_city_layout, "field 'title_layout'");
    target.title = Utils.findRequiredViewAsType(source, R.id.all_city_header, "field 'title'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.all_city_content, "field 'city'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_layout = null;
    target.title = null;
    target.city = null;

    this.target = null;
  }
}
