/*
 * Collects a feedback message, a feedback category and an 11-character contact number, sends them
 * to the server and closes the screen on success. The radio group keeps feedbackType and the tab
 * text colours in step. Two text watchers change the commit button's selected look whenever both
 * fields look complete. Pressing commit runs validateInput, which fills the shared params map, and
 * only then runs submitFeedback, which sends that map, so the two must run in this order.
 */
package com.welsavia.modules.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    /**
     * These fields are public or package-private because FeedbackActivity_ViewBinding, in the same
     * package, assigns them directly.
     */
    @BindView(R.id.et_feedback_content)
    public EditText mEtFeedbackContent;
    @BindView(R.id.et_contact_information)
    public EditText mEtContactInformation;
    @BindView(R.id.btn_commit)
    public Button mBtnCommit;
    @BindView(R.id.feed_tab_layout)
    RadioGroup mTabLayout;
    @BindView(R.id.function_btn)
    RadioButton mFunctionBtn;
    @BindView(R.id.experience_btn)
    RadioButton mExperBtn;
    @BindView(R.id.content_btn)
    RadioButton mContentBtn;
    /**
     * The map is reused across submissions; each successful validateInput overwrites the same
     * three keys, mobile, type and content, before submitFeedback reads them.
     */
    Map<String, Object> params = new HashMap<>();
    private int feedbackType = 0; // 0=功能相关类型,1=使用体验类型,2=内容相关类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderBackVisible(true);
        setHeaderTitle(ResourceUtils.getString(R.string.feedback));

        // The first tab and feedbackType are set here directly instead of through the group
        // listener, which bindClickListeners attaches separately, so category 0 is in place before
        // any tap.
        mFunctionBtn.setChecked(true);
        mFunctionBtn.setTextColor(ResourceUtils.getColor(R.color.normalWhite));
        feedbackType = 0;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // Exactly one tab is white and the other two are grey, and feedbackType follows the
        // checked id; an id outside the three tabs leaves both unchanged.
        mTabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.function_btn:
                        feedbackType = 0;
                        mFunctionBtn.setTextColor(ResourceUtils.getColor(R.color.normalWhite));
                        mExperBtn.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                        mContentBtn.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                        feedbackType = 0;
                        break;
                    case R.id.experience_btn:
                        feedbackType = 1;
                        mExperBtn.setTextColor(ResourceUtils.getColor(R.color.normalWhite));
                        mFunctionBtn.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                        mContentBtn.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                        feedbackType = 1;
                        break;
                    case R.id.content_btn:
                        feedbackType = 2;
                        mContentBtn.setTextColor(ResourceUtils.getColor(R.color.normalWhite));
                        mFunctionBtn.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                        mExperBtn.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                        feedbackType = 2;
                        break;
                    default:
                        break;
                }
            }
        });
        // Both watchers apply the same rule from opposite sides: the button looks active only when
        // the contact field holds exactly 11 characters and the content is not empty. For example,
        // typing the 11th digit with content present selects it, and one more or one fewer
        // character deselects it. The selected state only changes the button's look; appeal still
        // validates.
        mEtContactInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11 && mEtFeedbackContent.getText().toString().length() > 0) {
                    mBtnCommit.setSelected(true);
                } else {
                    mBtnCommit.setSelected(false);
                }
            }
        });
        mEtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEtContactInformation.getText().toString().length() == 11 && s.length() > 0) {
                    mBtnCommit.setSelected(true);
                } else {
                    mBtnCommit.setSelected(false);
                }
            }
        });
    }

    public Boolean validateInput() {
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // content, then empty contact, then a trimmed contact length other than 11. For example,
        // 11 digits plus a trailing space pass here with trimmed length 11, but the watcher sees
        // 12 characters and leaves the button unselected.
        if (TextUtils.isEmpty(mEtFeedbackContent.getText().toString())) {
            showToast("请输入反馈内容");
            return false;
        } else if (TextUtils.isEmpty(mEtContactInformation.getText().toString())) {
            showToast("请输入您的手机号");
            return false;
        } else if (mEtContactInformation.getText().toString().trim().length() != 11) {
            showToast("请输入正确手机号");
            return false;
        } else {
            // The stored contact text is untrimmed, and feedbackType is the tab checked at the
            // moment of submission.
            params.put("mobile", mEtContactInformation.getText().toString());
            params.put("type", feedbackType);
            params.put("content", mEtFeedbackContent.getText().toString());
        }
        return true;
    }

    @OnClick(R.id.btn_commit)
    public void appeal() {
        if (validateInput()) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        // The request is built from params at the moment of this call, so params must already be
        // filled.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().submitFeedback(params), new CommonObserver() {
            @Override
            public void onNext(Object obj) {
                // Each emitted item is assumed to be a CommonEntity; the base observer's onNext
                // still runs, through handleResult.
                CommonEntity<Object> entity = (CommonEntity<Object>) obj;
                handleResult(entity);
            }

            public void handleResult(CommonEntity<Object> entity) {
                super.onNext(entity);
                // Only a true status shows the thanks toast and closes the screen; otherwise the
                // activity stays open with the entered text kept for another attempt.
                if (entity.status) {
                    FeedbackActivity.this.showToast("感谢您的反馈");
                    FeedbackActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // After an error the activity stays open, and the stack trace is printed after the
                // base observer's handling.
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    @OnClick(R.id.header_back_txt)
    public void goback() {
        finish();
    }
}
