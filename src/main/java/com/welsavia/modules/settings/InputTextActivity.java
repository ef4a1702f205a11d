/*
 * Edits one line of text. The incoming "title" extra fills the field at the start. Confirming in
 * the header posts the entered text as a plain String event on the event bus and closes the
 * screen, while back closes it without posting.
 */
package com.welsavia.modules.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.modules.base.BaseActivity;

public class InputTextActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_input_text)
    public EditText mEtInputText;
    private String title;

    @Override
    public void initBeforeContent() {
        // This is read before the layout is set; a missing extra gives null, which setText shows
        // as an empty field.
        title = getIntent().getStringExtra("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_text;
    }

    @Override
    public void initAfterContent() {
        setHeaderTitle(ResourceUtils.getString(R.string.edit));
        getHeaderAction().setVisibility(View.VISIBLE);
        getHeaderAction().setText(ResourceUtils.getString(R.string.determine));
        mEtInputText.setText(title);
    }

    @Override
    public void bindClickListeners() {
        getHeaderBackImg().setOnClickListener(this);
        getHeaderAction().setOnClickListener(this);
    }

    private void submitText() {
        // The text must be non-empty and at least two characters long: "a" shows the toast and
        // keeps the screen open, while "ab" is posted and the screen closes.
        if (!StringUtils2.isEmpty(mEtInputText.getText().toString()) && mEtInputText.getText().toString().length() >= 2) {
            EventBusUtils.post(mEtInputText.getText().toString());
            finish();
        } else {
            showToastRes(R.string.please_enter_2_words_at_least);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_img:
                finish();
                break;
            case R.id.header_action:
                submitText();
                break;
            default:
                break;
        }
    }
}
