/*
 * Shows the comments for one video, lets a logged-in user post top-level comments or replies, and
 * lets them delete their own. The video id comes from the launching intent in initBeforeContent.
 * initAfterContent builds the adapter that bindClickListeners and later callbacks use, so it has
 * to run first. Pull-to-refresh and load-more both go through loadComments, which either replaces
 * the list or appends pages of 10. Sending chains the comment post with a task-progress query, and
 * the fields replyCommentId, commentCount and selectedComment carry state between input, network
 * and dialog callbacks.
 */
package com.welsavia.modules.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.adapters.PrePersonCommentAdapter;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.TaskEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.prefeture.ReleaseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own refresh, click, load-more and reply (ReleaseListener) listener, so the adapter
 * and views call back into this instance.
 */
public class VideoCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoRecyclerView.OnLoadMoreListener, ReleaseListener {
    /**
     * The four views below are assigned by VideoCommentActivity_ViewBinding and set back to null
     * by its unbind, which is why several callbacks null-check them.
     */
    @BindView(R.id.refreshLayout) AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) AutoRecyclerView recyclerView;
    @BindView(R.id.comment_edTxt) EditText mEtCommentContent;
    /**
     * Used only as the anchor view for the task reward popup.
     */
    @BindView(R.id.header_action_img) View mWindowParentView;

    private String videoId;
    private PrePersonCommentAdapter commentAdapter;
    /**
     * The page number most recently requested, starting at 1; onRefresh resets it and onLoad
     * raises it before sending the request.
     */
    private int page = 1;
    private boolean isLoadingMore = false;
    /**
     * An empty string means a top-level comment; onPublish fills it to turn the next send into a
     * reply, and releaseInput empties it again.
     */
    private String replyCommentId = "";
    /**
     * Starts from the server total in a refresh response and is then adjusted locally, for example
     * 12 after a refresh, 13 after a send and 12 again after a delete.
     */
    private int commentCount;
    /**
     * Set when a delete icon is tapped and read twice later, once when the dialog is confirmed and
     * once when the server reports success, so the row from the latest tap is the one used.
     */
    private CommentEntity selectedComment;
    /**
     * The uid of a user returned through onActivityResult, handed on to the adapter's comment
     * mode.
     */
    private int mentionedUid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preperson_comment;
    }

    @Override
    public void initBeforeContent() {
        // Null if the intent lacks the extra; the value is passed to every request unchanged.
        videoId = getIntent().getStringExtra("video_id");
    }

    @Override
    public void initAfterContent() {
        EventBusUtils.register(this);
        recyclerView.setLayoutManager(new AutoLinearLayoutManager(this));
        commentAdapter = new PrePersonCommentAdapter(this, this);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void bindClickListeners() {
        initHeader(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        mEtCommentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. A guest gets a login prompt instead of a
                // request, and text that fails isValidComment is dropped without any request or
                // tip.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (UserSession.isLoggedIn()) {
                        if (StringUtils2.isValidComment(mEtCommentContent.getText().toString()))
                            sendComment(videoId, replyCommentId, mEtCommentContent.getText().toString());
                    } else {
                        DialogUtils.showTitledLoginDialog(VideoCommentActivity.this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
                    }
                }
                // Returning false reports the action as not handled, so TextView still applies its
                // own default handling.
                return false;
            }
        });
        getHeaderBackImg().setOnClickListener(this);
        commentAdapter.setOnDeleteListener(new PrePersonCommentAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The cast requires the row view's tag to be a CommentEntity, and it is kept in a
                // field because the confirm callback and the delete response both read it later.
                selectedComment = (CommentEntity) view.getTag();
                DialogUtils.showConfirmDialog(VideoCommentActivity.this, ResourceUtils.getString(R.string.delete_hint_title), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ownership is checked inside deleteComment, so confirming on someone
                        // else's comment ends in a permission tip and no request.
                        deleteComment(selectedComment.id, selectedComment.uid);
                    }
                });
            }
        });
    }

    @Override
    public void onPostCreate() {
        // Starts the first load once the screen exists, through the refresh layout rather than by
        // calling loadComments directly.
        refreshLayout.AutoRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and clears load-more mode, so the response replaces
        // the list.
        page = 1;
        isLoadingMore = false;
        loadComments(videoId, page, isLoadingMore);
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request, so the third load-more after a refresh asks for
        // page 4, which is items 31 to 40 at 10 per page.
        page++;
        isLoadingMore = true;
        loadComments(videoId, page, isLoadingMore);
    }

    @Override
    public void onPublish(String userName, String uid) {
        // The uid passed in here is what sendComment later sends as commentId.
        replyCommentId = uid;
        if (mEtCommentContent != null) {
            // The hint names the person being replied to until releaseInput restores the default
            // hint.
            mEtCommentContent.setHint(ResourceUtils.getFormattedString(R.string.reply_info, userName));
            mEtCommentContent.requestFocus();
        }
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    public void releaseInput() {
        if (mEtCommentContent != null) {
            // Text and hint are reset only in reply mode; a top-level draft keeps its text and
            // only loses focus.
            if (replyCommentId.length() > 0) {
                replyCommentId = "";
                mEtCommentContent.setText("");
                mEtCommentContent.setHint(ResourceUtils.getString(R.string.send_mind));
            }
            mEtCommentContent.clearFocus();
        }
    }

    private void updateCommentCount() {
        // Shown as a toast after each refresh, send and delete, but not after load-more pages.
        showToast(ResourceUtils.getFormattedString(R.string.comment_count_title, commentCount));
    }

    /**
     * isLoadingMore is final so the observer can tell a first page (replace the list, take the
     * total, show the toast) from a following page (append only).
     */
    private void loadComments(String videoId, int page, final boolean isLoadingMore) {
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().getVideoComments(page, 10, videoId), new CommonObserver() {
            @Override
            public void onNext(Object entity) {
                handleCommentPage((CommonEntity<List<CommentEntity>>) entity);
            }

            public void handleCommentPage(CommonEntity<List<CommentEntity>> entity) {
                if (entity.status) {
                    if (!isLoadingMore) {
                        commentAdapter.setComments(entity.data);
                        commentCount = entity.getTotalItems();
                        updateCommentCount();
                    } else
                        commentAdapter.addComments(entity.data);

                } else
                    showTip(entity.msg);
                // Only a refresh stops the swipe spinner, but every response, failed status
                // included, tells the list whether it was the last page so load-more can stop.
                if (refreshLayout != null && !isLoadingMore)
                    refreshLayout.setRefreshing(false);
                if (recyclerView != null)
                    recyclerView.onLoadComplete(entity.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                // On any failure the spinner stops and the list is told it reached its last page,
                // so paging stops until the next refresh.
                super.onError(e);
                e.printStackTrace();
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                if (recyclerView != null)
                    recyclerView.onLoadComplete(true);
                // The loading layout with a retry button replaces the list only when it is empty;
                // rows already shown stay in place.
                if (commentAdapter != null && commentAdapter.getItemCount() == 0) {
                    showLoadingLayout();
                    getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry clears the loading state and runs the same auto-refresh as the
                            // first load.
                            setLoading(false);
                            if (refreshLayout != null)
                                refreshLayout.AutoRefresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header back image is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.header_back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1201 that carry data are used, and the user_name extra is
        // parsed as JSON into a UserEntity.
        if (null != data && requestCode == 1201) {
            String user = data.getStringExtra("user_name");
            UserEntity entity = GsonUtils.fromJson(user, UserEntity.class);
            mentionedUid = entity.uid;
            commentAdapter.setCommentMode(mentionedUid);
        }
    }

    private void sendComment(String referenceId, String replyCommentId, String commentContent) {
        Map<String, Object> param = new HashMap<>();
        param.put("videoId", referenceId);
        // Without a reply target the commentId key is left out, so the request carries no
        // commentId.
        if (!StringUtils2.isEmpty(replyCommentId))
            param.put("commentId", replyCommentId);
        param.put("content", commentContent);
        param.put("uid", UserSession.getUid());
        Observable<CommonEntity<CommentEntity>> commentObservable = RetrofitClient.getInstance().getOrderService().addVideoComment(param);
        // Building these observables sends nothing; both requests start only at subscribe below.
        Observable<CommonEntity<TaskEntity>> taskObservable = RetrofitClient.getInstance().getCourseService().getTaskInfo(UserSession.getUidString(), 3);
        // posts the comment first, then queries the related task progress
        Observable<Object> observables = Observable.concat(commentObservable, taskObservable);
        // Network work runs on the io scheduler and results arrive on the main thread, so the
        // handlers can touch views. Concat subscribes to the task query only after the comment
        // post completes, and an error in the post skips the task query and goes straight to
        // onError.
        observables.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object entity) {
                        // Both results arrive here one after the other; the type of data, not the
                        // order of arrival, decides how each one is handled.
                        handleSendResult((CommonEntity<? extends Object>) entity);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The same failure tip appears whether the post or the task query failed.
                        showTip(ResourceUtils.getString(R.string.fail_request));
                    }

                    public void handleSendResult(CommonEntity<? extends Object> entity) {
                        // A result with a false status is ignored and shows no tip.
                        if (entity.status) {
                            // A successful post clears reply mode and the input, raises the count
                            // (for example 7 to 8) and adds the new row. A result with null data
                            // is not a CommentEntity, so it falls to the task branch, where the
                            // null check ignores it.
                            if (entity.data instanceof CommentEntity) {
                                releaseInput();
                                // releaseInput clears the text only in reply mode, so this also
                                // empties a top-level draft.
                                if (mEtCommentContent != null)
                                    mEtCommentContent.setText("");
                                commentCount++;
                                updateCommentCount();
                                commentAdapter.addComment((CommentEntity) entity.data);
                            } else {
                                TaskEntity taskEntity = (TaskEntity) entity.data;
                                if (null != taskEntity) {
                                    // The reward popup shows while completeCount does not exceed
                                    // totalCount, for example at 3 of 5 or 5 of 5, but not at 6 of
                                    // 5.
                                    if (taskEntity.completeCount <= taskEntity.totalCount)
                                        showTaskReward(taskEntity);
                                }
                            }
                        }
                    }
                });
    }

    public void deleteComment(String commentId, String uid) {
        // The comment's uid has to match the current user's uid string; an empty or different uid
        // shows a permission tip and sends nothing.
        if (StringUtils2.isEmpty(uid) || !uid.equals(UserSession.getUidString())) {
            showTip(ResourceUtils.getString(R.string.no_permission));
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("id", commentId);
        param.put("uid", UserSession.getUid());
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().deleteVideoComment(param), new CommonObserver() {
            @Override
            public void onNext(Object entity) {
                handleDeleteResult((CommonEntity<Object>) entity);
            }

            public void handleDeleteResult(CommonEntity<Object> entity) {
                // The base observer's onNext runs first, and local state changes only when the
                // status is true.
                super.onNext(entity);
                if (entity.status) {
                    // The row removed is whatever selectedComment holds when the response arrives,
                    // which is the row whose delete was tapped last.
                    commentCount--;
                    updateCommentCount();
                    commentAdapter.removeComment(selectedComment);

                }
            }
        });
    }
    public void showTaskReward(TaskEntity taskEntity) {
        // A WeakActivityHandler for this activity and the header action view as anchor are passed
        // to the base popup along with the reward icon.
        showRewardPopup(taskEntity, new WeakActivityHandler(this), mWindowParentView, R.drawable.pop_tribe_money_icon);
    }
}
