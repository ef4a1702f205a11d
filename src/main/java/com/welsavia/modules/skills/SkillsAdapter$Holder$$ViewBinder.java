package com.welsavia.modules.skills;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills the Holder's three views from a row. findRequiredView throws if an id is missing from the
 * layout.
 */
public class SkillsAdapter$Holder$$ViewBinder<T extends SkillsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvSkillName'");
      target.mTvSkillName = finder.castView(view, R.id.tv_name, "field 'mTvSkillName'");
      view = finder.findRequiredView(source, R.id.tv_hasSelected, "field 'mTvSelected'");
      target.mTvSelected = finder.castView(view, R.id.tv_hasSelected, "field 'mTvSelected'");
      view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
      // No cast is needed because the field is a plain View.
      target.mTvLine = view;
    }

    /**
     * Clears every bound view so the holder stops referencing the row.
     */
    @Override public void unbind(T target) {
      target.mTvSkillName = null;
      target.mTvSelected = null;
      target.mTvLine = null;
    }
  }
