/*
 * Shows a product's comments in a list, one row per CommentEntity, with avatar, name, comment text
 * and creation time. When the comment carries a reply nickname, the name line is built from a
 * string resource combining both names; otherwise it shows only the poster's nickname. The list
 * given to the constructor is used as the backing list and is changed in place by setComments and
 * addComments.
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
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.service.ProductsDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductsCommentAdapter extends BaseAdapter {

    private List<CommentEntity> comments;
    private LayoutInflater inflater;
    private ProductsDetailActivity activity;

    public ProductsCommentAdapter(ProductsDetailActivity activity, List<CommentEntity> comments) {
        this.activity = activity;
        this.comments = comments;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * 给Adapter设置数据
     */
    public void setComments(List<CommentEntity> comments) {
        // Clears before the null check, so passing null empties the list; the view is refreshed in
        // both cases.
        this.comments.clear();
        if (comments != null) {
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
        // Fresh views are inflated and get a Holder stored as their tag; recycled views reuse that
        // Holder.
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_products_comment, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // A recycled row hides its reply area, and nothing in getView shows it again.
            holder.mLayoutReplyContent.setVisibility(View.GONE);
        }

        CommentEntity entity = comments.get(position);
        // For a null entry the row keeps whatever a recycled view last displayed.
        if (entity != null) {
            // 初始化数据
            ImageLoader.getInstance().displayImage(entity.avatar, holder.mIvUserImage);
            // The two-name format is used only when replyNickName is non-empty according to
            // StringUtils2.isEmpty; otherwise just the poster's nickname is shown.
            if (!StringUtils2.isEmpty(entity.replyNickName)) {
                holder.mTvUserName.setText(ResourceUtils.getString(R.string.comment_name,
                        entity.nickName, entity.replyNickName));
            } else {
                holder.mTvUserName.setText(entity.nickName);
            }
            holder.mTvCommentContent.setText(entity.content);
            // createTime is shown as stored, with no formatting here.
            holder.mTvTime.setText(entity.createTime);
        }
        return convertView;
    }

    /**
     * Views of one item_products_comment row, bound by ButterKnife; only some of them are filled
     * in by getView.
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
        @BindView(R.id.layout_reply_content)
        public RelativeLayout mLayoutReplyContent;


        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
