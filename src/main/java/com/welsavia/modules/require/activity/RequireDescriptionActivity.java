/*
 * Edits a requirement's detailed description, prefilled from the "require_details" Intent extra.
 * Saving needs at least 10 characters and returns the text by posting a RequireDetailEvent on the
 * event bus before finishing. The activity registers on the bus in onCreate and unregisters in
 * onDestroy.
 */
package com.welsavia.modules.require.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.events.RequireDetailEvent;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.modules.base.BaseActivity;

public class RequireDescriptionActivity extends BaseActivity {
    @BindView(R.id.require_details)
    EditText require_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_require_description);
        ButterKnife.bind(this);
        EventBusUtils.register(this);

        showDescriptionHeader();
    }

    private void showDescriptionHeader() {
        ActivityTitleUtils.setTitleAndAction(this, "需求详情", "保存");
        if (getIntent().hasExtra("require_details")) {
            require_details.setText(getIntent().getStringExtra("require_details"));
        }
    }

    @OnClick(R.id.header_action)
    void doSave() {
        // The check counts characters in the text, so a 9-character description is rejected and a
        // 10-character one is accepted.
        if (require_details.getText().toString().length() < 10) {
            showToast("需求详情描述不能少于10个字！");
            return;
        }
        // The event is posted before finish, so any subscriber gets the text while this screen is
        // still closing.
        EventBusUtils.post(new RequireDetailEvent(require_details.getText().toString()));
        finish();
    }

    @OnClick(R.id.header_back)
    void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
