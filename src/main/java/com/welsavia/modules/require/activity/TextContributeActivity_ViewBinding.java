/*
 * Fills TextContributeActivity's four view fields from its layout: the shared header's back and
 * title views, the confirm button and the text box. No click listeners are set here, so any
 * handling of those views is attached elsewhere. A missing id or a mismatched class throws during
 * construction.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class TextContributeActivity_ViewBinding<T extends com.welsavia.modules.require.activity.TextContributeActivity>
        implements Unbinder
{
    protected T target;

    public TextContributeActivity_ViewBinding(final T t, View obj)
    {
        this.target = t;
        t.mTvBack = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'", TextView.class);
        t.mTvTitle = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'", TextView.class);
        // btn_confirm must be a Button or a subclass here, and castView rejects a plain TextView.
        t.mBtnConfirm = (Button)Utils.castView((View)Utils.findRequiredView(obj, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        t.mEtTextContent = (EditText)Utils.castView((View)Utils.findRequiredView(obj, R.id.et_text_content, "field 'mEtTextContent'"), R.id.et_text_content, "field 'mEtTextContent'", EditText.class);
    }

    /**
     * Clearing the fields drops the references to the views after unbinding.
     */
    @Override
    public void unbind()
    {
        T t = this.target;
        // target is null only after a previous unbind, because a null target would already have
        // failed in the constructor.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.mTvBack = null;
        t.mTvTitle = null;
        t.mBtnConfirm = null;
        t.mEtTextContent = null;
        this.target = null;
    }
}
