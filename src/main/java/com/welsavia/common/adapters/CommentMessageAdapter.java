/*
 * Adapts a list of CommentEntity into message-comment rows and reports clicks on a row's comment
 * area to an optional OnItemClickListener. The constructor keeps the caller's list itself, so
 * replaceData and appendData change that list in place and then call notifyDataSetChanged to
 * redraw. getView reuses a Hold cached in each row's tag and fills in the name, time, the user's
 * own comment and the original comment text. It then attaches a fresh click listener and records
 * the row's position in the Hold.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.CommentEntity;

import java.util.List;

/**
 * 评论列表适配
 *
 */

public class CommentMessageAdapter extends BaseAdapter {

    private List<CommentEntity> entities;
    private LayoutInflater inflater;
    private CommentMessageAdapter.OnItemClickListener listener;
    private Context context;

    public CommentMessageAdapter(Context context, List<CommentEntity> entities) {
        this.context = context;
        this.entities = entities;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * entities must be non-null and modifiable; passing null leaves the adapter with zero rows.
     */
    public void replaceData(List<CommentEntity> list) {
        entities.clear();
        if (list != null)
            entities.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and triggers no redraw.
     */
    public void appendData(List<CommentEntity> list) {
        if (list != null) {
            entities.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * While no listener is set, clicks on a row's comment area are dropped.
     */
    public void setOnItemClickListener(CommentMessageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Equals the list size when the list exists, and 0 when it is null or empty.
        return entities != null && entities.size() > 0 ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommentMessageAdapter.Hold holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_comment_layout, null);
            holder = new CommentMessageAdapter.Hold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentMessageAdapter.Hold) convertView.getTag();
        }
        // getCount limits the positions the widget asks for, so this index stays within the list
        // as long as it is not changed outside the adapter.
        CommentEntity entity = entities.get(position);
        if (entity != null) {
            GlideImageUtils.displayCircle(holder.mIvImage,entity.avatar);
            // userName wins over nickName; if both are empty the name view is cleared for this
            // row.
            if (!StringUtils2.isEmpty(entity.userName)) {
                holder.mTvName.setText(entity.userName);
            } else if (!StringUtils2.isEmpty(entity.nickName)) {
                holder.mTvName.setText(entity.nickName);
            } else {
                holder.mTvName.setText("");
            }
            try {
                if (!StringUtils2.isEmpty(entity.createTime)) {
                    // createTime is shown as stored, with no date parsing, unlike CommentAdapter.
                    holder.mTvTime.setText(entity.createTime);
                } else {
                    holder.mTvTime.setText("");
                }
            } catch (Exception e) {
                Logger.info("MovieCommentAdapter", e.getMessage());
            }
            if (!StringUtils2.isEmpty(entity.content)) {
                // The content goes through the same comment_name format that CommentAdapter uses,
                // with a fixed literal passed as the name argument.
                holder.mTvMessageContent.setText(ResourceUtils.getFormattedString(R.string.comment_name,"我",entity.content));
            } else {
                holder.mTvMessageContent.setText("");
            }
            if (!StringUtils2.isEmpty(entity.originalContent)) {
                holder.mTvMessageDesc.setText(entity.originalContent);
            } else {
                holder.mTvMessageDesc.setText("");
            }

            // The anonymous listener below captures this final copy of the holder.
            final CommentMessageAdapter.Hold clickHolder = holder;
            // Each bind replaces the listener left from the row's earlier use, so a click reports
            // the position captured here.
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // only react if the recycled row is still bound to this position
                    if (clickHolder.getPosition() == position) {
                        if (CommentMessageAdapter.this.listener != null) {
                            CommentMessageAdapter.this.listener.onItemClick(position, v);
                        }
                    }
                }
            });

            // This is recorded after the listener is attached, so onClick compares the holder
            // against the position of this binding; a row bound at 3 reports onItemClick(3).
            holder.setPosition(position);
        }


        return convertView;
    }

    /**
     * Receives the row position and the clicked comment_layout view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    class Hold {
        @BindView(R.id.iv_user_avatar)
        public ImageView mIvImage;
        @BindView(R.id.tv_user_name)
        public TextView mTvName;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_message_desc)
        public TextView mTvMessageDesc;
        @BindView(R.id.tv_message_content)
        public TextView mTvMessageContent;
        @BindView(R.id.comment_layout)
        View commentLayout;
        /**
         * ButterKnife does not fill this field; only getView sets it, through setPosition.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public Hold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
