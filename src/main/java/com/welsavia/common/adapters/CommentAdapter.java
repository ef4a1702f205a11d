/*
 * Feeds a list widget with comment rows built from a list of CommentEntity. getView inflates
 * item_person_comment_layout only for a fresh row, caches a Holder in the view's tag, then fills
 * avatar, name, time and message from the entity at that position. When a reply target name is
 * present, that name and the content are formatted together through the comment_name string
 * resource; otherwise the content is shown alone.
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
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.CommentEntity;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private List<CommentEntity> entities;
    private LayoutInflater inflater;

    public CommentAdapter(Context context, List<CommentEntity> entities) {
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget shows nothing rather than calling into a
        // missing list.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after the list changes the same id can refer to a
        // different comment.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_person_comment_layout, null);
            holder = new Holder(convertView);
            // Keeping the Holder in the tag lets a recycled row reuse its looked-up views instead
            // of searching the layout again.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CommentEntity entity = entities.get(position);
        if (entity != null) {
            GlideImageUtils.displayCircle(holder.mIvImage,entity.avatar);
            holder.mTvName.setText(entity.nickName);
            // createTime is a string that must parse as a long here; that number is what
            // DateUtils.formatDotMinute formats.
            holder.mTvTime.setText(DateUtils.formatDotMinute(Long.valueOf(entity.createTime)));
            if(!StringUtils2.isEmpty(entity.replyNickName)){
                // For example, with a reply name and some content, both go into comment_name as
                // its two format arguments.
                holder.mTvMessageDesc.setText(ResourceUtils.getFormattedString(R.string.comment_name,entity.replyNickName,entity.content));
            }else{
                holder.mTvMessageDesc.setText(entity.content);
            }

            // The reply view carries its comment entity in its tag, so code handling that view can
            // tell which comment it belongs to.
            holder.mReply.setTag(entity);
            holder.mTvName.setText(entity.nickName);
        }
        return convertView;
    }


    /**
     * Holds one row's views; the fields are filled by the generated binding, and mReply is
     * package-private while the others are public.
     */
    class Holder {

        @BindView(R.id.iv_user_avatar)
        public ImageView mIvImage;
        @BindView(R.id.tv_user_name)
        public TextView mTvName;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_message_desc)
        public TextView mTvMessageDesc;
        @BindView(R.id.tv_reply)
        TextView mReply;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
