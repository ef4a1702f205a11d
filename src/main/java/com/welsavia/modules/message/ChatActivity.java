package com.welsavia.modules.message;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.modules.base.BaseActivity;

/*
  描述 ：聊天界面
 */

public class ChatActivity extends BaseActivity {

    @BindView(R.id.listView)
    public ListView mListView;

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initAfterContent() {
        setTitle("");
    }

    @Override
    public void bindClickListeners() {
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
