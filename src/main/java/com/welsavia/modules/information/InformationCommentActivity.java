/*
 * Shows the paged comments of one news item, whose id comes from the "info_id" extra, and lets the
 * user post comments or replies, like or unlike them, and open a reply screen for a tapped
 * comment. Pull-to-refresh and load-more both go through loadComments, and pageNumber and
 * loadingMore decide which page is asked for and whether it replaces or extends the list.
 * commentCount is kept from refresh totals, successful posts and NewsCommentCountEvent, and is
 * handed back through setResult on either exit path. Results from the login dialog (1201) and the
 * reply screen (4) update the adapter. EventBus registration in initAfterContent is paired with
 * unregistering in onDestroy.
 */
package com.welsavia.modules.information;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.InfoCommentAdapter;
import com.welsavia.common.event.NewsCommentCountEvent;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.prefeture.ReleaseListener;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ReleaseListener supplies onPublish and releaseInput, which switch the input between reply mode
 * and top-level mode.
 */
public class InformationCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
                                                                        View.OnClickListener, AutoListView.OnLoadListener, ReleaseListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;
    @BindView(R.id.et_comment_content)
    public EditText mEtCommentContent;

    private InfoCommentAdapter adapter;
    private List<CommentEntity> comments;
    private int commentCount;
    private String infoId;
    /**
     * Result code used by returnResult; it is static and public, so a change to it applies to
     * every instance.
     */
    public static int resultCode = 2;
    /**
     * 1-based page passed to getNewsComments with a page size of 10; refresh sets it back to 1 and
     * load-more raises it before each request.
     */
    private int pageNumber = 1;
    /**
     * Decides in loadComments whether a page is appended (true) or replaces the list and resets the
     * count (false).
     */
    private boolean loadingMore = false;

    /**
     * Empty means a top-level comment. A non-empty value is sent as commentId, which makes the
     * post a reply. It is cleared in releaseInput.
     */
    private String replyCommentId = "";
    private String draft = "";
    /**
     * Position of the last tapped comment; onActivityResult applies the reply screen's delete,
     * like and reply-count results to this position, so it must still point at the same row when
     * that screen returns.
     */
    private int selectedPosition;
    /**
     * Set after a successful post so that releaseInput clears the text and hint even when no reply
     * was targeted; releaseInput resets it.
     */
    private boolean hasPosted;
    /**
     * Stays -1 until a login result (request 1201) supplies a uid; sendComment sends it only when
     * positive.
     */
    private int userId = -1;

    /**
     * Passed to showRewardPopup; its pending callbacks and messages are removed and it is nulled
     * in onDestroy.
     */
    WeakActivityHandler handler = new WeakActivityHandler(this);

    @Override
    public int getLayoutId() {

        return R.layout.activity_comment_layout;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        showBackButton(true);
        setHeaderTitle(ResourceUtils.getString(R.string.comment));
        comments = new ArrayList<>();
        adapter = new InfoCommentAdapter(this, comments);
        mListView.setAdapter(adapter);
        EventBusUtils.register(this);
        // If the extra is missing or empty, infoId stays null and String.valueOf turns it into the
        // text "null" in the requests.
        String id = getIntent().getStringExtra("info_id");
        if (id != null && id.length() > 0){
            infoId = id;
        }
        mRefreshLayout.AutoRefresh();
    }

    @Override
    public void bindClickListeners() {

        super.bindClickListeners();
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        getHeaderBackView().setOnClickListener(this);
        setReleaseListener(this);
        // Opens ReplayActivity for the tapped row with the comment id, the comment as JSON, the
        // news id and type 3; request code 4 routes its result to onActivityResult.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                CommentEntity entity = comments.get(position);
                if (entity != null){
                    String commentId = String.valueOf(entity.id);
                    Intent intent = new Intent(InformationCommentActivity.this, ReplayActivity.class);
                    intent.putExtra("intent_reply_comment_id", commentId);
                    intent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(entity));
                    intent.putExtra("intent_reply_content_id", infoId);
                    intent.putExtra("intent_reply_type", 3);
                    startActivityForResult(intent, 4);
                }
            }
        });
        // When logged in, only the IME send action posts, and invalid text just keeps focus; when
        // logged out, any editor action shows the login dialog under request code 1201. Returning
        // false leaves the default IME handling in place.
        mEtCommentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (UserSession.isLoggedIn()){
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (StringUtils2.isValidComment(mEtCommentContent.getText().toString())) {
                            sendComment();
                        } else {
                            mEtCommentContent.requestFocus();
                        }
                    }
                } else {
                    DialogUtils.showTitledLoginDialogForResult(InformationCommentActivity.this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips), 1201);
                }
                return false;
            }
        });
        mEtCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtCommentContent.requestFocus();
            }
        });
        adapter.setLikeListener(new InfoCommentAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(int position, View view) {

                CommentEntity entity = adapter.getComment(position);
                if (entity != null){
                    // The adapter has already flipped hasLiked, so it holds the wanted state.
                    if (entity.hasLiked){
                        likeComment(entity.id);
                    } else {
                        cancelLike(entity.id);
                    }
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    private void cancelLike(String id) {

        // Only a failed status is surfaced, as a toast with the server's message; the adapter's
        // like state is not touched here.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserSession.getUidString());
        map.put("commentId", id);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getSearchDao().unlikeNewsComment(map), new CommonObserver() {
            @Override
            public void onNext(Object result) {

                CommonEntity<Object> mData = (CommonEntity<Object>) result;
                super.onNext(mData);
                if (!mData.status) {
                    showToast(mData.msg);
                }
            }
        });
    }

    /**
     * 对评论进行点赞
     */
    private void likeComment(String id) {

        // Same request shape as cancelLike; a failed status shows the server's message.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserSession.getUidString());
        map.put("commentId", id);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getSearchDao().likeNewsComment(map), new CommonObserver() {
            @Override
            public void onNext(Object result) {

                CommonEntity<Object> mData = (CommonEntity<Object>) result;
                super.onNext(mData);
                if (!mData.status) {
                    showToast(mData.msg);
                }
            }
        });
    }


    /**
     * Requests page pageNumber (10 items) for infoId. With loadingMore false the page replaces the
     * list and commentCount and the adapter offset both take totalItems; with it true the page is
     * appended and the count is kept.
     */
    private void loadComments() {

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getSearchDao().getNewsComments(String.valueOf(infoId), 10, pageNumber), new CommonObserver() {
            @Override
            public void onNext(Object result) {

                CommonEntity<List<CommentEntity>>  mData = (CommonEntity<List<CommentEntity>>) result;
                super.onNext(mData);
                if (mData.status) {
                    if (loadingMore){
                        adapter.appendComments(mData.data);
                    } else {
                        // addOffset(1) in sendComment keeps the adapter offset in step with
                        // commentCount after this.
                        commentCount = mData.totalItems;
                        adapter.setOffset(mData.totalItems);
                        adapter.replaceComments(mData.data);
                    }
                } else {
                    showToast(mData.msg);
                }
                // Only a refresh shows the pull indicator, so only a refresh stops it.
                if (!loadingMore){
                    mRefreshLayout.setRefreshing(false);
                }
                // Runs even when status is false, so the load-more footer always finishes.
                mListView.onLoadComplete(mData.isLastPage());
            }

            @Override
            public void onError(Throwable e) {

                super.onError(e);
                // The null checks cover a failure that arrives once the views are gone.
                if (!loadingMore && mRefreshLayout != null){
                    mRefreshLayout.setRefreshing(false);
                }
                if (mListView != null){
                    // Passing true ends loading the same way a last page does.
                    mListView.onLoadComplete(true);
                }
                e.printStackTrace();
                // The error layout appears only when nothing is listed; tapping it hides the
                // layout and starts a refresh again.
                if (adapter.getCount() == 0){
                    showErrorLayout();
                    getErrorLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            setErrorLayoutVisible(false);
                            if (mRefreshLayout != null){
                                mRefreshLayout.AutoRefresh();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {

        // Reset before loadComments, which reads both fields.
        pageNumber = 1;
        loadingMore = false;
        loadComments();
    }

    @Override
    public void onLoad() {

        // Raised before the request: after a refresh of page 1, the first load-more asks for page
        // 2.
        pageNumber++;
        loadingMore = true;
        loadComments();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.header_back_img:
                // The result is set before finish so the caller receives the count.
                returnResult();
                this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // setResult has to run before super.onBackPressed finishes the activity, or the caller
        // would not see it.
        returnResult();
        super.onBackPressed();
    }

    private void returnResult() {

        Intent intent = new Intent();
        // Count from the last refresh's totalItems, plus 1 per successful post, or the latest
        // positive NewsCommentCountEvent.
        intent.putExtra("info_comment_count", commentCount);
        setResult(resultCode, intent);
    }

    /**
     * 发表评论
     */
    private void sendComment() {

        String comment = mEtCommentContent.getText().toString();
        // Guards the case of empty or invalid text, which sends nothing.
        if (!StringUtils2.isValidComment(comment)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The session uid, when non-empty, overwrites the login uid: with userId 42 and session
        // uid "57", "57" is sent; with neither, no uid is sent.
        if (userId > 0){
            params.put("uid", String.valueOf(userId));
        }
        if (UserSession.getUidString().length() > 0){
            params.put("uid", UserSession.getUidString());
        }
        params.put("newsId", String.valueOf(infoId));
        params.put("content", comment);
        // commentId is present only in reply mode, which makes the server treat the post as a
        // reply.
        if (replyCommentId != null && replyCommentId.length() > 0){
            params.put("commentId", replyCommentId);
        }
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getSearchDao().addNewsComment(params), new CommonObserver() {
            @Override
            public void onNext(Object result) {

                CommonEntity<CommentEntity> mData = (CommonEntity<CommentEntity>) result;
                super.onNext(mData);
                // On success the count and adapter offset each grow by 1, the new comment goes to
                // the top, and releaseInput resets the input; hasPosted is set first so that reset
                // happens for top-level posts too.
                if (mData.status) {
                    mEtCommentContent.setText("");
                    CommentEntity entity = mData.data;
                    Logger.error("mData...", mData.data.toString());
                    commentCount ++;
                    hasPosted = true;
                    adapter.addOffset(1);
                    adapter.prependComment(entity);
                    releaseInput();
                    RemoteRequests.claimTaskReward(3);
                } else {
                    showToast(mData.msg);
                }
            }

            @Override
            public void onError(Throwable e) {

                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsCommentCountEvent event) {

        // Only positive counts replace commentCount; a zero or negative count is ignored.
        if (event != null){
            if (event.getCount() > 0) {
                commentCount = event.getCount();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Unregistering here matches the register call in initAfterContent, so events stop
        // reaching a destroyed activity.
        EventBusUtils.unregister(this);
        if (handler != null){
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPublish(String username, String replyCommentId) {

        // String.valueOf turns a null argument into the text "null".
        InformationCommentActivity.this.replyCommentId = String.valueOf(replyCommentId);
        // The hint names the user being replied to, and focus plus the keyboard toggle ready the
        // field for typing.
        mEtCommentContent.setHint(ResourceUtils.getFormattedString(R.string.reply_info, username));

        mEtCommentContent.requestFocus();
        KeyboardUtils.toggleKeyboard(InformationCommentActivity.this);
    }

    @Override
    public void releaseInput() {
        // Text and hint are reset only in reply mode or right after a post, so text typed for a
        // top-level comment survives; focus, keyboard and hasPosted are reset every time.
        if (replyCommentId.length() > 0 || hasPosted){
            replyCommentId = "";
            mEtCommentContent.setText("");
            mEtCommentContent.setHint(ResourceUtils.getString(R.string.send_mind));
        }
        mEtCommentContent.clearFocus();
        KeyboardUtils.hideKeyboard(InformationCommentActivity.this);
        hasPosted = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {

        if (event != null) {
            if (event.getMessage() != null) {
                // Shows the share reward message in a popup anchored to the list, using the
                // activity's handler.
                showRewardPopup(event.getMessage(), handler, mListView, R.drawable.pop_tribe_money_icon);
            }
        }
    }

    /**
     * 接受登录及回复页的回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent changes nothing.
        if (data != null){
            // The login result carries the user as JSON; its uid becomes userId for sendComment
            // and is passed to the adapter.
            if (requestCode == 1201){
                String userData = data.getStringExtra("user_name");
                if (userData != null){
                    UserEntity entity = GsonUtils.fromJson(userData, UserEntity.class);
                    userId = entity.uid;
                    adapter.setUserId(userId);
                }
            }
            // A deleted comment is removed at selectedPosition; otherwise the like flag and reply
            // count are copied, falling back to false and 0 when the extras are missing.
            if (requestCode == 4){
                int replyCount = data.getIntExtra("comment_count", 0);
                boolean deleted = data.getBooleanExtra("intent_reply_delete", false);
                boolean liked = data.getBooleanExtra("intent_comment_like", false);
                if (deleted){

                    CommentEntity entity = adapter.getComment(selectedPosition);
                    adapter.removeComment(entity);
                } else {

                    adapter.setLiked(liked, selectedPosition);
                    adapter.setReplyCount(replyCount, selectedPosition);
                }
            }
        }
    }
}
