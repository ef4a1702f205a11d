/*
 * Feeds an AdapterView with one comment row per CommentEntity and handles the like, reply, delete
 * and open actions on each row. Callers change data through the replace, append, add, remove and
 * update methods, which edit the constructor's list in place and then call notifyDataSetChanged so
 * getView redraws. getView recycles rows through a Hold tagged on each view, fills it from the
 * comment, and wires click handlers that call the reply and delete listeners or send like and
 * unlike requests. Those requests update the entity and the row on success and post a
 * CommentLikeEvent.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.event.CommentLikeEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.LevelViewUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要用于评论列表
 */
public class MovieCommentAdapter extends BaseAdapter {
    /**
     * Must be an RxActivity for like and unlike requests, which cast it; it also supplies the
     * inflater, toasts and the login dialog.
     */
    private Context context;
    /**
     * The caller's own list object: every data method changes it in place, so the caller sees the
     * edits too.
     */
    private List<CommentEntity> comments;
    private LayoutInflater inflater;
    private OnReplyListener replyListener;
    private OnDeleteListener deleteListener;
    private OnActionListener actionListener;
    private int listType = -1;//-1: 不显示类型标签 3: 读书标签 0、1、2: 观影标签
    /**
     * Sent as contentId with every like and unlike request; empty until setContentId is called.
     */
    private String contentId = "";
    /**
     * Sent as uid when above zero, unless the session uid string is non-empty, which takes
     * precedence.
     */
    private int userId = -1;

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; see getComment.
        return getComment(position);
    }


    public interface OnReplyListener {
        void onReply(int position, View anchorView);
    }

    public interface OnDeleteListener {
        void onDelete(int position, View anchorView);
    }

    public interface OnActionListener {
    }

    public MovieCommentAdapter(Context context, List<CommentEntity> comments, int listType) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    /**
     * Clears first, so a null argument leaves the list empty rather than unchanged.
     */
    public void replaceComments(List<CommentEntity> comments) {
        this.comments.clear();
        if (comments != null) {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument changes nothing and triggers no redraw.
     */
    public void appendComments(List<CommentEntity> comments) {
        if (comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at index 0 so the new comment shows at the top.
     */
    public void addComment(CommentEntity comment) {
        if (comment != null) {
            this.comments.add(0, comment);
            Logger.error("comment...", "add success = " + this.comments.toString());
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end are ignored, but the list still redraws; a negative position
     * throws from get.
     */
    public void updateReplyCount(int count, int position) {
        if (comments != null && comments.size() > position) {
            comments.get(position).replyCount = count;
        }
        notifyDataSetChanged();
    }

    /**
     * The count changes only when the liked flag actually flips, and unliking never takes it below
     * zero. Example: hasLiked false and likeCount 4, updateLiked(true, p) gives 5; the same call
     * again leaves 5.
     */
    public void updateLiked(boolean isLiked, int position) {
        if (comments != null && comments.size() > position) {
            CommentEntity comment = comments.get(position);
            if (comment.hasLiked != isLiked) {
                comment.hasLiked = isLiked;
                if (isLiked)
                    comment.likeCount++;
                else if (comment.likeCount > 0) {
                    comment.likeCount--;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to the argument under CommentEntity.equals.
     */
    public void removeComment(CommentEntity comment) {
        if (comment != null) {
            this.comments.remove(comment);
            notifyDataSetChanged();
        }
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Only the like and unlike requests read userId; the rows themselves do not show it.
     */
    public void setUserId(int userId) {
        this.userId = userId;
        notifyDataSetChanged();
    }

    public void setReplyListener(OnReplyListener listener) {
        this.replyListener = listener;
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, otherwise its size.
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    public CommentEntity getComment(int position) {
        // Null for an empty list; a position outside a non-empty list throws from get.
        return comments.size() > 0 ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the Hold stored as the tag of a recycled row, so views are looked up once per
        // inflated row.
        Hold hold;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_comment_layout, null);
            hold = new Hold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }
        // Records which position the row now shows; the delete, like and open handlers compare it
        // with the position they captured.
        hold.setPosition(position);

        // For a null entry the row is returned without being refilled.
        final CommentEntity comment = comments.get(position);
        if (comment != null) {

            GlideImageUtils.displayCircle(hold.mIvImage, comment.avatar);

            String type = "";
            final Hold finalHold = hold;
            if (hold.getPosition() == position) {
                //加载等级标示
                LevelViewUtils.setLevelBadge(comments.get(position).level, hold.mIvGrade, hold.mIvImage, hold.mTvName, hold.mTvMessageDesc);
            }


            // A reply row shows the name and content through the comment_name string and gets no
            // type label. Other rows pass only the label through Html.fromHtml and append the
            // content as plain text. buildTypeLabel also sets reply and share visibility, but
            // only on this branch.
            if (!StringUtils2.isEmpty(comment.replyNickName)) {
                hold.mTvMessageDesc.setText(ResourceUtils.getFormattedString(R.string.comment_name, comment.replyNickName, comment.content));
            } else {
                type = buildTypeLabel(hold, comment, position);
                hold.mTvMessageDesc.setText(new SpannableStringBuilder(Html.fromHtml(type)).append(String.valueOf(comment.content)));
            }

            // The nickname is used before the user name. When both are empty the name view is
            // cleared.
            if (!StringUtils2.isEmpty(comment.nickName)) {
                hold.mTvName.setText(comment.nickName);
            } else if (!StringUtils2.isEmpty(comment.userName)) {
                hold.mTvName.setText(comment.userName);
            } else {
                hold.mTvName.setText("");
            }

            // A failure while setting the time is logged, not thrown, and filling the row
            // continues.
            try {
                hold.mTvTime.setText(comment.createTime);
            } catch (Exception e) {
                Logger.info("MovieCommentAdapter", e.getMessage());
            }

            // The reply button and the share icon both call onReply with themselves as anchor;
            // replyListener must be set before they are clicked, as these two handlers do not
            // check it for null.
            hold.mReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyListener.onReply(position, v);
                }
            });

            hold.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyListener.onReply(position, v);
                }
            });

            if (comment.hasLiked) {
                hold.likeImg.setSelected(true);
            } else {
                hold.likeImg.setSelected(false);
            }
            hold.likeTxt.setText(String.valueOf(comment.likeCount));

            // With no replies the label shows the plain reply string with no background; otherwise
            // the replay_count format is filled with the count (3 replies gives that string with
            // 3) on the bg_gray_round_4dp drawable.
            if (comment.replyCount == 0) {
                hold.replayCount.setText(ResourceUtils.getString(R.string.reply));
                hold.replayCount.setBackground(null);
            } else {
                hold.replayCount.setText(ResourceUtils.getFormattedString(R.string.replay_count, comment.replyCount));
                hold.replayCount.setBackground(ResourceUtils.getDrawable(R.drawable.bg_gray_round_4dp));
            }

            // Delete shows only for a logged-in user whose non-empty uid string equals the
            // comment's uid; every other case hides it.
            if (UserSession.isLoggedIn()) {
                if (!StringUtils2.isEmpty(UserSession.getUidString()) && UserSession.getUidString().equals(comment.uid)) {
                    hold.mDelete.setVisibility(View.VISIBLE);
                } else {
                    hold.mDelete.setVisibility(View.GONE);
                }
            } else {
                hold.mDelete.setVisibility(View.GONE);
            }

            hold.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fires only while this row still shows the position captured when the handler
                    // was set.
                    if (finalHold.getPosition() == position) {
                        deleteListener.onDelete(position, v);
                    }
                }
            });
            hold.likeLayout.setVisibility(View.VISIBLE);
            hold.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user gets the login dialog with request code 1201 and no
                    // request is sent; otherwise the current hasLiked value picks unlike or like.
                    if (UserSession.isLoggedIn()) {
                        if (finalHold.getPosition() == position) {
                            if (comment.hasLiked) {
                                unlikeComment(comment, finalHold);
                            } else {
                                likeComment(comment, finalHold);
                            }
                        }
                    } else {
                        DialogUtils.showLoginDialogForResult(context, 1201);
                    }
                }
            });

            hold.mMore.setVisibility(View.GONE);

            // The whole row, not the clicked view, is passed as anchor when the comment area is
            // tapped.
            final View anchorView = convertView;
            hold.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the reply and share handlers, this path skips the call when
                    // replyListener is null.
                    if (finalHold.getPosition() == position && replyListener != null) {
                        replyListener.onReply(position, anchorView);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * uid comes from the session when its uid string is non-empty, else from userId when positive,
     * else it is left out. Example: userId 12 with an empty session uid sends uid 12; a session
     * uid of 34 sends 34 either way. contentId and commentId name the target.
     */
    private void likeComment(final CommentEntity comment, final Hold hold) {
        Map<String, String> optionsMap = new HashMap<>();
        if (userId > 0) {
            optionsMap.put("uid", String.valueOf(userId));
        }
        if (UserSession.getUidString().length() > 0) {
            optionsMap.put("uid", UserSession.getUidString());
        }
        optionsMap.put("contentId", contentId);
        optionsMap.put("commentId", comment.id);

        // Throws ClassCastException here when context is not an RxActivity.
        HttpUtils.subscribeWithLifecycle(((RxActivity) context), WelsaViaApplication.getInstance().getCacheDao().likeContentComment(optionsMap),
                new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CommonEntity) o);
                    }

                    // On success the captured Hold is updated at once, the entity is changed to
                    // match, CommentLikeEvent informs other screens and the list redraws; a false
                    // status only shows a toast. Example: likeCount 7 shows 8 and is stored as 8.
                    public void handleResult(CommonEntity<Object> baseEntity) {
                        super.onNext(baseEntity);
                        if (baseEntity.status) {
                            int count = comment.likeCount;

                            hold.likeImg.setSelected(true);
                            ++count;
                            hold.likeTxt.setText(String.valueOf(count));
                            comment.likeCount = count;
                            comment.hasLiked = true;

                            //同步其他页面
                            EventBusUtils.post(new CommentLikeEvent(comment));
                            notifyDataSetChanged();
                            // Only a successful like, not an unlike, calls claimTaskReward.
                            RemoteRequests.claimTaskReward(0);
                        } else {
                            Toast.makeText(context, "服务器开小差，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Builds the same uid, contentId and commentId map as likeComment and sends it to
     * unlikeContentComment.
     */
    private void unlikeComment(final CommentEntity comment, final Hold hold) {
        Map<String, String> optionsMap = new HashMap<>();
        if (userId > 0) {
            optionsMap.put("uid", String.valueOf(userId));
        }
        if (UserSession.getUidString().length() > 0) {
            optionsMap.put("uid", UserSession.getUidString());
        }
        optionsMap.put("contentId", contentId);
        optionsMap.put("commentId", comment.id);

        HttpUtils.subscribeWithLifecycle(((RxActivity) context), WelsaViaApplication.getInstance().getCacheDao().unlikeContentComment(optionsMap),
                new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CommonEntity) o);
                    }

                    public void handleResult(CommonEntity<Object> baseEntity) {
                        super.onNext(baseEntity);
                        if (baseEntity.status) {
                            int count = comment.likeCount;

                            hold.likeImg.setSelected(false);
                            // The count never goes negative: 0 stays 0, 5 becomes 4.
                            if (count > 0) count--;
                            hold.likeTxt.setText(String.valueOf(count));
                            comment.likeCount = count;
                            comment.hasLiked = false;

                            //同步其他页面
                            EventBusUtils.post(new CommentLikeEvent(comment));

                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "服务器开小差，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Returns an HTML label for the comment's type. Only when listType is -1 does it set reply and
     * share visibility instead. listType 3 uses the reading labels and 0 to 2 the viewing labels.
     * A comment type outside 0 to 2, or any other listType, gives an empty label. Example:
     * listType 1 and type 2 give the red #看过# span, which getView puts before the content.
     */
    private String buildTypeLabel(Hold hold, CommentEntity comment, int position) {
        String type = "";
        if (listType != -1) {
            if (listType == 3) {
                if (comment.type == 0) type = "<font color=\"#e44448\">#想读#</font>";
                else if (comment.type == 1) type = "<font color=\"#e44448\">#不想读#</font>";
                else if (comment.type == 2) type = "<font color=\"#e44448\">#读过#</font>";
            } else if (listType == 2 || listType == 0 || listType == 1) {
                if (comment.type == 0) type = "<font color=\"#e44448\">#想看#</font>";
                else if (comment.type == 1) type = "<font color=\"#e44448\">#不想看#</font>";
                else if (comment.type == 2) type = "<font color=\"#e44448\">#看过#</font>";
            }
        } else {
            // With no type labels, the reply button is hidden on the current user's own comment,
            // and the share icon is hidden on every row.
            if (hold.getPosition() == position && comment.uid.equals(UserSession.getUidString())) {
                hold.mReply.setVisibility(View.GONE);
            } else {
                hold.mReply.setVisibility(View.VISIBLE);
            }
            hold.mShare.setVisibility(View.GONE);
        }

        return type;
    }

    public class Hold {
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
        @BindView(R.id.tv_movie_type_img)
        View mCommentTypeImg;
        @BindView(R.id.tv_movie_comment_type)
        TextView mCommentTypeTxt;
        @BindView(R.id.tv_share)
        ImageView mShare;
        @BindView(R.id.tv_reply)
        TextView mReply;
        @BindView(R.id.tv_delete)
        TextView mDelete;
        @BindView(R.id.more_img)
        ImageView mMore;

        @BindView(R.id.like_comment_layout)
        View likeLayout;
        @BindView(R.id.comment_layout)
        View commentLayout;
        @BindView(R.id.like_comment_img)
        ImageView likeImg;
        @BindView(R.id.like_comment_txt)
        TextView likeTxt;
        @BindView(R.id.replay_count)
        TextView replayCount;

        /**
         * -1 until getView assigns the row's position.
         */
        private int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return this.position;
        }

        /**
         * Binds the annotated fields from the inflated row; binding throws if any of the ids is
         * missing from the row.
         */
        public Hold(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
