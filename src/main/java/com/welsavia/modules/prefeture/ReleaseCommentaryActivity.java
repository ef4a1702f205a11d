/*
 * Form for posting a review of one piece of content with a status chosen from three radio buttons
 * (0, 1 or 2). The "intent_key_contentId" and "intent_iptype" extras set what is reviewed and the
 * button labels. Typing updates a character counter and colours the commit action once 15
 * characters are reached. Commit checks the trimmed text, posts it with the uid and status, and on
 * success returns result code 22 with the saved entity as JSON, then finishes.
 */
package com.welsavia.modules.prefeture;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.HashMap;
import java.util.Map;

public class ReleaseCommentaryActivity extends BaseActivity {

    @BindView(R.id.will_btn)
    RadioButton willBtn;
    @BindView(R.id.doing_btn)
    RadioButton doingBtn;
    @BindView(R.id.did_btn)
    RadioButton didBtn;
    @BindView(R.id.font_count_text)
    TextView countTxt;
    @BindView(R.id.commentary_edit)
    EditText commentEdit;
    @BindView(R.id.commentary_group)
    RadioGroup group;

    /**
     * commentText is filled by validateComment and read by submitComment, so it holds the trimmed
     * text of the last check.
     */
    private String contentId, commentText;
    /**
     * selectedType is the status sent as "type": 0 for will_btn, 1 for doing_btn, 2 for did_btn.
     * intentType 3 switches the buttons to reading labels.
     */
    private int selectedType, intentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentary;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        contentId = intent.getStringExtra("intent_key_contentId");
        intentType = intent.getIntExtra("intent_iptype", 0);
    }

    @Override
    public void initView() {
        super.initView();
        setHeaderVisible(true);
        setTitleText(ResourceUtils.getString(R.string.short_movie_comment));
        setRightText(ResourceUtils.getString(R.string.commit));
        getHeaderAction().setTextColor(ResourceUtils.getColor(R.color.color_999999));
        registerEditText(commentEdit);
        // The cursor stays hidden until the field is tapped, and the tap also gives it focus.
        commentEdit.setCursorVisible(false);
        commentEdit.clearFocus();
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEdit.setCursorVisible(true);
                commentEdit.requestFocus();
            }
        });
        initStatusButtons();
    }

    private void initStatusButtons() {
        // Starts at 0, the first status, until the radio group reports a change.
        selectedType = 0;
        // Type 3 uses the reading labels on the status buttons
        if (intentType == 3) {
            willBtn.setText(ResourceUtils.getString(R.string.want_read));
            doingBtn.setText(ResourceUtils.getString(R.string.reading));
            didBtn.setText(ResourceUtils.getString(R.string.have_read));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three buttons leaves selectedType unchanged.
                switch (checkedId) {
                    case R.id.will_btn:
                        selectedType = 0;
                        break;
                    case R.id.doing_btn:
                        selectedType = 1;
                        break;
                    case R.id.did_btn:
                        selectedType = 2;
                        break;
                }
            }
        });
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getHeaderAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        // Input is capped at 300 characters, so the counter never goes past 300.
        commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour uses the untrimmed length and validation uses the trimmed one.
                // Example: a space followed by 14 letters counts 15 and colours the action, yet it
                // fails the 15-character check.
                int length = commentEdit.getText().toString().length();
                if (length >= 15) {
                    getHeaderAction().setTextColor(ResourceUtils.getColor(R.color.theme_color));
                } else {
                    getHeaderAction().setTextColor(ResourceUtils.getColor(R.color.color_999999));
                }
                if (length > 0) {
                    countTxt.setText(ResourceUtils.getFormattedString(R.string.comment_font_count, length));
                } else {
                    countTxt.setText(ResourceUtils.getFormattedString(R.string.comment_font_count, 0));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Nothing is sent and no dialog is shown unless validateComment passes. The loading dialog is
     * closed on success, failure and error alike.
     */
    private void submitComment() {
        if (validateComment()) {
            showLoadingDialog(ResourceUtils.getString(R.string.sending_hint));
            Map<String, Object> parames = new HashMap<>();
            parames.put("contentId", contentId);
            parames.put("uid", UserSession.getUidString());
            // The status goes as a string, for example "2" for did_btn.
            parames.put("type", String.valueOf(selectedType));
            parames.put("content", commentText);
            CommonObserver<CommonEntity<CommentEntity>> commentObservable = new CommonObserver<CommonEntity<CommentEntity>>() {
                @Override
                public void onNext(CommonEntity<CommentEntity> result) {
                    super.onNext(result);
                    dismissLoadingDialog();
                    if (result.status) {
                        showToast("发布成功");
                        Intent toComment = new Intent();
                        toComment.putExtra("success", true);
                        if (result.data != null) {
                            toComment.putExtra("intent_movie_entity", GsonUtils.toJson(result.data));
                        }
                        // The caller gets result code 22 with "success" true. The entity JSON is
                        // added only when the server returned data.
                        setResult(22, toComment);
                        finish();
                    } else {
                        dismissLoadingDialog();
                        showToast(result.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            };
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().addContentComment(parames), commentObservable);
        }
    }

    /**
     * Empty text shows the empty-content toast and text shorter than 15 characters shows the
     * minimum hint. Only 15 or more trimmed characters return true. Example: "  good film  " trims
     * to 9 characters and is rejected.
     */
    private boolean validateComment() {
        boolean correct = false;
        commentText = commentEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(commentText)) {
            showToast(ResourceUtils.getString(R.string.comment_content_null));
        } else {
            if (commentText.length() < 15) {
                showToast(ResourceUtils.getString(R.string.comment_min_hint));
            } else {
                correct = true;
            }
        }
        return correct;
    }
}
