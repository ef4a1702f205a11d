/*
 * Backs the message list: each row shows the sender's avatar and name, the formatted creation
 * time, a title and a content text. The adapter holds the caller's list, not a copy.
 * replaceMessages and appendMessages change that list in place and notify the view. getView
 * recycles rows through the Hold kept in each view's tag and binds the message at the given
 * position.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.entity.MessageListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息列表
 */
public class MessageAdapter extends BaseAdapter {

    Context context;
    private List<MessageListEntity.MessageEntity> messages;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List<MessageListEntity.MessageEntity> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }


    /**
     * 替换数据
     *
     * @param items
     */
    public void replaceMessages(List<MessageListEntity.MessageEntity> items) {
        // Clearing happens before the null check, so null empties the list: 3 messages replaced by
        // null leave 0 rows, and the view still redraws.
        this.messages.clear();
        if (items != null) {
            this.messages.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param items
     */
    public void appendMessages(List<MessageListEntity.MessageEntity> items) {
        // Null adds nothing and skips the redraw. A page of 10 after 20 existing messages gives 30
        // rows, with the new ones last.
        if (items != null) {
            this.messages.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages != null && messages.size() > 0 ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hold hold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
            hold = new Hold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
            // A reused row has its reply section hidden before binding; a newly inflated row keeps
            // the visibility set in the item layout.
            hold.mLayoutReply.setVisibility(View.GONE);
        }

        MessageListEntity.MessageEntity entity = messages.get(position);
        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.avatar, hold.mIvImage);
            hold.mTvName.setText(entity.nickName);

            // If createTime cannot be turned into a long, or formatting it fails, the error is
            // logged. The time text is then cleared, and the rest of the row still binds.
            try {
                hold.mTvTime.setText(DateUtils.formatTime(Long.valueOf(entity.createTime)));
            } catch (Exception e) {
                hold.mTvTime.setText("");
                Log.i("MessageAdapter",e.getMessage());
            }
            // The title goes into the message-type field and the content into the description
            // field of the row.
            hold.mTvMessageType.setText(entity.title);
            hold.mTvMessageDesc.setText(entity.content);

            hold.mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        return convertView;
    }


    /**
     * Holds the row's views, including the reply section, bound once through ButterKnife when the
     * row is inflated and then kept in the view's tag.
     */
    class Hold {
        @BindView(R.id.iv_image)
        public CircleImageView mIvImage;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_time)
        public TextView mTvTime;

        @BindView(R.id.tv_message_type)
        public TextView mTvMessageType;
        @BindView(R.id.tv_message_desc)
        public TextView mTvMessageDesc;

        @BindView(R.id.layout_reply)
        public LinearLayout mLayoutReply;
        @BindView(R.id.tv_reply)
        public TextView mTvReply;

        public Hold(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
