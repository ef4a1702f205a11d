/*
 * Shows the comments on one character, whose id comes from the "character_id" extra and goes into
 * every request. Pull-to-refresh fetches page 1, replaces the list and takes the total count for
 * the title. Scrolling to the end fetches the next page of 10 and appends it. The input field
 * sends a new comment or a reply, and the adapter's delete, like and reply callbacks each call a
 * network service. Shared fields (selectedComment, selectedCommentId, selectedPosition, replyToId,
 * commentCount) carry state from those callbacks to the network observers and to onActivityResult.
 */
package com.welsavia.modules.prefeture;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.adapters.PrePersonCommentAdapter;
import com.welsavia.common.event.PersonCommentAddEvent;
import com.welsavia.common.event.PersonCommentDeleteEvent;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrePersonCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoRecyclerView.OnLoadMoreListener, ReleaseListener {

    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    AutoRecyclerView recyclerView;
    @BindView(R.id.comment_edTxt)
    EditText mEtCommentContent;

    /**
     * One-based page number. onRefresh resets it to 1, and onLoad raises it before asking, so the
     * second load-more asks for page 3.
     */
    private int page = 1;
    /**
     * Total shown in the title. It is set from the server on refresh and moved by one on each
     * local add or delete, and it is never taken below zero.
     */
    private int commentCount;
    /**
     * An empty replyToId means a top-level comment. selectedCommentId is set by the delete and
     * reply callbacks before their requests read it.
     */
    private String characterId, selectedCommentId, replyToId = "";
    /**
     * commentSent is set after a successful send so that releaseInput clears the input
     * even when no reply target was chosen.
     */
    private boolean loadingMore = false, commentSent;
    private PrePersonCommentAdapter adapter;
    private List<CommentEntity> comments;
    private CommentEntity selectedComment;
    /**
     * Adapter position of the comment whose reply screen was opened. The request-code-6 result is
     * applied to this row.
     */
    private int selectedPosition;

    /**
     * Stays 0 until a user is picked through request code 1201. When positive, it replaces the
     * session uid in both send and delete requests.
     */
    private int uid;

    /**
     * Passed to showRewardPopup; onDestroy clears its queue and drops it.
     */
    WeakActivityHandler handler = new WeakActivityHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_preperson_comment;
    }

    @Override
    public void initData() {
        characterId = getIntent().getStringExtra("character_id");
    }

    @Override
    public void initView() {
        // Needed for onEventMainThread(ShareEvent); onDestroy undoes it.
        EventBusUtils.register(this);
        setReleaseListener(this);
        comments = new ArrayList<>();
        recyclerView.setLayoutManager(new AutoLinearLayoutManager(this));
        // initListener sets its callbacks on this adapter, so it relies on initView having run
        // first.
        adapter = new PrePersonCommentAdapter(this, this);
        adapter.setReplyHint(characterId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        mEtCommentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Invalid text returns true to consume the action
                // and keep the keyboard on the field. Valid text is sent, and false lets the
                // default handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!StringUtils2.isValidComment(mEtCommentContent.getText().toString())) {
                        mEtCommentContent.setFocusable(true);
                        mEtCommentContent.setFocusableInTouchMode(true);
                        mEtCommentContent.requestFocus();
                        KeyboardUtils.showKeyboard(PrePersonCommentActivity.this,mEtCommentContent);
                        return true;
                    }
                    // replyToId was set by onPublish; when it is empty a top-level comment is
                    // sent.
                    sendComment(mEtCommentContent.getText().toString(), replyToId);
                }
                return false;
            }
        });
        getHeaderBackImg().setOnClickListener(this);
        adapter.setOnDeleteListener(new PrePersonCommentAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position, final View view) {
                // The comment is read from the row view's tag rather than looked up by position,
                // and is kept so the same object can be removed after the server confirms.
                CommentEntity c = (CommentEntity) view.getTag();
                selectedComment = c;
                selectedCommentId = String.valueOf(c.id);
                DialogUtils.showCustomDialog(PrePersonCommentActivity.this, ResourceUtils.getString(R.string.delete_hint_title), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the confirm button is clicked; dismissing the dialog
                        // sends nothing.
                        deleteSelectedComment();
                    }
                });
            }
        });
        adapter.setOnLikeListener(new PrePersonCommentAdapter.OnLikeClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                CommentEntity c = adapter.getComment(position);
                if (c == null) {
                    return;
                }
                // The adapter has already flipped hasLiked, so it holds the state to send.
                if (c.hasLiked) {
                    addLike(characterId, c.id);
                } else {
                    cancelLike(characterId, c.id);
                }
            }
        });
        adapter.setOnReplayListener(new PrePersonCommentAdapter.OnReplayClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedPosition = position;
                CommentEntity entity = adapter.getComment(position);
                if (entity == null) {
                    return;
                }
                selectedCommentId = String.valueOf(entity.id);
                // The reply screen gets the comment id, the comment as JSON, the character id and
                // type 4. Its result comes back under request code 6.
                Intent intent = new Intent(PrePersonCommentActivity.this, ReplayActivity.class);
                intent.putExtra("intent_reply_comment_id", selectedCommentId);
                intent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(entity));
                intent.putExtra("intent_reply_content_id", characterId);
                intent.putExtra("intent_reply_type", 4);
                startActivityForResult(intent, 6);
            }
        });
    }

    /**
     * Asks the server to drop this user's like. A success changes nothing further, since the row
     * already shows the new state; a failure only shows the server message.
     */
    private void cancelLike(String characterId, String commentId) {
        Map<String, String> parames = new ArrayMap<>();
        parames.put("characterId", characterId);
        parames.put("commentId", commentId);
        CommonObserver<CommonEntity<Object>> likeObserver = new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> result) {
                super.onNext(result);
                if (!result.status) {
                    ToastUtils.show(result.msg);
                }
            }
        };
        HttpUtils.subscribeThrottled(WelsaViaApplication.getApp().getHistoryDao().unlikeCharacterComment(parames), likeObserver);
    }

    /**
     * Mirror of cancelLike that registers a like with the same two parameters.
     */
    private void addLike(String characterId, String commentId) {
        Map<String, String> parames = new ArrayMap<>();
        parames.put("characterId", characterId);
        parames.put("commentId", commentId);
        CommonObserver<CommonEntity<Object>> likeObserver = new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> result) {
                super.onNext(result);
                if (!result.status) {
                    ToastUtils.show(result.msg);
                }
            }
        };
        HttpUtils.subscribeThrottled(WelsaViaApplication.getApp().getHistoryDao().likeCharacterComment(parames), likeObserver);
    }

    /**
     * Deletes selectedComment on the server; it must be called after the delete callback has set
     * both selectedComment and selectedCommentId.
     */
    private void deleteSelectedComment() {
        Map<String, String> params = new HashMap<>();
        if (UserSession.getUidString().length() > 0) {
            params.put("uid", UserSession.getUidString());
        }
        // Both branches write the same key, so a picked uid overrides the session one. Example:
        // session "12" and picked uid 34 send "34".
        if (uid > 0) {
            params.put("uid", String.valueOf(uid));
        }
        params.put("characterId", characterId);
        params.put("commentId", selectedCommentId);
        CommonObserver<CommonEntity<Object>> observer = new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> result) {
                super.onNext(result);
                if (result.status) {
                    // The event goes out before the local removal so other screens can drop the
                    // same comment.
                    EventBusUtils.post(new PersonCommentDeleteEvent(selectedComment));
                    adapter.removeComment(selectedComment);
                    if (commentCount > 0) {
                        commentCount--;
                    }
                    updateCommentCountTitle();
                } else {
                    Logger.error("PrePersonCommentAdapter delete comment ", "error");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        };
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().deleteCharacterComment(params), observer);
    }

    @Override
    public void onPostCreate() {
        // The list starts empty; the first page is asked for through the refresh layout rather
        // than by calling loadComments directly.
        refreshLayout.AutoRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadingMore = false;
        loadComments(characterId, page, loadingMore);
    }

    @Override
    public void onLoad() {
        page++;
        loadingMore = true;
        // loadingMore true makes the observer append instead of replacing the list and count.
        loadComments(characterId, page, loadingMore);
    }

    @Override
    public void onPublish(String replyTo, String replyToId) {
        this.replyToId = replyToId;
        mEtCommentContent.setHint(ResourceUtils.getFormattedString(R.string.reply_info, replyTo));
        mEtCommentContent.requestFocus();
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    public void releaseInput() {
        // The text and hint are reset only after a send or while replying. A plain draft that was
        // not sent is kept when the input loses focus.
        if (replyToId.length() > 0 || commentSent) {
            replyToId = "";
            mEtCommentContent.setText("");
            mEtCommentContent.setHint(ResourceUtils.getString(R.string.send_mind));
        }
        mEtCommentContent.clearFocus();
        if (KeyboardUtils.isKeyboardActive(getApplication())) {
            KeyboardUtils.hideKeyboard(this);
            // The explicit hide through InputMethodManager also covers whichever view now holds
            // focus, as hideKeyboard alone may not.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // No view may hold focus once the input field has been cleared
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        // Reset at the end so that the next release keeps a plain draft.
        commentSent = false;
    }

    private void updateCommentCountTitle() {
        setTitleText(ResourceUtils.getFormattedString(R.string.comment_count_title, commentCount));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * loadMore selects between replacing the list and count (refresh) and appending (next page).
     * onLoadComplete is given isLastPage so that load-more stops after the final page.
     */
    private void loadComments(String characterId, int page, final boolean loadMore) {
        CommonObserver<CommonEntity<List<CommentEntity>>> commentObervable = new CommonObserver<CommonEntity<List<CommentEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<CommentEntity>> result) {
                if (result.status) {
                    if (!loadMore) {
                        adapter.setComments(result.data);
                        commentCount = result.getTotalItems();
                        updateCommentCountTitle();
                    } else {
                        adapter.addComments(result.data);
                    }
                } else {
                    showToast(result.msg);
                }
                // The bound views are set to null when the binding is cleared, so a late response
                // checks them. The refresh spinner runs only for refresh loads.
                if (refreshLayout != null && !loadMore) {
                    refreshLayout.setRefreshing(false);
                }
                if (recyclerView != null) {
                    recyclerView.onLoadComplete(result.isLastPage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
                // Passing true marks loading as finished after a failure, like the last page.
                recyclerView.onLoadComplete(true);
                // The error view shows only when nothing is listed. Its click hides it and starts
                // a fresh refresh, so a failed load-more keeps the rows already shown.
                if (adapter.getItemCount() == 0) {
                    showErrorView();
                    getErrorView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrePersonCommentActivity.this.setErrorViewVisible(false);
                            refreshLayout.AutoRefresh();
                        }
                    });
                }
            }
        };

        // Asks for 10 comments per page.
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getFeedService().getCharacterComments(characterId, page, 10), commentObervable);
    }

    /**
     * A guest gets the login dialog and nothing is sent. commentId is the reply target; when it is
     * empty the comment is top-level.
     */
    public void sendComment(String comment, String commentId) {
        if (!UserSession.isLoggedIn()) {
            DialogUtils.showTitledLoginDialog(this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
            return;
        }
        // Same uid rule as deleteSelectedComment: a picked uid overwrites the session uid.
        Map<String, Object> parames = new HashMap<>();
        if (UserSession.getUidString().length() > 0) {
            parames.put("uid", UserSession.getUidString());
        }
        if (uid > 0) {
            parames.put("uid", String.valueOf(uid));
        }
        parames.put("characterId", characterId);
        parames.put("content", comment);
        if (commentId.length() > 0) {
            parames.put("commentId", commentId);
        }
        CommonObserver<CommonEntity<CommentEntity>> sendCommentObserver = new CommonObserver<CommonEntity<CommentEntity>>() {
            @Override
            public void onNext(CommonEntity<CommentEntity> result) {
                if (result.status) {
                    // Must be set before releaseInput, which reads it and then clears it.
                    commentSent = true;
                    releaseInput();
                    adapter.addComment(result.data);
                    commentCount++;
                    // Other screens learn of the new comment through this event, as they do of
                    // deletions through PersonCommentDeleteEvent.
                    EventBusUtils.post(new PersonCommentAddEvent(result.data));
                    updateCommentCountTitle();
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        };
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getFeedService().addCharacterComment(parames), sendCommentObserver);
    }

    @Override
    public void onClick(View v) {
        // Only the header back image is routed here.
        switch (v.getId()) {
            case R.id.header_back_img:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // Events without content are ignored, so no popup opens for them.
        if (event == null || event.getContent() == null) {
            return;
        }
        showRewardPopup(event.getContent(), handler, recyclerView, R.drawable.pop_tribe_money_icon);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        if (handler != null) {
            // Dropping all queued callbacks and messages keeps popup work from running after
            // destroy; the field is then set to null.
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without result data changes nothing.
        if (data == null) return;
        // Request code 1201: the user to comment as was picked
        if (requestCode == 1201) {
            // The "user_name" extra holds the picked user as JSON. Its uid is then used by later
            // sends and deletes.
            UserEntity user = (UserEntity) GsonUtils.fromJson(data.getStringExtra("user_name"), UserEntity.class);
            uid = user.uid;
            adapter.setCommentMode(uid);
        }
        // Request code 6: back from the reply screen of a comment
        if (requestCode == 6) {
            // Absent extras read as 0 and false, and those values are then written to the stored
            // row.
            int commentReplyCount = data.getIntExtra("comment_count", 0);
            boolean delete = data.getBooleanExtra("intent_reply_delete", false);
            boolean hasLiked = data.getBooleanExtra("intent_comment_like", false);
            if (delete) {
                // The row is found again by selectedPosition, the position stored when the reply
                // screen was opened.
                CommentEntity c = adapter.getComment(selectedPosition);
                adapter.removeComment(c);
                if (commentCount > 0) {
                    commentCount--;
                }
                updateCommentCountTitle();
            } else {
                adapter.updateLiked(hasLiked, selectedPosition);
                adapter.updateReplyCount(commentReplyCount, selectedPosition);
            }
        }
    }
}
