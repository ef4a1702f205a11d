/*
 * Feeds a video detail screen's RecyclerView with three rows built from one VideoInfoEntity: the
 * video header, a related-videos block and a hot-comments block, with each row's view type equal
 * to its position (there are no rows while the entity is null). The hosting
 * VideoPlayDetailActivity calls the public setters as data changes; each setter updates the entity
 * in place and refreshes only the affected row with notifyItemChanged. Binding the comment row
 * builds a fresh PrePersonCommentAdapter, and later reply-count and like updates are forwarded to
 * it. Its click callbacks start the reply screen or send like, unlike and delete requests through
 * the shared HTTP helpers.
 */
package com.welsavia.common.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.NumberUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoRecyclerBaseAdapter;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.entity.VideoInfoEntity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRelatedInfoAdapter extends AutoRecyclerBaseAdapter {

    /**
     * Replaced on every bind of row 2 and then used to push reply counts and like states into the
     * visible comment list. It stays null until that row is first bound.
     */
    private PrePersonCommentAdapter commentAdapter;
    /**
     * Only read in selectEpisode; while it is null, an episode change is shown by refreshing row 1
     * instead.
     */
    private AnthologyAdapter anthologyAdapter; // 视频选集

    private LayoutInflater inflater;

    /**
     * 当前选择的集数
     */
    private int selectedEpisode = -1;

    /**
     * Shared mutable state for all three rows: setters change it in place, and every bind reads it
     * afresh.
     */
    private VideoInfoEntity videoInfo;
    private VideoPlayDetailActivity activity;

    /**
     * Read in bindVideoHolder. 1 shows score, buttons, type and a tag icon after the title; 3 adds
     * a different icon; any other value, including the default 0, hides those parts.
     */
    private int displayMode;

    public VideoRelatedInfoAdapter(VideoPlayDetailActivity activity, VideoInfoEntity videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Takes effect only on the next bind of row 0; it does not refresh the list itself.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * 选择集数
     *
     * @param position
     */
    public void selectEpisode(int position) {
        // position is zero-based, but playEpi is stored one-based: position 2 stores episode 3.
        this.selectedEpisode = position;
        if (this.anthologyAdapter != null) {
            this.anthologyAdapter.setSelectedPosition(position);
            this.videoInfo.playEpi = position + 1;
            this.notifyItemChanged(0);
        } else {
            this.notifyItemChanged(1);
        }
    }

    /**
     * 改变点赞数量
     *
     * @param isAdd true-增加一个，false-减少一个
     */
    public void adjustLikeCount(boolean isAdd) {
        // Clamps at zero, so removing a like when the count is 0 leaves it at 0. Only row 0 shows
        // this count, so only that row is refreshed.
        int likeCount = this.videoInfo.likeCount;
        if (isAdd) {
            likeCount += 1;
        } else {
            if (likeCount > 0) {
                likeCount -= 1;
            } else {
                likeCount = 0;
            }
        }
        this.videoInfo.likeCount = likeCount;
        this.notifyItemChanged(0);
    }

    /**
     * 移除一个评论
     *
     * @param comment
     */
    public void removeComment(CommentEntity comment) {
        // contains and remove go through equals on CommentEntity. A null or unknown comment
        // changes nothing and triggers no refresh.
        if (comment != null && this.videoInfo.comments.contains(comment)) {
            this.videoInfo.comments.remove(comment);
            this.notifyItemChanged(2);
        }
    }

    /**
     * 设置评论内容
     *
     * @param comments
     */
    public void setComments(List<CommentEntity> comments, int count) {
        // A null list is ignored entirely, so count is not applied either. The existing list is
        // cleared and refilled rather than replaced, which keeps the instance that was passed to
        // the comment adapter.
        if (comments != null) {
            this.videoInfo.comCount = count;
            this.videoInfo.comments.clear();
            this.videoInfo.comments.addAll(comments);

            // 更新前几项数据
            this.notifyItemChanged(0);
            // Row 2 redraws the list; row 0 was refreshed as well because its mTvCommentCount
            // shows comCount.
            this.notifyItemChanged(2);
        }
    }

    @Override
    public Object getItem(int position) {
        // Every position maps to the same entity; the rows differ by view type, not by item.
        return videoInfo;
    }

    public void setCommentReplyCount(int count, int position) {
        if (videoInfo != null && videoInfo.comments != null) {
            // position must fall inside the list, otherwise nothing changes and nothing is
            // refreshed. Both the entity and the current comment adapter are updated before row 2
            // is rebound.
            if (videoInfo.comments.size() > 0 && videoInfo.comments.size() > position) {
                videoInfo.comments.get(position).replyCount = count;

                if (commentAdapter != null) {
                    commentAdapter.setReplyCount(count, position);
                }
                notifyItemChanged(2);
            }
        }
    }

    public void setCommentLiked(boolean liked, int position) {
        if (videoInfo != null && videoInfo.comments != null) {
            if (videoInfo.comments.size() > 0 && videoInfo.comments.size() > position) {
                // The count changes only when the state really flips, so repeated calls with the
                // same state add or remove no extra likes, and the count never drops below zero.
                // Row 2 is refreshed either way.
                if(videoInfo.comments.get(position).hasLiked!=liked){
                    videoInfo.comments.get(position).hasLiked = liked;

                    if(liked){
                        videoInfo.comments.get(position).likeCount++;
                    }else if (videoInfo.comments.get(position).likeCount > 0){
                        videoInfo.comments.get(position).likeCount--;
                    }
                    if (commentAdapter != null) {
                        commentAdapter.setLiked(liked, position);
                    }
                }
                notifyItemChanged(2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows 1 and 2 share one holder class and layout, and binding decides their content. Any
        // other view type returns null, which the three-row count never produces.
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case 0: {
                // Passing null as the parent means the layout root's layout_ attributes are not
                // applied.
                holder = new VideoHolder(inflater.inflate(R.layout.layout_video_info, null));
            }
            break;
            case 2:
            case 1: {
                holder = new VideoRelatedInfoHolder(inflater.inflate(R.layout.layout_video_related_info, null));
            }
            break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Because view type equals position, this dispatches by row: 0 is the header, 1 the
        // related videos, 2 the comments.
        switch (getItemViewType(i)) {
            case 0:
                bindVideoHolder((VideoHolder) viewHolder);
                break;
            case 1:
                bindRelatedHolder((VideoRelatedInfoHolder) viewHolder);
                break;
            case 2:
                bindCommentHolder((VideoRelatedInfoHolder) viewHolder);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // There are always three rows once an entity is present, even when its recommends or
        // comments are empty; those rows then hide their content.
        return videoInfo != null ? 3 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setTitle(String title) {
        // Only row 0 shows the title.
        this.videoInfo.title = title;
        this.notifyItemChanged(0);
    }

    private void bindVideoHolder(VideoHolder holder) {
        holder.mTvVideoName.getPaint().setFakeBoldText(true);
        StringBuilder sbTitle = new StringBuilder();
        // The title is built as HTML so an icon can follow it. The img src is the drawable's
        // resource id as a decimal string, which the getter from createImageGetter parses back
        // into a drawable.
        sbTitle.append(videoInfo.title);

        // Mode 1 shows the score and button areas plus the fast tag; mode 3 hides them but appends
        // the original icon; every other mode shows no icon.
        if (displayMode == 1) {
            holder.mScoreLayout.setVisibility(View.VISIBLE);
            holder.mBtnLayout.setVisibility(View.VISIBLE);
            sbTitle.append(" <img src='").append(R.drawable.icon_fast_tag).append("'>");
        } else {
            holder.mScoreLayout.setVisibility(View.GONE);
            holder.mBtnLayout.setVisibility(View.GONE);

            if (displayMode == 3) {
                sbTitle.append(" <img src='").append(R.drawable.original_icon).append("'>");
            }
        }
        // fromHtml calls the image getter once for each img tag while it builds the text.
        holder.mTvVideoName.setText(Html.fromHtml(sbTitle.toString(), createImageGetter(), null));
        holder.mTvVideoScore.setText(videoInfo.score);
        holder.mTvVideoInfo.setText(videoInfo.playCount);

        // The subtitle appears only when classify is 1.
        if (videoInfo.classify == 1) {
            holder.mTvVideoTitle.setText(videoInfo.subTitle);
            holder.mTvVideoTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTvVideoTitle.setVisibility(View.GONE);
        }

        // Counts above 10000 go through NumberUtils.convertTenThousand and the play_count_million
        // format. Exactly 10000 still uses the plain play_count format.
        if (videoInfo.likeCount > 10000) {
            double convertedLikeCount = NumberUtils.convertTenThousand(videoInfo.likeCount);
            holder.mTvPraise.setText(ResourceUtils.getFormattedString(R.string.play_count_million, convertedLikeCount));
        } else {
            holder.mTvPraise.setText(ResourceUtils.getFormattedString(R.string.play_count, videoInfo.likeCount));
        }
        if (displayMode == 1) {
            holder.mVideoType.setText(ResourceUtils.getFormattedString(R.string.abstract_type, videoInfo.category));
            holder.typeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.typeLayout.setVisibility(View.GONE);
        }

        holder.mTvCommentCount.setText(String.valueOf(videoInfo.comCount));
        holder.mBtnGoTribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the related news detail only when the entity has a non-empty contentId;
                // otherwise the click does nothing.
                if (videoInfo != null && !StringUtils.isEmpty(videoInfo.contentId)) {
                    Intent intent = new Intent(activity, PreNewsDetailActivity.class);
                    intent.putExtra("news_detail_id", videoInfo.contentId);
                    activity.startActivity(intent);
                }
            }
        });
        // The selected state only marks whether any episodes exist; the click handler below opens
        // the episode fragment either way.
        if (videoInfo.epiList != null && videoInfo.epiList.size() > 0) {
            holder.mBtnLookAll.setSelected(true);
        } else {
            holder.mBtnLookAll.setSelected(false);
        }

        holder.mBtnLookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showEpisodeFragment();
            }
        });
    }

    private void bindRelatedHolder(VideoRelatedInfoHolder holder) {
        // The block shows only when there are recommendations; otherwise the else branch hides it.
        if (videoInfo.recommends != null && videoInfo.recommends.size() > 0) {
            holder.mTvVideoInfoName.getPaint().setFakeBoldText(true);
            holder.mTvVideoInfoName.setText(ResourceUtils.getString(R.string.related_video));
            holder.mTvVideoInfoMore.setText(ResourceUtils.getString(R.string.more));
            holder.mLayoutMoreInfo.setVisibility(View.VISIBLE);
            holder.mRecyclerView.setVisibility(View.VISIBLE);

            // This row reuses the comment row's layout, so its comment-count text is hidden here.
            holder.mTvCommentCount.setVisibility(View.GONE);
            holder.mTvCommentCount.setTextColor(com.welsavia.common.utils.ResourceUtils.getColor(R.color.black));

            holder.line.setVisibility(View.VISIBLE);

            holder.mRecyclerView.setLayoutManager(new AutoLinearLayoutManager(activity));
            if (videoInfo.recommends != null && videoInfo.recommends.size() > 0) {
                // At most three items are listed. With 5 recommendations, the first three are
                // copied into a new list and "more" is shown; with 2, the whole list is passed and
                // "more" is hidden.
                if (videoInfo.recommends.size() > 3) {
                    holder.mTvVideoInfoMore.setVisibility(View.VISIBLE);
                    List<FastVideoCountEntity> dataSource = new ArrayList<>();
                    dataSource.add(videoInfo.recommends.get(0));
                    dataSource.add(videoInfo.recommends.get(1));
                    dataSource.add(videoInfo.recommends.get(2));
                    holder.mRecyclerView.setAdapter(new TidbitsAdapter(activity, dataSource, false));
                } else {
                    holder.mRecyclerView.setAdapter(new TidbitsAdapter(activity, videoInfo.recommends, false));
                    holder.mTvVideoInfoMore.setVisibility(View.GONE);
                }
            }

            holder.mRecyclerView.setOnItemClickListener(new AutoRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    if (videoInfo != null && videoInfo.recommends != null && videoInfo.recommends.size() > 0) {
                        // The clicked position indexes videoInfo.recommends directly. This matches
                        // the shown list because that list holds the first three items in the same
                        // order.
                        FastVideoCountEntity entity = videoInfo.recommends.get(position);
                        activity.loadVideoInfo(entity.id, entity.eid, true);
                    }
                }
            });

            holder.mTvVideoInfoMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "More" opens the full related list in the activity's fragment.
                    activity.showRelatedFragment();
                }
            });
        } else {
            // The branch above sets these views back to visible.
            holder.mLayoutMoreInfo.setVisibility(View.GONE);
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void bindCommentHolder(final VideoRelatedInfoHolder holder) {
        // Row 2 shows only when there are comments; with none, both the header and the list are
        // hidden.
        if (videoInfo.comments != null && videoInfo.comments.size() > 0) {
            holder.line.setVisibility(View.GONE);

            if (holder.mRecyclerView.getVisibility() == View.GONE) {
                holder.mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (holder.mLayoutMoreInfo.getVisibility() == View.GONE) {
                holder.mLayoutMoreInfo.setVisibility(View.VISIBLE);
            }
            holder.mTvVideoInfoName.getPaint().setFakeBoldText(true);
            // The header shows comCount, which setComments sets separately from the list, not the
            // list size.
            holder.mTvVideoInfoName.setText(ResourceUtils.getFormattedString(R.string.comment_count, videoInfo.comCount));
            holder.mTvVideoInfoMore.setText(ResourceUtils.getString(R.string.all_hot_comment));
            holder.mTvVideoInfoMore.setVisibility(View.GONE);
            if (holder.mTvCommentCount.getVisibility() == View.GONE) {
                holder.mTvCommentCount.setVisibility(View.VISIBLE);
            }
            holder.mTvCommentCount.setText(ResourceUtils.getString(R.string.see_more_comment));
            holder.mTvCommentCount.setVisibility(View.GONE);

            // A new adapter is built on each bind and replaces the field, so later
            // setCommentReplyCount and setCommentLiked calls reach the one now displayed. It is
            // given videoInfo.comments itself, which setComments refills in place.
            commentAdapter = new PrePersonCommentAdapter(activity, videoInfo.comments, activity);
            holder.mRecyclerView.setLayoutManager(new AutoLinearLayoutManager(activity));
            holder.mRecyclerView.setAdapter(commentAdapter);
            holder.mLayoutMoreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showCommentFragment();
                }
            });
            commentAdapter.setOnReplayListener(new PrePersonCommentAdapter.OnReplayClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // The row position is stored on the activity before the reply screen opens.
                    activity.commentPosition = position;
                    CommentEntity entity = commentAdapter.getComment(position);
                    if (entity != null) {
                        // 记录当前正在回复的评论ID
                        activity.playIndex = Integer.valueOf(entity.id);
                        // The reply screen receives the comment id, the whole comment as JSON, the
                        // video id and type 1. It is started for a result under request code 0.
                        Intent intent = new Intent(activity, ReplayActivity.class);
                        intent.putExtra("intent_reply_comment_id", String.valueOf(entity.id));
                        intent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(entity));
                        intent.putExtra("intent_reply_content_id", videoInfo.id);
                        intent.putExtra("intent_reply_type", 1);
                        activity.startActivityForResult(intent, 0);
                    }
                }
            });
            commentAdapter.setOnLikeListener(new PrePersonCommentAdapter.OnLikeClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    CommentEntity entity = commentAdapter.getComment(position);
                    if (entity != null) {
                        // The comment adapter has already flipped hasLiked, so it holds the state
                        // to send. Neither branch changes the local liked state or count.
                        if (entity.hasLiked) {
                            likeComment(videoInfo.id, entity.id);
                        } else {
                            cancelCommentLike(videoInfo.id, entity.id);
                        }
                    }
                }
            });
            commentAdapter.setOnDeleteListener(new PrePersonCommentAdapter.OnDeleteClickListener() {
                @Override
                public void onItemClick(final int position, View view) {
                    // Nothing is deleted until the user confirms in the dialog.
                    DialogUtils.showConfirmDialog(activity, ResourceUtils.getString(R.string.delete_hint_title), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The comment is looked up by position when the dialog is confirmed,
                            // not when it was opened. If it belongs to the signed-in user it
                            // leaves the visible list at once. deleteComment repeats the ownership
                            // check and shows a no-permission toast for anyone else.
                            CommentEntity entity = videoInfo.comments.get(position);
                            if (!StringUtils.isEmpty(entity.uid) && entity.uid.equals(UserSession.getUidString())) {
                                commentAdapter.removeComment(entity);
                            }
                            deleteComment(entity.id, entity.uid, holder, position);
                        }
                    });
                }
            });

            // Both the header and this text open the full comment fragment.
            holder.mTvCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showCommentFragment();
                }
            });
        } else {
            holder.mLayoutMoreInfo.setVisibility(View.GONE);
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 将HTML转换成图片显示
     *
     * @return
     */
    public Html.ImageGetter createImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Icons are drawn 1.2 times the font_18sp size tall, truncated to whole pixels,
                // and scaled to keep their aspect ratio. At 36 px the height is 43, and a 60x30
                // drawable becomes 43*60/30 = 86 wide.
                int weight = (int) ((activity.getResources().getDimension(R.dimen.font_18sp)) * 1.2);
                // source must be a decimal resource id, as bindVideoHolder writes it; anything
                // else makes parseInt throw.
                int id = Integer.parseInt(source);
                Drawable drawable = activity.getResources().getDrawable(id);
                int w = weight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                // If the integer division gives 0, the intrinsic width is used instead. For
                // example, a 1x100 drawable at height 43 gives 43*1/100 = 0, so its width stays 1.
                drawable.setBounds(0, 0, w == 0 ? drawable.getIntrinsicWidth() : w, weight);
                return drawable;
            }
        };

        return imageGetter;
    }

    // 删除评论
    private void deleteComment(final String commentId, String uid, final VideoRelatedInfoHolder holder, final int position) {
        // The request is sent only for the signed-in user's own comment, found by comparing the
        // comment's uid string with the session uid.
        if (!StringUtils.isEmpty(uid) && uid.equals(UserSession.getUidString())) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", commentId);
            params.put("uid", UserSession.getUid());
            // On success the activity reloads the comments, a toast confirms the deletion and rows
            // 0 and 2 are refreshed. A false status shows nothing.
            HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().deleteVideoComment(params), new CommonObserver() {
                @Override
                public void onNext(Object o) {
                    handleResult((CommonEntity) o);
                }

                public void handleResult(CommonEntity<Object> data) {
                    // The base observer receives the result first, as in the like requests below.
                    super.onNext(data);
                    if (data.status) {
                        activity.loadComments();
                        Toast.makeText(activity, ResourceUtils.getString(R.string.delete_successful), Toast.LENGTH_LONG).show();
                        // With no comments left, the whole block is hidden. Otherwise the count
                        // text shows comCount minus one, since comCount itself is not changed
                        // here.
                        if (videoInfo.comments.size() == 0) {
                            holder.mTvCommentCount.setVisibility(View.GONE);
                            holder.mLayoutMoreInfo.setVisibility(View.GONE);
                            holder.mRecyclerView.setVisibility(View.GONE);
                        } else {
                            holder.mTvCommentCount.setText(ResourceUtils.getFormattedString(R.string.common_comment_count, videoInfo.comCount - 1));
                        }

                        notifyItemChanged(0);
                        notifyItemChanged(2);
                    }
                }
            });
        } else {
            Toast.makeText(activity, ResourceUtils.getString(R.string.no_permission), Toast.LENGTH_LONG).show();
        }
    }

    // 取消评论赞
    private void cancelCommentLike(String videoId, String commentId) {
        // Sends the unlike for this video and comment. Only a failed status is reported, as a
        // toast of the server message; success is silent.
        Map<String, String> params = new ArrayMap<>();
        params.put("videoId", videoId);
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getConfigDao().unlikeComment(params), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<Object> data) {
                super.onNext(data);
                if (!data.status) {
                    ToastUtils.show(data.msg);
                }
            }
        });
    }

    /**
     * Same flow as cancelCommentLike but calls likeComment; a false status shows the server
     * message.
     */
    private void likeComment(String videoId, String commentId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("videoId", videoId);
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getConfigDao().likeComment(params), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<Object> data) {
                super.onNext(data);
                if (!data.status) {
                    ToastUtils.show(data.msg);
                }
            }
        });
    }

    /**
     * Holder for rows 1 and 2, which share one layout. ButterKnife.bind fills its fields through
     * VideoRelatedInfoAdapter$VideoRelatedInfoHolder_ViewBinding, which assigns them directly, so
     * they must stay non-private.
     */
    static class VideoRelatedInfoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recyclerView)
        public AutoRecyclerView mRecyclerView;
        @BindView(R.id.layout_more_info)
        public RelativeLayout mLayoutMoreInfo;
        @BindView(R.id.tv_video_info_name)
        public TextView mTvVideoInfoName;
        @BindView(R.id.tv_video_info_more)
        public TextView mTvVideoInfoMore;
        @BindView(R.id.tv_comment_count)
        public TextView mTvCommentCount;
        @BindView(R.id.line)
        View line;

        public VideoRelatedInfoHolder(View itemView) {
            super(itemView);
            // Must run before any field is read; a missing or mistyped view makes it throw here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for row 0, filled the same way by VideoRelatedInfoAdapter$VideoHolder_ViewBinding;
     * its fields must likewise stay non-private.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_video_name)
        public TextView mTvVideoName;
        @BindView(R.id.tv_video_score)
        public TextView mTvVideoScore;
        @BindView(R.id.tv_look)
        public TextView mTvVideoInfo;
        @BindView(R.id.tv_comment_count)
        public TextView mTvCommentCount;
        @BindView(R.id.tv_video_type)
        TextView mVideoType;
        @BindView(R.id.tv_video_title)
        TextView mTvVideoTitle;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.btn_layout)
        View mBtnLayout;
        @BindView(R.id.go_tribe_btn)
        Button mBtnGoTribe;
        @BindView(R.id.look_all_btn)
        Button mBtnLookAll;
        @BindView(R.id.id_scores_layout)
        View mScoreLayout;
        @BindView(R.id.video_type_layout)
        View typeLayout;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
