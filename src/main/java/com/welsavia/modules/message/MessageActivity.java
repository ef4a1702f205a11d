package com.welsavia.modules.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.event.UnreadMessageEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.modules.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
  描述 ：消息中心
 */

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.msg_system_layout)
    public LinearLayout mSystemLayout;
    @BindView(R.id.msg_comment_layout)
    public LinearLayout mCommentLayout;
    @BindView(R.id.msg_system_btn)
    public TextView mSystemBtn;
    @BindView(R.id.msg_comment_btn)
    public TextView mCommentBtn;
    @BindView(R.id.msg_system_txt)
    public TextView mSystemTxt;
    @BindView(R.id.msg_comment_txt)
    public TextView mCommentTxt;
    @BindView(R.id.msg_praise_txt)
    public TextView mPraiseTxt;

    private UnreadMessage unreadMessage;

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        Intent i = getIntent();
        if (i != null) {
            String messageStr = i.getStringExtra("unread_msg");
            if (messageStr != null) {
                unreadMessage = (UnreadMessage) GsonUtils.fromJson(messageStr, UnreadMessage.class);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initAfterContent() {
        setTitle(ResourceUtils.getString(R.string.mine_message_title));
        setHeaderEnabled(true);
        EventBusUtils.register(this);
        showUnreadCounts(unreadMessage);
    }

    @Override
    public void bindClickListeners() {
        getHeaderBackImg().setOnClickListener(this);
        mSystemLayout.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_system_layout: /* 系统消息 */
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
            case R.id.msg_comment_layout: /* 评论与@ */
                startActivity(new Intent(this, UserCommentMessageActivity.class));
                break;
            case R.id.header_back_img:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadMessageEvent event) {
        if (event != null) {
            if (event.getUnreadMessage() != null) {
                showUnreadCounts(event.getUnreadMessage());
            }
        }
    }

    /**
     * 更新未读消息
     */
    private void showUnreadCounts(UnreadMessage unreadMessage) {
        if (unreadMessage != null) {
            if (unreadMessage.sysMessageCount > 0) {
                if (unreadMessage.sysMessageCount > 99) {
                    mSystemTxt.setText(String.valueOf(99));
                } else {
                    mSystemTxt.setText(String.valueOf(unreadMessage.sysMessageCount));
                }
                mSystemTxt.setVisibility(View.VISIBLE);
            } else {
                mSystemTxt.setVisibility(View.GONE);
            }
            if (unreadMessage.messageCount > 0) {
                if (unreadMessage.messageCount > 99) {
                    mCommentTxt.setText(String.valueOf(99));
                } else {
                    mCommentTxt.setText(String.valueOf(unreadMessage.messageCount));
                }
                mCommentTxt.setVisibility(View.VISIBLE);
            } else {
                mCommentTxt.setVisibility(View.GONE);
            }
            if (unreadMessage.praiseMessageCount > 0) {
                if (unreadMessage.praiseMessageCount > 99) {
                    mPraiseTxt.setText(String.valueOf(99));
                } else {
                    mPraiseTxt.setText(String.valueOf(unreadMessage.praiseMessageCount));
                }
                mPraiseTxt.setVisibility(View.VISIBLE);
            } else {
                mPraiseTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
