/*
 * Binds the platform image, the score text and the jia text of a PrefectureScoreAdapter.Holder by
 * resource id; unbind nulls them and drops the target, so a second unbind throws
 * IllegalStateException.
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

public class PrefectureScoreAdapter$Holder_ViewBinding<T extends PrefectureScoreAdapter.Holder>
		implements Unbinder {
	/**
	 * Null after unbind, which is how a repeated unbind is detected.
	 */
	protected T target;

	@UiThread
	public PrefectureScoreAdapter$Holder_ViewBinding(T target, View source) {
		this.target = target;

		target.img = Utils
				.findRequiredViewAsType(source, R.id.platform_img, "field 'img'", ImageView.class);
		target.score = Utils
				.findRequiredViewAsType(source, R.id.platform_txt, "field 'score'", TextView.class);
		target.jia = Utils.findRequiredViewAsType(source, R.id.platform_jia, "field 'jia'",
				TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.img = null;
		target.score = null;
		target.jia = null;

		this.target = null;
	}
}
