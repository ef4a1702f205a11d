/*
 * Binds the eleven row views of a PrefectureAdapter.ViewHolder by resource id when constructed,
 * and releases them in unbind. The constructor looks up every view in the inflated row in one pass
 * and assigns each one straight to the holder's fields, so those fields cannot be private. unbind
 * nulls each field and then drops the target, so the binding can be released once; a second call
 * throws IllegalStateException.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.welsavia.R;

public class PrefectureAdapter$ViewHolder_ViewBinding<T extends PrefectureAdapter.ViewHolder> implements
		Unbinder {
	/**
	 * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
	 */
	protected T target;

	@UiThread
	public PrefectureAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each required lookup fails with an exception naming the quoted field if the id is absent
		// from the row or, for the typed variants, if the view is of another class.
		target.mPreLike = Utils
				.findRequiredViewAsType(source, R.id.pre_like, "field 'mPreLike'", TextView.class);
		target.mImgView = Utils
				.findRequiredViewAsType(source, R.id.pre_img, "field 'mImgView'", ImageView.class);
		// imgLayout and mLineInfo are kept as plain View, so no class check is made for them.
		target.imgLayout = Utils.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
		target.mPreUnlike = Utils.findRequiredViewAsType(source, R.id.pre_unlike,
				"field 'mPreUnlike'", TextView.class);
		target.mPreTitle = Utils
				.findRequiredViewAsType(source, R.id.pre_title, "field 'mPreTitle'", TextView.class);
		target.mPreScore = Utils.findRequiredViewAsType(source, R.id.pre_movie_score,
				"field 'mPreScore'", TextView.class);
		target.mLineInfo = Utils.findRequiredView(source, R.id.line_info, "field 'mLineInfo'");
		target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.pre_like_layout,
				"field 'mLikeLayout'", LinearLayout.class);
		target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.pre_score_layout,
				"field 'mScoreLayout'", RelativeLayout.class);
		target.mTips = Utils
				.findRequiredViewAsType(source, R.id.pre_lable, "field 'mTips'", FlowLayout.class);
		target.mTag = Utils
				.findRequiredViewAsType(source, R.id.pre_tag, "field 'mTag'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mPreLike = null;
		target.mImgView = null;
		target.imgLayout = null;
		target.mPreUnlike = null;
		target.mPreTitle = null;
		target.mPreScore = null;
		target.mLineInfo = null;
		target.mLikeLayout = null;
		target.mScoreLayout = null;
		target.mTips = null;
		target.mTag = null;

		this.target = null;
	}
}
