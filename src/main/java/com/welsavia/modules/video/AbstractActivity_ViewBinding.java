/*
 * ButterKnife view binding for AbstractActivity. The constructor finds six TextViews by id in the
 * source view and assigns them to the activity's package-visible fields. unbind nulls those fields
 * and drops its reference to the activity.
 */
package com.welsavia.modules.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AbstractActivity_ViewBinding<T extends AbstractActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AbstractActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in that error.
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
    // A second unbind call throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.abstractActors = null;
    target.abstractName = null;
    target.abstractScores = null;
    target.abstractDirector = null;
    target.abstractPlayCount = null;
    target.abstractPlayContent = null;

    // Cleared last, so the null check above detects any repeat call.
    this.target = null;
  }
}
