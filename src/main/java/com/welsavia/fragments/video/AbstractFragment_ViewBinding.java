/*
 * Binds the synopsis fragment's six TextView fields. The constructor looks each one up by id in
 * the inflated source view and assigns it directly to the target's package-visible field. unbind
 * nulls those fields and then drops the target, so the binder can be used only once.
 */
package com.welsavia.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AbstractFragment_ViewBinding<T extends AbstractFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AbstractFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view is not a TextView; the quoted description
    // names the field in that error.
    target.abstractActors = Utils.findRequiredViewAsType(source, R.id.abstract_actors, "field 'abstractActors'", TextView.class);
    target.abstractName = Utils.findRequiredViewAsType(source, R.id.abstract_name, "field 'abstractName'", TextView.class);
    target.abstractScores = Utils.findRequiredViewAsType(source, R.id.abstract_scores, "field 'abstractScores'", TextView.class);
    target.abstractDirector = Utils.findRequiredViewAsType(source, R.id.abstract_director, "field 'abstractDirector'", TextView.class);
    target.abstractPlayCount = Utils.findRequiredViewAsType(source, R.id.abstract_play_count, "field 'abstractPlayCount'", TextView.class);
    target.abstractPlayContent = Utils.findRequiredViewAsType(source, R.id.abstract_play_content, "field 'abstractPlayContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call lands here and throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.abstractActors = null;
    target.abstractName = null;
    target.abstractScores = null;
    target.abstractDirector = null;
    target.abstractPlayCount = null;
    target.abstractPlayContent = null;

    this.target = null;
  }
}
