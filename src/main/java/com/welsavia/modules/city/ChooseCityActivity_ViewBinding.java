/*
 * Copies the city list and the letter sidebar of ChooseCityActivity from a source view into the
 * target's fields, throwing if either id is missing or the view has another type. unbind nulls
 * both fields and drops the target.
 */
package com.welsavia.modules.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.LetterListView;

public class ChooseCityActivity_ViewBinding<T extends ChooseCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mChooseCityList = Utils.findRequiredViewAsType(source, R.id.choose_city_list_view, "field 'mChooseCityList'", ListView.class);
    target.mLetterListView = Utils.findRequiredViewAsType(source, R.id.letter_list_view, "field 'mLetterListView'", LetterListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChooseCityList = null;
    target.mLetterListView = null;

    this.target = null;
  }
}
