/*
 * Shows a list of comments in a RecyclerView. Each row has an avatar, level badge, name, time,
 * text, like toggle and reply count, plus a delete button for the signed-in author. The comment
 * list passed in is used directly, so the mutators here change the caller's list and then redraw
 * every row. bindHold fills a Hold from one CommentEntity and attaches click listeners that first
 * check the holder is still bound to the same position. A tap on like changes the entity at once
 * and then calls likeComment or unlikeComment, which send the request through the RxActivity given
 * as context, carrying the ids from setContentId and setUserId.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.LevelViewUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils;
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

public class DetailMovieCommentAdapter extends RecyclerView.Adapter{

    /**
     * Used to inflate rows and to show the login dialog and toasts. It is also cast to RxActivity
     * for like requests, so it must be an RxActivity whenever likes are tapped.
     */
    private Context context;

    /**
     * Not copied: replaceComments and removeComment change this list in place, and it must be
     * non-null for replaceComments and bindHold.
     */
    private List<CommentEntity> comments;

    private LayoutInflater inflater;

    private DeleteListener deleteListener;

    private CommentListener commentListener;

    /**
     * Receives the tapped row's position. The adapter removes nothing itself, so the caller
     * removes the entry, for example through removeComment.
     */
    public interface DeleteListener{
        void onDeleteClick(int position, View view);
    }

    /**
     * Optional: taps on the comment body are ignored while no listener is set.
     */
    public interface CommentListener{
        void onCommentClick(int position, View view);
    }

    // 列表类型，决定评论标签的文字
    private int type = -1;

    /**
     * A positive value lets the like button act even when UserSession reports no login. It is sent
     * as uid when the session has none, and -1 means unset.
     */
    private int userId = -1;

    /**
     * Sent as contentId with every like and unlike request; it stays null until setContentId is
     * called.
     */
    private String contentId;


    /**
     * The type chosen here only affects getTypeTag: 3 picks one label set, 0, 1 and 2 pick
     * another, and any other value shows no tag.
     */
    public DetailMovieCommentAdapter(Context context, List<CommentEntity> comments, int type){
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(this.context);
        this.type = type;
    }

    /**
     * Clears first, so a null argument leaves the adapter empty rather than unchanged.
     */
    public void replaceComments(List<CommentEntity> comments){
        this.comments.clear();
        if(comments != null){
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * A position past the end is ignored, but every row is still redrawn; position is expected to
     * be non-negative.
     */
    public void updateReplyCount(int replyCount, int position){
        if(comments != null){
            if(comments.size() > position){
                comments.get(position).replyCount = replyCount;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The count only moves when the liked state actually flips, so repeated calls do not double
     * count. With hasLiked false and likeCount 4, updateLikeState(true, p) gives true and 5, and
     * calling it again keeps 5. Unliking never takes the count below 0.
     */
    public void updateLikeState(boolean hasLike, int position){
        if(comments != null) {
            if (comments.size() > position) {
                if(comments.get(position).hasLiked != hasLike){
                    comments.get(position).hasLiked = hasLike;
                    if(hasLike){
                        comments.get(position).likeCount += 1;
                    } else {
                        if(comments.get(position).likeCount > 0){
                            comments.get(position).likeCount -= 1;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches with equals; nothing is redrawn when the comment is not in the list.
     */
    public void removeComment(CommentEntity comment){
        if(comment != null && comments.contains(comment)){
            this.comments.remove(comment);
            notifyDataSetChanged();
        }
    }

    public void setUserId(int userId){
        this.userId = userId;
        notifyDataSetChanged();
    }

    public void setContentId(String contentId){
        this.contentId = contentId;
    }

    public void setCommentListener(CommentListener commentListener){
        this.commentListener = commentListener;
    }

    public void setDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public CommentEntity getComment(int i){
        if(this.comments != null && this.comments.size() > i){
            return this.comments.get(i);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if(this.comments != null && this.comments.size() > 0){
            return this.comments.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id follows the row's place in the list rather than a particular
        // comment.
        return (long)i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored; every row uses the same layout.
        return createHold(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHold((Hold)holder, position);
    }

    public Hold createHold(ViewGroup parent, int viewType){

        final View v = this.inflater.inflate(R.layout.item_detail_movie_comment_layout, null);
        final Hold holder = new Hold(v);

        return holder;
    }

    public void bindHold(final Hold hold, final int position){
        final CommentEntity comment = this.comments.get(position);
        // Each click listener below captures position. Comparing it with the holder's bound
        // position keeps a listener from acting for a row it no longer shows.
        hold.setBoundPosition(position);

        if(comment != null){
            // 头像
            GlideImageUtils.displayCircle(hold.mIvImage, comment.avatar);
            // 等级
            if(hold.getBoundPosition() == position){
                LevelViewUtils.setLevelBadge(this.comments.get(position).level, hold.mIvGrade, hold.mIvImage, hold.mTvName,hold.mTvMessageDesc);
            }

            // 类型和内容
            if(!StringUtils.isEmpty(comment.replyNickName)){
                // Replies show the formatted reply string built from the replied-to nickname and
                // the content, with no type tag.
                hold.mTvMessageDesc.setText(ResourceUtils.getFormattedString(R.string.comment_name, comment.replyNickName, comment.content));
            } else{
                // When getTypeTag finds no tag, the text is just the content. A null content shows
                // as the word null through String.valueOf.
                String type = getTypeTag(hold, comment);
                // The tag is HTML font markup, so only the tag is parsed by Html.fromHtml; the
                // comment content is appended as plain text.
                hold.mTvMessageDesc.setText(new SpannableStringBuilder(Html.fromHtml(type)).append(String.valueOf(comment.content)));
            }

            // 名字
            if(!StringUtils.isEmpty(comment.nickName)){
                // The nickname wins over the user name; when both are empty, the name view is left
                // as it is.
                hold.mTvName.setText(comment.nickName);
            } else if(!StringUtils.isEmpty(comment.userName)){
                hold.mTvName.setText(comment.userName);
            }

            // 时间
            try{
                // Any exception while setting the time is logged, so the rest of the row is still
                // bound.
                hold.mTvTime.setText(comment.createTime);
            }catch (Exception e){
                Logger.info("MovieCommentAdapter", e.getMessage());
            }

            // 点赞
            if(comment.hasLiked){
                hold.likeImg.setSelected(true);
            } else{
                hold.likeImg.setSelected(false);
            }
            // Updates the icon, count text and entity first and sends the request after, so the
            // row changes without waiting. The request's result never changes the entity back.
            hold.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(hold.getBoundPosition() == position){
                        // The login dialog, opened with 1201, appears only when there is no
                        // session and no positive userId.
                        if(!UserSession.isLoggedIn() && userId <= 0){
                            DialogUtils.showLoginDialogForResult(context, 1201);
                        } else{
                            if(comment.hasLiked){
                                // Example: a liked comment with likeCount 3 becomes unliked with
                                // 2; at 0 it stays 0.
                                int count = comment.likeCount;
                                hold.likeImg.setSelected(false);
                                if(count > 0){
                                    count -= 1;
                                    hold.likeTxt.setText(String.valueOf(count));
                                }else{
                                    hold.likeTxt.setText(String.valueOf(count));
                                }
                                comment.likeCount = count;
                                comment.hasLiked = false;
                                // notifyDataSetChanged rebinds rows from the entity, which is why
                                // likeCount and hasLiked are set before it. Setting only the views
                                // would be undone by the rebind.
                                notifyDataSetChanged();
                                unlikeComment(comment, hold);
                            } else{
                                int count = comment.likeCount;
                                hold.likeImg.setSelected(true);
                                // Example: an unliked comment with likeCount 3 becomes liked with
                                // 4.
                                count += 1;
                                hold.likeTxt.setText(String.valueOf(count));
                                comment.hasLiked = true;
                                comment.likeCount = count;
                                notifyDataSetChanged();
                                likeComment(comment, hold);
                            }
                        }
                    }
                }
            });
            hold.likeTxt.setText(String.valueOf(comment.likeCount));

            // 回复
            if(comment.replyCount == 0){
                hold.replayCount.setText(ResourceUtils.getString(R.string.reply));
                hold.replayCount.setBackground(null);
            } else{
                hold.replayCount.setText(ResourceUtils.getFormattedString(R.string.replay_count, comment.replyCount));
                hold.replayCount.setBackground(ResourceUtils.getDrawable(R.drawable.bg_gray_round_4dp));
            }
            hold.likeLayout.setVisibility(View.VISIBLE);

            // 删除
            hold.mMore.setVisibility(View.GONE);
            if(UserSession.isLoggedIn()){
                // Delete shows only on the signed-in user's own comments. comment.uid is compared
                // with equals, so it must be non-null whenever the session has a uid.
                if(!StringUtils.isEmpty(UserSession.getUidString()) && comment.uid.equals(UserSession.getUidString())){
                    hold.mDelete.setVisibility(View.VISIBLE);
                }else{
                    hold.mDelete.setVisibility(View.GONE);
                }
            }else{
                hold.mDelete.setVisibility(View.GONE);
            }
            hold.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(hold.getBoundPosition() == position){
                        // deleteListener is called without a null check, so it must be set before
                        // any delete button can be tapped.
                        deleteListener.onDeleteClick(position, view);
                    }
                }
            });

            // 点击评论
            hold.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(hold.getBoundPosition() == position){
                        if(commentListener != null){
                            commentListener.onCommentClick(position, view);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both uid sources write the same key, so the session uid replaces userId when both are
     * present: userId 12 and session uid 30 send uid 30. The subscription is tied to the
     * RxActivity's lifecycle.
     */
    private void likeComment(CommentEntity comment, Hold holder){
        Map<String, String> queries = new HashMap<>();

        if(userId > 0){
            queries.put("uid", String.valueOf(userId));
        }

        if(UserSession.getUidString().length() > 0){
            queries.put("uid", UserSession.getUidString());
        }
        queries.put("contentId", contentId);
        queries.put("commentId", comment.id);
        HttpUtils.subscribeWithLifecycle((RxActivity) context, WelsaViaApplication.getInstance().getCacheDao().likeContentComment(queries), new CommonObserver(){
            @Override
            public void onNext(Object o){
                // The response arrives as Object and is cast to CommonEntity<Object> before its
                // status is read.
                handleResponse((CommonEntity<Object>)o);
            }
            public void handleResponse(CommonEntity<Object> result){
                // The base observer sees the result before the status check.
                super.onNext(result);
                // A true status triggers RemoteRequests.claimTaskReward(0); a false one only shows
                // a toast.
                if(result.status){
                    RemoteRequests.claimTaskReward(0);
                } else{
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
     * Builds the same queries as likeComment but calls the unlike endpoint and claims no reward.
     */
    private void unlikeComment(CommentEntity comment, Hold holder){
        Map<String, String> queries = new HashMap<>();

        if(userId > 0){
            queries.put("uid", String.valueOf(userId));
        }

        if(UserSession.getUidString().length() > 0){
            queries.put("uid", UserSession.getUidString());
        }
        queries.put("contentId", contentId);
        queries.put("commentId", comment.id);
        HttpUtils.subscribeWithLifecycle((RxActivity) context, WelsaViaApplication.getInstance().getCacheDao().unlikeContentComment(queries), new CommonObserver(){
            @Override
            public void onNext(Object o){
                handleResponse((CommonEntity<Object>)o);
            }
            public void handleResponse(CommonEntity<Object> result){
                super.onNext(result);
                if(!result.status){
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
     * Returns a red HTML font tag holding one of three labels, picked by comment.type 0, 1 or 2.
     * List type 3 uses one label set, and list types 0, 1 or 2 use another. An unset type, another
     * list type or another comment type gives an empty string, for example list type 3 with
     * comment.type 5.
     */
    private String getTypeTag(Hold hold, CommentEntity comment){
        String typeTag = "";
        if(type != -1){
            if(type == 3){
                if(comment.type == 0){
                    typeTag = "<font color=\"#e44448\">#想读#</font>";
                } else if(comment.type == 1){
                    typeTag = "<font color=\"#e44448\">#不想读#</font>";
                } else if(comment.type == 2){
                    typeTag = "<font color=\"#e44448\">#读过#</font>";
                }
            } else if(type == 2 || type == 0 || type == 1){
                if(comment.type == 0){
                    typeTag = "<font color=\"#e44448\">#想看#</font>";
                } else if(comment.type == 1){
                    typeTag = "<font color=\"#e44448\">#不想看#</font>";
                } else if(comment.type == 2){
                    typeTag = "<font color=\"#e44448\">#看过#</font>";
                }
            }
        }
        return typeTag;
    }

    /**
     * Records the position it was last bound to, so bindHold's click listeners can tell whether
     * they still belong to this row.
     */
    public class Hold extends RecyclerView.ViewHolder {
        private int mPosition;

        public void setBoundPosition(int position){
            this.mPosition = position;
        }
        public int getBoundPosition(){
            return this.mPosition;
        }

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
        @BindView(R.id.tv_delete)
        TextView mDelete;
        @BindView(R.id.more_img)
        ImageView mMore;
        @BindView(R.id.like_comment_layout)
        View likeLayout;
        @BindView(R.id.like_comment_img)
        ImageView likeImg;
        @BindView(R.id.like_comment_txt)
        TextView likeTxt;
        @BindView(R.id.replay_count)
        TextView replayCount;
        @BindView(R.id.comment_layout)
        View commentLayout;

        public Hold(View v) {
            super(v);
            // Fills the annotated fields through the matching binding class, so they are set
            // before bindHold uses them.
            ButterKnife.bind(this, v);
        }
    }
}
