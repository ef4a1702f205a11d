/*
 * Binds a skills list row's name text, selection image and divider view into its holder, and
 * unbind drops all three again.
 */
package com.welsavia.modules.skills;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SkillsAdapter$Holder_ViewBinding<T extends SkillsAdapter.Holder> implements Unbinder {
    protected T target;
    public SkillsAdapter$Holder_ViewBinding(final T target, View source) {
      this.target = target;
      View view;
      view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvSkillName'");
      target.mTvSkillName = Utils.castView(view, R.id.tv_name, "field 'mTvSkillName'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_hasSelected, "field 'mTvSelected'");
      // The view under tv_hasSelected must be an ImageView, or castView throws naming mTvSelected.
      target.mTvSelected = Utils.castView(view, R.id.tv_hasSelected, "field 'mTvSelected'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
      // The divider is kept as a plain View, so no type check is made on it; only its presence is
      // required.
      target.mTvLine = view;
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second unbind, since target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTvSkillName = null;
      target.mTvSelected = null;
      target.mTvLine = null;
      this.target = null;
    }
  }
