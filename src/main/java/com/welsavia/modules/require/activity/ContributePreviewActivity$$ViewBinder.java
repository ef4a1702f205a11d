package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class ContributePreviewActivity$$ViewBinder<T extends ContributePreviewActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header_back,
				"field 'mTvBack'");
		target.mTvBack = finder.castView(view, R.id.header_back, "field 'mTvBack'");
		view = finder.findRequiredView(source, R.id.header_title,
				"field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
		target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
	}

	/**
	 * Clears only the fields; the back listener is set in initListener, not by this binder.
	 */
	@Override
	public void unbind(T target) {
		target.mTvBack = null;
		target.mTvTitle = null;
		target.mGridView = null;
	}


}
