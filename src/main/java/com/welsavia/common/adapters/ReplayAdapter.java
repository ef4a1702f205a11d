/*
 * Shows comments in a RecyclerView and routes their clicks to listeners that the owner sets. The
 * adapter keeps its own ArrayList; setComments, appendComments, prependComment and removeComment
 * change it and refresh the whole list. Each bind fills in the avatar, level badge, name, time and
 * message, marks the like state, and wires the reply, like and delete clicks. Whether reply and
 * delete are offered depends on whether the comment belongs to the logged-in user. Replying
 * records the target comment's id and name and hands them to the ReleaseListener given at
 * construction.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.LevelViewUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.prefeture.ReleaseListener;

import java.util.ArrayList;
import java.util.List;

public class ReplayAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ReplyListener replyListener;
    private LikeListener likeListener;
    private DeleteListener deleteListener;
    private List<CommentEntity> comments = new ArrayList<>();
    /**
     * Set by the reply button from the tapped comment and passed to replyCallback.
     */
    private String replyToId = "";
    private String replyToName = "";
    private String replyDraft = "";
    private Context context;
    private ReleaseListener replyCallback;
    /**
     * Never reassigned in this class, so while it stays at -1 the reply check rests only on
     * UserSession.isLoggedIn().
     */
    private int loginState = -1;

    public ReplayAdapter(Context context, ReleaseListener replyCallback) {
        this.context = context;
        this.replyCallback = replyCallback;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; null simply clears it.
     */
    public void setComments(List<CommentEntity> comments) {
        this.comments.clear();
        if (comments != null) {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setComments, a null argument leaves both the list and the view untouched.
     */
    public void appendComments(List<CommentEntity> comments) {
        if (comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at the top, shifting every existing comment down by one.
     */
    public void prependComment(CommentEntity comment) {
        if(comment != null){
            this.comments.add(0, comment);
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by equals and removes only the first equal entry.
     */
    public void removeComment (CommentEntity comment) {
        if (comment != null && this.comments.contains(comment)) {
            this.comments.remove(comment);
            notifyDataSetChanged();
        }
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setLikeListener(LikeListener listener) {
        this.likeListener = listener;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommentHolder) holder, position);
    }

    public CommentHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attachment to the framework.
        return new CommentHolder(inflater.inflate(R.layout.item_person_comment_layout, parent, false));
    }

    public void bindHolder(final CommentHolder holder, final int position) {
        final CommentEntity comment = this.comments.get(position);
        // The click handlers below compare this stored position with the one captured at bind time
        // and ignore the click when the two differ.
        holder.setPosition(position);

        if (comment != null) {
            GlideImageUtils.displayCircle(holder.mIvImage, comment.avatar);

            LevelViewUtils.setLevelBadge(comment.level, holder.mIvGrade, holder.mIvImage, holder.mTvName,
                    holder.mTvMessageDesc);
            holder.mTvName.setText(comment.nickName);

            holder.mTvTime.setText(comment.createTime);
            // When the comment answers someone, that person's nickname and the content are
            // combined through the comment_name format string.
            if (!StringUtils2.isEmpty(comment.replyNickName)) {
                holder.mTvMessageDesc.setText(ResourceUtils.getFormattedString(R.string.comment_name,
                        comment.replyNickName, comment.content));
            } else {
                holder.mTvMessageDesc.setText(comment.content);
            }
            holder.mTvName.setText(comment.nickName);

            // The reply handler reads the comment back from this tag rather than from the
            // bind-time variable.
            holder.mReply.setTag(comment);

            if (comment.hasLiked) {
                holder.likeImg.setSelected(true);
            } else {
                holder.likeImg.setSelected(false);
            }
            holder.likeTxt.setText(String.valueOf(comment.likeCount));
            holder.replayCount.setText(ResourceUtils.getString(R.string.reply));

            // Both the reply count and its surrounding layout forward to replyListener with the
            // same position.
            holder.replayCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getBindPosition() == position && replyListener != null)
                        replyListener.onItemClick(position, v);
                }
            });
            holder.replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getBindPosition() == position && replyListener != null)
                        replyListener.onItemClick(position, v);
                }
            });

            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the like locally before notifying the listener, and nothing happens
                    // at all without a listener. comment.likeCount is left unchanged: liking a
                    // comment with 5 likes shows 6, and unliking shows one less than the stored
                    // count, which is skipped when that count is 0.
                    if (holder.getBindPosition() == position && likeListener != null) {

                        if (comment.hasLiked) {
                            comment.hasLiked = false;
                            holder.likeImg.setSelected(false);
                            if (comment.likeCount > 0) {
                                holder.likeTxt.setText(String.valueOf(comment.likeCount - 1));
                            }
                        } else {
                            comment.hasLiked = true;
                            holder.likeImg.setSelected(true);
                            holder.likeTxt.setText(String.valueOf(comment.likeCount + 1));
                        }
                        likeListener.onItemClick(position, v);
                    }
                }
            });

            // own comments cannot be replied to
            if (holder.getBindPosition() == position && !StringUtils2.isEmpty(comment.uid)
                    && comment.uid.equals(UserSession.getUidString())) {
                holder.mReply.setVisibility(View.GONE);
            } else {
                // Other users' comments get a reply button; a comment with an empty uid counts as
                // another user's.
                holder.mReply.setVisibility(View.VISIBLE);
                holder.mReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a session, the login dialog is shown instead and no reply target
                        // is recorded.
                        if (UserSession.isLoggedIn() || loginState > 0) {
                            CommentEntity comment = (CommentEntity) v.getTag();
                            // The id is stored even when nickName is null, but replyCallback is
                            // called only when a name is present and a callback is set.
                            replyToId = String.valueOf(comment.id);
                            if (comment.nickName != null) {
                                replyToName = comment.nickName;
                                if (replyCallback != null)
                                    replyCallback.onPublish(replyToName, replyToId);
                            }

                        } else {
                            DialogUtils.showLoginDialogForResult(context, 1201);
                        }

                    }
                });
            }

            holder.mDelete.setTag(comment);
            // Delete appears only on the user's own comments, using the same uid comparison as the
            // reply check; its handler passes the bind-time position.
            if (!StringUtils2.isEmpty(comment.uid) && comment.uid.equals(UserSession.getUidString())) {
                holder.mDelete.setVisibility(View.VISIBLE);
                holder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteListener.onItemClick(position, v);
                    }
                });
            } else {
                holder.mDelete.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns null when pos is past the end instead of throwing.
     */
    public CommentEntity getComment (int pos) {
        return comments != null && comments.size() > pos ? comments.get(pos) : null;
    }

    class CommentHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_user_avatar)
        public ImageView mIvImage;
        @BindView(R.id.iv_user_grade)
        public ImageView mIvGrade;
        @BindView(R.id.tv_user_name)
        public TextView mTvName;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_message_desc)
        public TextView mTvMessageDesc;
        @BindView(R.id.tv_reply)
        TextView mReply;
        @BindView(R.id.tv_delete)
        TextView mDelete;
        @BindView(R.id.like_comment_img)
        ImageView likeImg;
        @BindView(R.id.like_comment_txt)
        TextView likeTxt;
        @BindView(R.id.replay_count)
        TextView replayCount;
        @BindView(R.id.replay_item_layout)
        View replayLayout;
        @BindView(R.id.like_comment_layout)
        View likeLayout;

        /**
         * The position most recently bound to this holder, read by the click handlers.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getBindPosition() {
            return position;
        }

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Each listener gets the position the row had when it was bound and the view that was tapped.
     */
    public interface ReplyListener {
        void onItemClick(int pos, View view);
    }

    public interface LikeListener {
        void onItemClick (int pos, View view);
    }

    public interface DeleteListener {
        void onItemClick(int pos, View view);
    }

}
