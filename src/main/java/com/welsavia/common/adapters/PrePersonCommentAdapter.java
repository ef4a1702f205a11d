/*
 * Shows user comments in a RecyclerView and turns row taps into like, reply, delete and
 * show-replies actions. Binding fills each row from its CommentEntity and records the row index on
 * the holder, and the click handlers check that index before they act. A like tap toggles the
 * state locally and shows it at once, then tells the like listener. A reply tap stores the target
 * comment's id and nickname and passes them to the ReleaseListener. Delete and show-replies taps
 * only forward the position, and the update methods let the caller patch counts and like state
 * later.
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

/**
 * Adapter 评论
 */
public class PrePersonCommentAdapter extends RecyclerView.Adapter<PrePersonCommentAdapter.CommentHolder> {
    private Context context;
    /**
     * Starts empty, but the three-argument constructor replaces it with the caller's list, which
     * the adapter then edits in place.
     */
    private List<CommentEntity> comments = new ArrayList<>();
    private LayoutInflater inflater;
    //回复内容内容。
    private String replyId = "";
    /**
     * Set together with replyId from the tapped comment on each reply tap, just before both are
     * passed to replyCallback.
     */
    private String replyNickName = "";
    //评论提示信息 评论等输入提示信息
    private String replyHint = "";
    private OnLikeClickListener likeListener;

    public void setComments(List<CommentEntity> comments) {
        // The copy is taken before clearing because the argument may be the very list the adapter
        // holds, as after the three-argument constructor. Clearing first would empty it and show
        // nothing.
        List<CommentEntity> source = comments == null ? null : new ArrayList<>(comments);
        this.comments.clear();
        if (source != null)
            this.comments.addAll(source);
        notifyDataSetChanged();
    }

