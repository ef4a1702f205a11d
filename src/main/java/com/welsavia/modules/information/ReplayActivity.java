/*
 * Shows one comment thread: the root comment in a list header and its replies in a paged,
 * pull-to-refresh list, with a text box for posting replies. The intent supplies a content id, the
 * root comment id and a type from 1 to 4. That type picks which data access object loads replies
 * and which RemoteRequests calls like, delete and post. Results of those requests come back as
 * EventBus events handled on the main thread, which update the header counts or the adapter rows.
 * Fields such as replyTargetId, selectedPosition and loadingMore are shared by the listeners and
 * the callbacks, so what an event does depends on which control set them last.
 */
package com.welsavia.modules.information;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.ReplayAdapter;
import com.welsavia.common.event.CharacterCommentAddedEvent;
import com.welsavia.common.event.CommentDeletedEvent;
import com.welsavia.common.event.ContentCommentAddedEvent;
import com.welsavia.common.event.LikeAddedEvent;
import com.welsavia.common.event.LikeRemovedEvent;
import com.welsavia.common.event.NewsCommentAddedEvent;
import com.welsavia.common.event.ReplyEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.LevelViewUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.ReplyCommentEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.ReleaseListener;
import com.welsavia.network.CommonObserver;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AutoRecyclerView.OnLoadMoreListener,
        ReleaseListener {

    @BindView(R.id.refresh_layout)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    AutoRecyclerView listView;
    @BindView(R.id.et_comment_content)
    EditText commentContent;

    private ReplayAdapter adapter;

    private TextView replyCountView;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private TextView reportView;
    private TextView deleteView;
    private TextView likeCountView;
    private ImageView likeImageView;
    private ImageView avatarView;
    private ImageView gradeView;

    /**
     * Root comment from the latest load, replaced on every successful page; it stays null until a
     * load succeeds, and the header like button and the back handlers check for that.
     */
    private CommentEntity originalComment;

    private LinearLayout headerLayout;
    private View dividerLine;
    private View dotView;
    private View userLayout;
    private View likeLayout;

    /**
     * The comment the next post answers. It changes when a row or the header is picked, and is
     * reset to the thread root by loadReplies, refreshHeader and releaseInput.
     */
    private String replyTargetId;
    /**
     * Root of the thread. It starts as the intent id and is then replaced by the root comment's id
     * each time the header refreshes. Loads always use it, and posts send it alongside
     * replyTargetId.
     */
    private String originalCommentId;
    /**
     * Set after a reply is appended so that releaseInput resets the box to the root even when no
     * row was targeted; releaseInput clears it again.
     */
    private boolean pendingFocus;
    /**
     * 1-based page number passed to the reply loaders together with a page size of 10.
     */
    private int page;
    /**
     * Adapter position of the row last liked or deleted, or -1 when the header comment is the
     * subject; the like and delete event handlers branch on it.
     */
    private int selectedPosition;
    private int initialPosition = -1;
    /**
     * True while a next page is loading. The result is then appended instead of replacing the
     * list, and the refresh spinner is left alone.
     */
    private boolean loadingMore;

    private String contentId = "";
    /**
     * Selects the backend family, 1 to 4. Any other value, including the -1 default when the extra
     * is absent, makes loading, liking, deleting and posting do nothing.
     */
    private int replyType;
    /**
     * Sent with posts only when replyType is 2.
     */
    private int tribeCommentType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replay_layout;
    }

    /**
     * Registers for EventBus events, which onDestroy undoes. It then reads the thread identifiers
     * from the intent, wires the adapter and header, and sets up a first load from page 1.
     */
    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        Intent intent = getIntent();
        contentId = intent.getStringExtra("intent_reply_content_id");
        replyTargetId = intent.getStringExtra("intent_reply_comment_id");
        // The intent id serves both as the first reply target and as the thread root; later row
        // picks change only replyTargetId.
        originalCommentId = replyTargetId;
        Logger.error("RxJava  id..", ""+originalCommentId);
        replyType = intent.getIntExtra("intent_reply_type", -1);
        tribeCommentType = intent.getIntExtra("intent_tribe_comment_type",0);
        intent.getStringExtra("intent_reply_comment_entity");
        getHeaderBackImg().setImageDrawable(ResourceUtils.getDrawable(R.drawable.video_closed_btn));
        adapter = new ReplayAdapter(getBaseContext(), this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Runs after the adapter is attached, since the header is added to the same list.
        findViews();

        // Starting state of a refresh: the first page replaces the list rather than being
        // appended.
        page = 1;
        loadingMore = false;
        refreshLayout.AutoRefresh();
    }

    /**
     * Inflates the root-comment header without a parent and keeps its views in fields for
     * refreshHeader and the click listeners. It then adds the header above the reply rows with its
     * divider hidden.
     */
    private void findViews() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_replay_header, null);

        avatarView = (ImageView) headerView.findViewById(R.id.iv_user_avatar);
        gradeView = (ImageView) headerView.findViewById(R.id.iv_user_grade);
        nameView = (TextView) headerView.findViewById(R.id.tv_user_name);
        likeImageView = (ImageView) headerView.findViewById(R.id.like_comment_img);
        likeCountView = (TextView) headerView.findViewById(R.id.like_comment_txt);
        likeLayout = headerView.findViewById(R.id.like_comment_layout);
        contentView = (TextView) headerView.findViewById(R.id.tv_message_desc);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        reportView = (TextView) headerView.findViewById(R.id.report_tv);
        deleteView = (TextView) headerView.findViewById(R.id.tv_delete);
        replyCountView = (TextView) headerView.findViewById(R.id.replay_count);
        dividerLine = headerView.findViewById(R.id.line);
        dotView = headerView.findViewById(R.id.point);

        userLayout = headerView.findViewById(R.id.user_layout);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.reply_header_layout);

        listView.addHeaderView(headerView);
        dividerLine.setVisibility(View.GONE);

        setHeaderWidth(headerLayout);
    }

    /**
     * Stretches the header to the full screen width. A height of -2 is LayoutParams.WRAP_CONTENT,
     * so the header grows with the comment text. The cast needs the header layout to sit inside a
     * LinearLayout.
     */
    private void setHeaderWidth(LinearLayout headerLayout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        params.width = getScreenWidth();
        params.height = -2;
        headerLayout.setLayoutParams(params);
    }

    /**
     * Copies the latest root comment from the server into the header views and makes it the reply
     * target again. Nothing changes until a load has produced originalComment.
     */
    private void refreshHeader() {
        if (originalComment != null) {
            // Keeps the root id in step with the server, so later pages and posts use it.
            originalCommentId = originalComment.id;
            GlideImageUtils.displayCircle(avatarView, originalComment.avatar);
            LevelViewUtils.setLevelBadge(originalComment.level, gradeView, avatarView, nameView, contentView);
            // The name falls back to userName when nickName is empty; if both are empty, the
            // previous text stays. The content likewise prefers originalContent over content.
            if (!StringUtils2.isEmpty(originalComment.nickName)) {
                nameView.setText(originalComment.nickName);
            } else if (!StringUtils2.isEmpty(originalComment.userName)) {
                nameView.setText(originalComment.userName);
            }
            if (!StringUtils2.isEmpty(originalComment.originalContent)) {
                contentView.setText(originalComment.originalContent);
            } else if (!StringUtils2.isEmpty(originalComment.content)) {
                contentView.setText(originalComment.content);
            }
            if (!StringUtils2.isEmpty(originalComment.createTime)) {
                timeView.setText(originalComment.createTime);
            }
            if (originalComment.hasLiked) {
                likeImageView.setSelected(true);
            } else {
                likeImageView.setSelected(false);
            }
            replyCountView.setText(ResourceUtils.getFormattedString(R.string.comment_count, originalComment.replyCount));
            likeCountView.setText(String.valueOf(originalComment.likeCount));
            // The hint always uses nickName, even where the name view showed userName.
            commentContent.setHint(ResourceUtils.getFormattedString(R.string.reply_info, originalComment.nickName));
            // Resets the reply target to the root after every load, discarding any row picked
            // earlier.
            replyTargetId = originalComment.id;
            setHeaderTitle(ResourceUtils.getFormattedString(R.string.replay_count, originalComment.replyCount));
            // When no user is logged in, the report, dot and delete views keep whatever visibility
            // they had.
            if (UserSession.isLoggedIn()){
                if (UserSession.getUidString().equals(originalComment.uid)) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }

                // The owner of the root comment gets delete and no report; anyone else gets report
                // and no delete. This overrides the delete visibility set just above.
                if (!StringUtils2.isEmpty(UserSession.getUidString()) && UserSession.getUidString().equals(originalComment.uid)) {
                    //没有举报
                    dotView.setVisibility(View.GONE);
                    reportView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    //举报
                    dotView.setVisibility(View.VISIBLE);
                    reportView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                    reportView.setBackground(null);
                    reportView.setText(ResourceUtils.getString(R.string.report_title));
                }
            }

        }
    }

    /**
     * Hooks refresh and paging into onRefresh and onLoad, and attaches listeners to the header,
     * the input box and the adapter rows. Actions that change data need a logged-in user and show
     * a login dialog otherwise.
     */
    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()){
                    showToast("已举报");
                }else {
                    DialogUtils.showLoginDialog(ReplayActivity.this);
                }


            }
        });
        // Sends only on the IME send action, and only with text that passes isValidComment;
        // otherwise focus returns to the box. Logged-out users get a login dialog started for a
        // result with request code 1201. Returning false leaves the editor's default handling in
        // place.
        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (UserSession.isLoggedIn()){
                    if(actionId == EditorInfo.IME_ACTION_SEND) {
                        if (StringUtils2.isValidComment(commentContent.getText().toString())) {
                            sendReply();
                        } else {
                            commentContent.requestFocus();
                        }
                    }
                }else {
                    DialogUtils.showTitledLoginDialogForResult(ReplayActivity.this,
                            ResourceUtils.getString(R.string.commend_tips),
                            ResourceUtils.getString(R.string.register_login_tips),
                            1201);
                }


                return false;
            }
        });
        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentContent.requestFocus();
            }
        });

        adapter.setLikeListener(new ReplayAdapter.LikeListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Recorded before the login check so the like events know that a row, not the
                // header, is the subject.
                selectedPosition = position;
                if (UserSession.isLoggedIn()){
                    // toggleLike picks like or unlike from the row's current hasLiked.
                    toggleLike(adapter.getComment(position));
                }else {
                    DialogUtils.showLoginDialog(ReplayActivity.this);
                }

            }
        });

        adapter.setReplyListener(new ReplayAdapter.ReplyListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (UserSession.isLoggedIn()) {
                    Logger.error("position...", "" + position);
                    CommentEntity entity = adapter.getComment(position);
                    if (entity != null) {
                        // Switches the reply target to this row; an empty name still goes through
                        // onPublish to set the hint and focus.
                        replyTargetId = entity.id;
                        if (!StringUtils2.isEmpty(entity.nickName)) {
                            onPublish(entity.nickName, replyTargetId);
                        } else {
                            onPublish("", replyTargetId);
                        }
                    }
                }else {
                    DialogUtils.showLoginDialog(ReplayActivity.this);
                }

            }
        });

        // Tapping the header author makes the root comment the reply target again.
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()){
                    if (originalComment != null) {
                        replyTargetId = originalComment.id;
                        if (!StringUtils2.isEmpty(originalComment.nickName)) {
                            onPublish(originalComment.nickName, replyTargetId);
                        } else {
                            onPublish("", replyTargetId);
                        }
                    }
                }else {
                    DialogUtils.showLoginDialog(ReplayActivity.this);
                }

            }
        });

        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load succeeds there is no count to return, so the screen closes
                // without result data.
                if (originalComment == null) {
                    finish();
                    return;
                }
                int commentCount = originalComment.replyCount;
                Logger.error("commentCount.1.reply..", ""+commentCount);
                Intent intent = new Intent();
                intent.putExtra("comment_count",commentCount);
                // Result code 0 carries the current reply count under "comment_count".
                setResult(0, intent);
                finish();
            }
        });

        adapter.setDeleteListener(new ReplayAdapter.DeleteListener() {
            @Override
            public void onItemClick(final int position, View view) {
                if (UserSession.isLoggedIn()){
                    DialogUtils.showCustomDialog(ReplayActivity.this, null, ResourceUtils.getString(R.string.delete_hint_title), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is recorded only inside the dialog callback; the delete
                            // event later removes the row at this position.
                            selectedPosition = position;
                            CommentEntity entity = adapter.getComment(position);
                            if (entity != null) {
                                String uid = entity.uid;
                                // The row's uid must match the logged-in user before any request
                                // is sent; a mismatch shows a no-permission toast.
                                if (!StringUtils2.isEmpty(uid) && uid.equals(UserSession.getUidString())) {
                                    deleteComment(uid, entity.id);
                                } else {
                                    ToastUtils.show(ResourceUtils.getString(R.string.no_permission));
                                }
                            }
                        }
                    });
                }else {
                    DialogUtils.showLoginDialog(ReplayActivity.this);
                }

            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()){
                    DialogUtils.showCustomDialog(ReplayActivity.this, null, ResourceUtils.getString(R.string.delete_hint_title), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -1 marks the header as the deleted comment, so CommentDeletedEvent
                            // reports the deletion to the caller instead of removing a row.
                            selectedPosition = -1;
                            String uid = originalComment.uid;
                            if (!StringUtils2.isEmpty(uid) && uid.equals(UserSession.getUidString())) {
                                deleteComment(uid, originalComment.id);
                            } else {
                                ToastUtils.show(ResourceUtils.getString(R.string.no_permission));
                            }
                        }
                    });
                }else {
                    DialogUtils.showLoginDialog(ReplayActivity.this);
                }

            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 routes the resulting like event to the header.
                selectedPosition = -1;
                if (originalComment == null) {
                    return;
                }
                if (UserSession.isLoggedIn()){
                    // Flips hasLiked and shows the expected count at once, but leaves likeCount
                    // alone; the LikeAddedEvent or LikeRemovedEvent handler updates it. Example:
                    // with likeCount 5 and not liked, the view shows 6 now, and the added event
                    // later sets likeCount to 6 and shows 6.
                    if (originalComment.hasLiked) {
                        likeImageView.setSelected(false);
                        originalComment.hasLiked = false;
                        if (originalComment.likeCount>0) {
                            likeCountView.setText(String.valueOf(originalComment.likeCount - 1));
                        }
                    }else {
                        likeImageView.setSelected(true);
                        originalComment.hasLiked = true;
                        likeCountView.setText(String.valueOf(originalComment.likeCount + 1));
                    }

                    // Called after the flip, so toggleLike sends a like when hasLiked has just
                    // become true and an unlike when it has just become false.
                    toggleLike(originalComment);
                }else {
                    DialogUtils.showLoginDialog(ReplayActivity.this);
                }

            }
        });

    }


    /**
     * Pull-to-refresh goes back to page 1 in replace mode.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadingMore = false;
        loadReplies();
    }

    /**
     * Paging advances the page before loading, e.g. page 1 becomes 2, and switches to append mode.
     */
    @Override
    public void onLoad() {
        // Load more
        page++;
        loadingMore = true;
        loadReplies();
    }

    /**
     * Dispatches the load to the loader for replyType. Nothing is requested unless the target id
     * and contentId are both non-empty and replyType is 1 to 4.
     */
    private void loadReplies() {
        Logger.error("RxJava commentId...inforid...", replyTargetId + ", " + contentId + ", type = " + replyType);
        // Pages always belong to the root thread, so a row picked as reply target is replaced by
        // the root id before the request.
        if (!StringUtils2.isEmpty(originalCommentId)) {
            replyTargetId = originalCommentId;
        }
        if (!StringUtils2.isEmpty(replyTargetId) && !StringUtils2.isEmpty(contentId)) {
            if (replyType==4){
                loadRepliesType4();
            }else if (replyType==3){
                loadRepliesType3();
            }else if (replyType==2){
                loadRepliesType2();
            }else if (replyType==1){
                loadRepliesType1();
            }

        }
    }

    /**
     * Sends the delete request that matches replyType; only type 3 passes this activity to the
     * request. The screen changes only when a CommentDeletedEvent arrives.
     */
    private void deleteComment(String uid, String id) {
        Logger.error("RxJava commentId...inforid...", id + ", " + uid + ", type = " + replyType);
        if (!StringUtils2.isEmpty(id) && !StringUtils2.isEmpty(contentId)) {
            if (replyType==4){
                RemoteRequests.deleteCharacterComment(contentId,id);
            }else if (replyType==3){
                RemoteRequests.deleteNewsComment(id, this);
            }else if (replyType==2){
                RemoteRequests.deleteContentComment(contentId,id);
            }else if (replyType==1){
                RemoteRequests.deleteOwnItem(id,uid);
            }

        }
    }

    /**
     * Maps replyType and the comment's current hasLiked to a request: true sends a like, false
     * sends an unlike. It needs a non-empty comment id and contentId.
     */
    private void toggleLike(CommentEntity comment) {
        Logger.error("RxJava commentId...inforid...", replyTargetId + ", " + contentId + ", type = " + replyType);
        String commentId = comment.id;
        if (!StringUtils2.isEmpty(commentId) && !StringUtils2.isEmpty(contentId)) {
            if (replyType==4){
                if (comment.hasLiked) {
                    RemoteRequests.likeCharacterComment(contentId,commentId);
                }else {
                    RemoteRequests.unlikeCharacterComment(contentId,commentId);
                }
            }else if (replyType==3){
                if (comment.hasLiked) {
                    RemoteRequests.likeNewsComment(contentId,commentId);
                }else {
                    RemoteRequests.unlikeNewsComment(contentId,commentId);
                }
            }else if (replyType==2){
                if (comment.hasLiked) {
                    RemoteRequests.likeContentComment(contentId,commentId, this);
                }else {
                    RemoteRequests.unlikeContentComment(contentId,commentId, this);
                }
            }else if (replyType==1){
                if (comment.hasLiked) {
                    RemoteRequests.likeVideoComment(contentId,commentId);
                }else {
                    RemoteRequests.unlikeVideoComment(contentId,commentId);
                }
            }
        }
    }

    /**
     * Acts only on a header like, when selectedPosition is -1. It marks the header liked and
     * commits to likeCount the +1 that the like button already showed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeAddedEvent likeAddedEvent) {
        if (likeAddedEvent != null) {
            if (selectedPosition == -1) {
                likeImageView.setSelected(true);
                originalComment.hasLiked = true;
                originalComment.likeCount++;
                likeCountView.setText(String.valueOf(originalComment.likeCount));
            }
        }
    }

    /**
     * A header unlike never takes the count below 0; e.g. likeCount 0 stays 0 and the view shows
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeRemovedEvent likeRemovedEvent) {
        if (likeRemovedEvent != null) {
            if (selectedPosition == -1) {
                likeImageView.setSelected(false);
                originalComment.hasLiked = false;
                if (originalComment.likeCount>0) {
                    originalComment.likeCount--;
                }
                likeCountView.setText(String.valueOf(originalComment.likeCount));
            }
        }
    }

    /**
     * For a row, the reply count drops by one (floored at 0) in both count views and the row is
     * removed. For the header, the caller is told through "intent_reply_delete" in the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentDeletedEvent commentDeletedEvent) {
        if (commentDeletedEvent != null) {
            if (selectedPosition != -1) {
                CommentEntity entity = adapter.getComment(selectedPosition);
                if (originalComment.replyCount>0){
                    originalComment.replyCount--;
                }
                replyCountView.setText(ResourceUtils.getFormattedString(R.string.comment_count, originalComment.replyCount));
                setHeaderTitle(ResourceUtils.getFormattedString(R.string.replay_count, originalComment.replyCount));
                if (entity != null) {
                    adapter.removeComment(entity);
                }
            } else {
                showToast(ResourceUtils.getString(R.string.delete_successful));
                Intent intent = new Intent();
                intent.putExtra("intent_reply_delete", true);
                setResult(0, intent);
            }
        }
    }

    private void loadRepliesType3() {
        // The type 3 loader asks the search DAO for the current page, with size 10, for contentId
        // and the current target. The other three loaders differ only in the DAO they use.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getSearchDao().getReplyComments(page, 10, contentId, replyTargetId), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<ReplyCommentEntity> result) {
                super.onNext(result);
                handleReplyResult(result);
            }
        });
    }

    private void loadRepliesType4() {
        // Type 4 variant of the loader, using the history DAO.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getHistoryDao().getReplyComments(page, 10, contentId, replyTargetId), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<ReplyCommentEntity> result) {
                super.onNext(result);
                handleReplyResult(result);
            }
        });
    }

    private void loadRepliesType2() {
        // Type 2 variant of the loader, using the cache DAO.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getCacheDao().getReplyComments(page, 10, contentId, replyTargetId), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<ReplyCommentEntity> result) {
                super.onNext(result);
                handleReplyResult(result);
            }
        });
    }

    private void loadRepliesType1() {
        // Type 1 variant of the loader, using the config DAO.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getConfigDao().getReplyComments(page, 10, contentId, replyTargetId), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<ReplyCommentEntity> result) {
                super.onNext(result);
                handleReplyResult(result);
            }
        });
    }

    /**
     * On success the root comment is replaced by the server copy, and the rows are appended when
     * paging or replaced when refreshing. An empty or missing row list leaves the adapter
     * unchanged while the header still refreshes. A failed status shows the server message. In
     * every case the list is told whether this was the last page.
     */
    private void handleReplyResult(CommonEntity<ReplyCommentEntity> result) {
        if (result.status) {
            ReplyCommentEntity entity = result.data;
            if (entity != null) {
                originalComment = entity.originalComment;
                if (entity.comments != null && entity.comments.size() > 0) {
                    if (loadingMore) {
                        adapter.appendComments(entity.comments);
                    } else {
                        List<CommentEntity> comments = entity.comments;
                        adapter.setComments(comments);
                    }
                }
                refreshHeader();
            }
        } else {
            showToast(result.getMsg());
        }
        // The spinner is stopped only for refresh loads; paging ends through onLoadComplete
        // instead.
        if (!loadingMore) refreshLayout.setRefreshing(false);

        listView.onLoadComplete(result.isLastPage());
    }

    /**
     * Posts the box text for replyType 1 to 4 with both the direct target and the thread root. New
     * replies come back through the comment-added events rather than through a return value.
     */
    private void sendReply() {
        String content = commentContent.getText().toString();
        if (StringUtils2.isValidComment(content)) {
            if (replyType==1) {
                RemoteRequests.postVideoComment(contentId,content,replyTargetId,originalCommentId);
            }else if (replyType==3){
                RemoteRequests.postNewsComment(contentId,content,replyTargetId,originalCommentId);
            }else if (replyType==2){
                RemoteRequests.postContentComment(contentId,content,replyTargetId,tribeCommentType,originalCommentId);
            }else if (replyType==4){
                RemoteRequests.postCharacterComment(contentId,content,replyTargetId,originalCommentId);
            }
        }
    }

    /**
     * Called from row and header taps. It stores the target, shows a reply hint with the name,
     * focuses the box and toggles the keyboard; logged-out users get a login dialog.
     */
    @Override
    public void onPublish(String name, String targetId) {
        if (UserSession.isLoggedIn()) {
            replyTargetId = String.valueOf(targetId);
            commentContent.setHint(ResourceUtils.getFormattedString(R.string.reply_info, name));
            commentContent.requestFocus();

            KeyboardUtils.toggleKeyboard(this);
        } else {
            DialogUtils.showTitledLoginDialog(this,
                    ResourceUtils.getString(R.string.commend_tips),
                    ResourceUtils.getString(R.string.register_login_tips));
        }
    }

    /**
     * On back, returns the root's like state and reply count with result code 0; if nothing has
     * loaded yet, no result is set. The key is still passed to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && originalComment != null) {
            int commentCount = originalComment.replyCount;
            Logger.error("commentCount..reply..", ""+commentCount);
            Intent intent = new Intent();
            intent.putExtra("intent_comment_like", originalComment.hasLiked);
            intent.putExtra("comment_count",commentCount);
            setResult(0, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the box to the root comment when a target is set or a reply was just posted. Focus is
     * then always dropped and the keyboard hidden.
     */
    @Override
    public void releaseInput() {
        // Hide keyboard
        if (replyTargetId.length() > 0 || pendingFocus) {
            replyTargetId = originalComment.id;
            commentContent.setText("");
            commentContent.setHint(ResourceUtils.getFormattedString(R.string.reply_info, originalComment.nickName));
        }
        commentContent.clearFocus();
        KeyboardUtils.hideKeyboard(this);

        pendingFocus = false;
    }

    /**
     * ReplyEvent and the three added events below all feed appendReply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplyEvent replyEvent) {
        if (replyEvent != null) {
            appendReply(replyEvent.getComment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsCommentAddedEvent event) {
        if (event != null) {
            appendReply(event.getComment());

            // News replies also claim a task reward after being appended.
            RemoteRequests.claimTaskReward(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentCommentAddedEvent event) {
        if (event != null) {
            appendReply(event.getComment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CharacterCommentAddedEvent event) {
        if (event != null) {
            appendReply(event.getComment());
        }
    }

    /**
     * Clears the box and raises the root reply count in both count views, e.g. from 4 to 5. It
     * puts the new reply at the top of the list, then resets the input through releaseInput.
     */
    private void appendReply(CommentEntity comment) {
        commentContent.setText("");
        Logger.error("mData...", comment.toString());
        if (originalComment != null) {
            originalComment.replyCount++;
            replyCountView.setText(ResourceUtils.getFormattedString(R.string.comment_count, originalComment.replyCount));
            setHeaderTitle(ResourceUtils.getFormattedString(R.string.replay_count, originalComment.replyCount));
        }
        // Makes releaseInput reset the target and hint.
        pendingFocus = true;
        adapter.prependComment(comment);
        releaseInput();


    }



    /**
     * Unregisters the EventBus subscription made in initAfterContent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
