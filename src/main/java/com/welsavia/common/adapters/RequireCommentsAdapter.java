/*
 * Shows the comments of a require item in a list, using the same row layout as the product
 * comments. Each row shows avatar, name, text and a time formatted by DateUtils. Avatar and
 * comment-icon taps go to RequireAvatarClickListener and RequireCommentClickListener, which
 * receive this adapter and the row's entity. The divider under the last row is hidden.
 */
package com.welsavia.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.modules.require.activity.RequireContentActivity;
import com.welsavia.modules.require.entity.CommentEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RequireCommentsAdapter extends BaseAdapter {

    private List<CommentEntity> comments;
    private LayoutInflater inflater;
    /**
     * Stored from the constructor; getView does not read it.
     */
    RequireContentActivity activity;

    public RequireCommentsAdapter(RequireContentActivity activity, List<CommentEntity> comments) {
        this.activity = activity;
        this.comments = comments;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * 给Adapter设置数据
     */
    public void setComments(List<CommentEntity> comments) {
        // A null argument keeps the current comments, but the view is still refreshed.
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 给Adapter添加数据
     */
    public void addComments(List<CommentEntity> comments) {
        // Null input is ignored without a refresh.
        if (comments != null) {
            this.comments.addAll(comments);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_products_comment, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views are not reset; each field below is overwritten whenever the entry is
            // non-null.
            holder = (Holder) convertView.getTag();
        }

        final CommentEntity entity = comments.get(position);
        if (entity != null) {
            // 初始化数据

            ImageLoader.getInstance().displayImage(entity.avatar, holder.mIvUserImage);
            // New listener objects on each bind tie a recycled view to the comment it now shows.
            holder.mIvUserImage.setOnClickListener(new RequireAvatarClickListener(this, entity));
            // Only null selects the plain name, so an empty replyNickName still gets the reply
            // marker with nothing after it.
            if (entity.replyNickName != null) {
                holder.mTvUserName.setText(entity.nickName + "  回复@：" + entity.replyNickName);
            } else {
                holder.mTvUserName.setText(entity.nickName);
            }
            holder.mTvCommentContent.setText(entity.content);
            // Unlike the raw text fields, the time goes through DateUtils.format before display.
            holder.mTvTime.setText(DateUtils.format(entity.createTime));
            holder.mTvComment.setOnClickListener(new RequireCommentClickListener(this, entity));

            // The last row hides its divider (with five comments, position 4); other rows set it
            // visible explicitly, since a recycled view may have been the last row before.
            if (comments.size() == position + 1) {
                holder.mBottom_line.setVisibility(View.GONE);
            } else {
                holder.mBottom_line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Views of one item_products_comment row bound by ButterKnife, including the bottom divider
     * used to mark the last row.
     */
    class Holder {
        @BindView(R.id.iv_image)
        public CircleImageView mIvUserImage;
        @BindView(R.id.tv_name)
        public TextView mTvUserName;
        @BindView(R.id.tv_comments_content)
        public TextView mTvCommentContent;
        @BindView(R.id.tv_reply_content)
        public TextView mTvReplyContent;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_delete)
        public TextView mTvDelete;
        @BindView(R.id.tv_comment)
        public ImageView mTvComment;
        @BindView(R.id.bottom_line)
        public View mBottom_line;
        @BindView(R.id.layout_reply_content)
        public RelativeLayout mLayoutReplyContent;


        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
