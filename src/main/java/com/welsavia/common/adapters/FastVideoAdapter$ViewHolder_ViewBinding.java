/*
 * Connects a FastVideoAdapter.ViewHolder to the views inside one inflated row. The constructor
 * looks up ten views by id in the given source view and stores them in the holder's fields. unbind
 * later clears them again.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.welsavia.R;

public class FastVideoAdapter$ViewHolder_ViewBinding<T extends FastVideoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FastVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent from the source view, and the
    // quoted field text is used in that error message. It also casts the found view to the given
    // class.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_fast_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_fast_title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.item_fast_video_type, "field 'type'", TextView.class);
    target.actor = Utils.findRequiredViewAsType(source, R.id.item_fast_actor, "field 'actor'", TextView.class);
    target.playImg = Utils.findRequiredViewAsType(source, R.id.item_fast_play, "field 'playImg'", TextView.class);
    target.fastAll = Utils.findRequiredViewAsType(source, R.id.item_fast_all, "field 'fastAll'", TextView.class);
    target.types = Utils.findRequiredViewAsType(source, R.id.news_types, "field 'types'", FlowLayout.class);
    // findRequiredView does no cast, so parentLayout and typeLayout stay plain View references.
    target.parentLayout = Utils.findRequiredView(source, R.id.parent_content_layout, "field 'parentLayout'");
    target.typeLayout = Utils.findRequiredView(source, R.id.item_fast_tap_layout, "field 'typeLayout'");
    target.fastScore = Utils.findRequiredViewAsType(source, R.id.item_fast_score, "field 'fastScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.title = null;
    target.type = null;
    target.actor = null;
    target.playImg = null;
    target.fastAll = null;
    target.types = null;
    target.parentLayout = null;
    target.typeLayout = null;
    target.fastScore = null;

    // Dropping the holder reference ends the binding, so later calls hit the check above.
    this.target = null;
  }
}
