/*
 * Hosts a comment-message list: initView titles the header with the message title string, shows
 * the back control and commits a new CommentMessageFragment into the container view, while
 * initListener makes the back view close the screen. The intent's "message_type" extra is read
 * into messageType in initData.
 */
package com.welsavia.modules.message;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceHelper;
import com.welsavia.fragments.message.CommentMessageFragment;
import com.welsavia.modules.base.BaseActivity;

/**
 * 消息的具体内容
 */
public class MessageContentActivity extends BaseActivity {

    @BindView(R.id.header_back_txt)
    public TextView mTvBack;

    private String messageType;

    @Override
    public void initData() {
        // getStringExtra yields null when the caller sent no such extra.
        messageType = getIntent().getStringExtra("message_type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        CommentMessageFragment fragment = new CommentMessageFragment();
        setHeaderTitle(ResourceHelper.getString(R.string.mine_message_title));
        setHeaderBackVisible(true);

        // commit only schedules the transaction, so the fragment attaches on a later pass of the
        // main loop.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void initListener() {
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
