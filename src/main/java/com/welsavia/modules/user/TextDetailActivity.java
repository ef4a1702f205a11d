/*
 * Shows a text product's content, passed as HTML in the "text_content" intent extra, in an
 * EditText under a fixed title; the header back button closes the screen.
 */
package com.welsavia.modules.user;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.base.BaseActivity;

/**
 * 功能描述: 文字作品详情
 */

public class TextDetailActivity extends BaseActivity implements View.OnClickListener{

	@BindView(R.id.header_back)
	public TextView mTvBack;
	@BindView(R.id.header_title)
	public TextView mTvTitle;
	@BindView(R.id.et_text_products_desc)
	public EditText mEtTextDesc;
	private String text;

	@Override
	public int getLayoutId() {
		return R.layout.activity_text_detail;
	}

	@Override
	public void initData() {
		text = getIntent().getStringExtra("text_content");
	}

	@Override
	public void initView() {
		mTvTitle.setText(ResourceUtils.getString(R.string.products_detail));
		// Relies on initData having read text first; Html.fromHtml turns the markup into styled
		// text before it is placed in the field.
		mEtTextDesc.setText(Html.fromHtml(text));
	}

	@Override
	public void initListeners() {
		mTvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.header_back:
				finish();
				break;
		}
	}

}
