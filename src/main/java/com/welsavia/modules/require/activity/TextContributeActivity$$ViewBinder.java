package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class TextContributeActivity$$ViewBinder<T extends com.welsavia.modules.require.activity.TextContributeActivity>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj)
    {
        t.mTvBack = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'");
        t.mTvTitle = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'");
        t.mBtnConfirm = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'");
        t.mEtTextContent = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.et_text_content, "field 'mEtTextContent'"), R.id.et_text_content, "field 'mEtTextContent'");
    }

    /**
     * Clearing the fields drops the references to the views after unbinding.
     */
    @Override
    public void unbind(T t)
    {
        t.mTvBack = null;
        t.mTvTitle = null;
        t.mBtnConfirm = null;
        t.mEtTextContent = null;
    }
}
