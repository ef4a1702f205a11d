/*
 * Looks up the header back label, the header title and the grid in the inflated source and stores
 * them in the target activity's fields. unbind clears the same three fields. The constructor needs
 * a source view that already holds the inflated layout.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ContributePreviewActivity_ViewBinding<T extends ContributePreviewActivity>
		implements Unbinder {
	protected T target;
	public ContributePreviewActivity_ViewBinding(final T target, View source) {
		this.target = target;
		View view;
		// findRequiredView throws if the id is absent, and castView throws if the view is not the
		// field's type. The description string names the field in that error.
		view = Utils.findRequiredView(source, R.id.header_back,
				"field 'mTvBack'");
		target.mTvBack = Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
		view = Utils.findRequiredView(source, R.id.header_title,
				"field 'mTvTitle'");
		target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.gridView, "field 'mGridView'");
		target.mGridView = Utils.castView(view, R.id.gridView, "field 'mGridView'", GridView.class);
	}

	/**
	 * Clears only the fields; the back listener is set in initListener, not by this binder.
	 */
	@Override
	public void unbind() {
		T target = this.target;
		// unbind may run only once per binder: after the first call target is null, and a second
		// call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mTvBack = null;
		target.mTvTitle = null;
		target.mGridView = null;
		this.target = null;
	}


}