    public void addComments(List<CommentEntity> comments) {
        // A null list changes nothing and skips the refresh.
        if (comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除一个评论。
     */
    public void removeComment(CommentEntity deleteComment) {
        // Matching uses the entity's equals, and only the first equal entry is removed.
        if (deleteComment != null && this.comments.contains(deleteComment)) {
            comments.remove(deleteComment);
            notifyDataSetChanged();
        }
    }

    public void setReplyCount(int Count, int position) {

        // Unlike updateReplyCount, this refreshes even when position is out of range. A negative
        // position passes the size check and makes get throw.
        if (comments != null && comments.size() > position) {
            comments.get(position).replyCount = Count;
        }
        notifyDataSetChanged();
    }

    public void setLiked(boolean liked, int position) {

        // (!hasLiked) == liked holds exactly when the stored flag differs from liked, so a
        // repeated call changes no count, though the refresh below still runs. Example: liked=true
        // on an unliked comment with 4 likes gives 5, and liked=false on a count of 0 leaves it at
        // 0.
        if (comments != null && comments.size() > position && !comments.get(position).hasLiked == liked) {
            comments.get(position).hasLiked = liked;
            if (liked) {
                comments.get(position).likeCount += 1;
            } else {
                if (comments.get(position).likeCount > 0) {
                    comments.get(position).likeCount -= 1;
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnDeleteClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnLikeListener(OnLikeClickListener likeListener) {
        this.likeListener = likeListener;
    }


    private OnDeleteClickListener deleteListener;

    /**
     * 喜欢的点赞
     */
    public interface OnLikeClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 点击查看全部
     */
    public interface OnReplayClickListener {
        void onItemClick(int position, View v);
    }

    private OnReplayClickListener replayListener;

    public void setOnReplayListener(OnReplayClickListener replayListener) {
        this.replayListener = replayListener;
    }

    private ReleaseListener replyCallback;
    /**
     * Any value above 0 lets a user who is not logged in reply, while the default -1 requires a
     * login.
     */
    private int commentMode = -1; //大于0时未登录也可回复

    public PrePersonCommentAdapter(Context context, ReleaseListener replyCallback) {
        this.context = context;
        this.replyCallback = replyCallback;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference, so edits such as addComment and removeComment also change the
     * caller's list.
     */
    public PrePersonCommentAdapter(Context context, List<CommentEntity> comments, ReleaseListener replyCallback) {
        this.context = context;
        this.comments = comments;
        this.replyCallback = replyCallback;
        inflater = LayoutInflater.from(context);
    }

    public void setReplyHint(String replyHint) {
        this.replyHint = replyHint;
    }

    /**
     * Reply handlers read this field when tapped, so the new mode applies to every row.
     */
    public void setCommentMode(int mode) {
        this.commentMode = mode;
        notifyDataSetChanged();
    }

    public void addComment(CommentEntity comment) {
        if (comments != null && comment != null) {
            // New comments go to the top, at index 0.
            comments.add(0, comment);
            notifyDataSetChanged();
        }
    }

    public void updateReplyCount(int replyCount, int position) {
        // Refreshes only when position is in range.
        if (comments != null && comments.size() > position) {
            comments.get(position).replyCount = replyCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Counts only a change of the flag, so calling it twice with true adds 1.
     */
    public void updateLiked(boolean liked, int position) {
        if (comments != null && comments.size() > position && comments.get(position).hasLiked != liked) {
            comments.get(position).hasLiked = liked;
            if (liked) {
                comments.get(position).likeCount += 1;
            } else {
                if (comments.get(position).likeCount > 0) {
                    comments.get(position).likeCount -= 1;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(inflater.inflate(R.layout.item_person_comment_layout, null));
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, final int position) {
        // A null entry leaves the recycled row showing whatever it was last bound to.
        final CommentEntity comment = comments.get(position);
        if (comment != null) {

            GlideImageUtils.displayCircle(holder.mIvImage, comment.avatar);
            //设置等级勋章；
            LevelViewUtils.setLevelBadge(comment.level, holder.mIvGrade,holder.mIvImage,holder.mTvName,holder.mTvMessageDesc);

            // The nickname wins over the user name, and with both empty the view keeps its
            // previous text.
            if (!StringUtils2.isEmpty(comment.nickName)) {
                holder.mTvName.setText(comment.nickName);
            } else if (!StringUtils2.isEmpty(comment.userName)) {
                holder.mTvName.setText(comment.userName);
            }

            if (!StringUtils2.isEmpty(comment.createTime)) {
                holder.mTvTime.setText(comment.createTime);
            }

            // A reply is shown through the comment_name format, filled with the replied user's
            // nickname and the content.
            if (!StringUtils2.isEmpty(comment.replyNickName)) {
                holder.mTvMessageDesc.setText(ResourceUtils.getFormattedString(R.string.comment_name, comment.replyNickName, comment.content));
            } else {
                holder.mTvMessageDesc.setText(comment.content);
            }
            holder.mReply.setTag(comment);
            // Recorded so that the click handlers below act only while this holder still shows the
            // row they were made for.
            holder.setBoundPosition(position);

            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-out user gets the login dialog and no change to the like.
                    if (UserSession.isLoggedIn()) {
                        if (holder.getBoundPosition() == position) {
                            // With no like listener the tap does nothing, so the local count
                            // changes only when a listener will be told.
                            if (likeListener != null) {
                                // Example: a liked comment with 3 likes drops to 2 with an
                                // unselected heart, and an unliked one with 3 rises to 4. A liked
                                // comment already at 0 keeps its state, yet the refresh and the
                                // listener call still happen.
                                if (comment.hasLiked) {
                                    //取消喜欢
                                    if (comment.likeCount > 0) {
                                        comment.likeCount -= 1;
                                        holder.likeTxt.setText(String.valueOf(comment.likeCount));
                                        holder.likeImg.setSelected(false);
                                        comment.hasLiked = false;
                                    }
                                } else {
                                    comment.likeCount += 1;
                                    holder.likeTxt.setText(String.valueOf(comment.likeCount));
                                    holder.likeImg.setSelected(true);
                                    comment.hasLiked = true;
                                }
                                // The entity already holds the new flag at this point, so a later
                                // setLiked or updateLiked with the same value is a no-op.
                                notifyDataSetChanged();
                                likeListener.onItemClick(position, view);
                            }
                        }
                    } else {
                        DialogUtils.showLoginDialog(context);
                    }
                }
            });
            // The like image, count and reply label are set on every bind because the holder may
            // have shown another comment before.
            if (comment.hasLiked) {
                holder.likeImg.setSelected(true);
            } else {
                holder.likeImg.setSelected(false);
            }
            holder.likeTxt.setText(String.valueOf(comment.likeCount));

            // Zero replies show the plain reply label with no background. Otherwise the
            // replay_count format shows the count on a gray rounded background.
            if (comment.replyCount == 0) {
                holder.replayCount.setText(ResourceUtils.getString(R.string.reply));
                holder.replayCount.setBackground(null);
            } else {
                holder.replayCount.setText(ResourceUtils.getFormattedString(R.string.replay_count, comment.replyCount));
                holder.replayCount.setBackground(ResourceUtils.getDrawable(R.drawable.bg_gray_round_4dp));
            }

            //是否是自己的评论。
            if (holder.getBoundPosition() == position && !StringUtils2.isEmpty(comment.uid) && comment.uid.equals(UserSession.getUidString())) {
                // The user gets no reply button on a comment whose uid equals the session's uid.
                holder.mReply.setVisibility(View.GONE);
            } else {
                holder.mReply.setVisibility(View.VISIBLE);
                //回复内容。
                holder.mReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A login is demanded only when the user is logged out and commentMode is
                        // not positive. The dialog is opened for a result with request code 1201.
                        if (!UserSession.isLoggedIn() && commentMode <= 0) {
                            DialogUtils.showLoginDialogForResult(context, 1201);
                        } else {
                            // The comment comes from the tag set during bind, so it is the one
                            // this view now shows rather than the one captured when the listener
                            // was made.
                            CommentEntity item = (CommentEntity) view.getTag();
                            replyId = String.valueOf(item.id);
                            // A comment with no nickname stores its id but triggers no callback.
                            if (item.nickName != null) {
                                replyNickName = item.nickName;
                                if (replyCallback != null) {
                                    replyCallback.onPublish(replyNickName, replyId);
                                }
                            }
                        }
                    }
                });
            }

            // Only the user's own comments show the delete button. The deletion itself is left to
            // deleteListener, which receives the position.
            holder.mDelete.setTag(comment);
            //删除评论。
            if (!StringUtils2.isEmpty(comment.uid) && comment.uid.equals(UserSession.getUidString())) {
                holder.mDelete.setVisibility(View.VISIBLE);
                holder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.getBoundPosition() == position) {
                            if (deleteListener != null) {
                                deleteListener.onItemClick(position, view);
                            }
                        }

                    }
                });
            } else {

                holder.mDelete.setVisibility(View.GONE);

            }

            // Taps on the reply area forward the position to replayListener, if one is set.
            holder.replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getBoundPosition() == position) {
                        if (replayListener != null) {
                            replayListener.onItemClick(position, view);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public CommentEntity getComment(int position) {
        // Returns null when position is at or past the end.
        return comments.size() > position && comments != null ? comments.get(position) : null;
    }


    class CommentHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.like_comment_layout)
        View likeLayout;
        @BindView(R.id.replay_count)
        TextView replayCount;
        @BindView(R.id.replay_item_layout)
        View replayLayout;

        /**
         * Row index from the latest bind, which stays 0 until setBoundPosition runs.
         */
        private int position;

        public void setBoundPosition(int position) {
            this.position = position;
        }

        public int getBoundPosition() {
            return position;
        }


        public CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
