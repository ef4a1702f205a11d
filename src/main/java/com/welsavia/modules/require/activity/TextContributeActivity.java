/*
 * Lets the user type a text contribution, or previews one passed in, and posts accepted text to
 * the event bus as a FileProductEntity. The overrides supply the layout, choose edit or preview
 * mode from the intent and attach the click handlers that go back or submit.
 */
package com.welsavia.modules.require.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.entity.FileProductEntity;
import com.welsavia.modules.base.BaseActivity;

/**
 * Description : 标文字内容贡献
 */
public class TextContributeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.header_back)
    public TextView mTvBack;
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_confirm)
    public Button mBtnConfirm;
    @BindView(R.id.et_text_content)
    public EditText mEtTextContent;

    private String textContent; // 输入的文字内容

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_contribute;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A "text_content" extra switches to preview mode: the text is shown, confirm is hidden so
        // it cannot be posted again, and the preview title is used.
        if(intent.hasExtra("text_content")){
            textContent = intent.getStringExtra("text_content");
            mEtTextContent.setText(textContent);
            mBtnConfirm.setVisibility(View.GONE);
            mTvTitle.setText(ResourceUtils.getString(R.string.contribute_preview));
        } else {
            mTvTitle.setText(ResourceUtils.getString(R.string.contribute));
        }
    }

    @Override
    public void initListener() {
        mTvBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * 提交贡献文字内容
     */
    private void submitContribute() {
        // Empty text and text shorter than ten characters (nine, for example) get different
        // toasts; text of ten or more characters is posted.
        if(StringUtils2.isEmpty(mEtTextContent.getText().toString())){
            showToast(R.string.please_input_text_content);
        } else if(mEtTextContent.getText().toString().length() < 10){
            showToast(R.string.text_contribute_info);
        } else{
            // The entity carries two empty strings, the literal "4" and the typed text, and the
            // page closes right after posting it.
            EventBusUtils.post(new FileProductEntity("", "", "4", mEtTextContent.getText().toString()));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.btn_confirm:
                submitContribute();
                break;
        }
    }
}
