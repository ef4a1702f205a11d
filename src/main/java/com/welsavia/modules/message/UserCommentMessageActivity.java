/*
 * Shows the signed-in user's comment messages in a paged, pull-to-refresh list and lets them reply
 * to one of them. Pull-to-refresh and reaching the list end set page and loadingMore, then call
 * loadComments, whose response replaces or appends the adapter data and switches between the list
 * and the empty view. Tapping an item either opens ReplayActivity for a comment that answers
 * another, or opens the inline input. Sending from the keyboard posts to one of three endpoints
 * chosen by messageType; success refreshes the list and resets the input. The fields
 * replyCommentId, contentId, messageType and commentContent carry state from the tap to the send.
 */
package com.welsavia.modules.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.CommentMessageAdapter;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.ReleaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户评论消息
 */

public class UserCommentMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AutoListView.OnLoadListener,ReleaseListener{

    /**
     * The bound fields are assigned by UserCommentMessageActivity_ViewBinding, so they cannot be
     * private.
     */
    @BindView(R.id.refreshLayout) public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView) public AutoListView mListView;
    @BindView(R.id.comment_img_layout) public View mParentLayout;
    @BindView(R.id.comment_ed_txt) EditText commentEditext;
    @BindView(R.id.none_comment_content) View mNoneCommentContent;
    @BindView(R.id.comment_layout) View mCommentLayout;

    /**
     * Handed to the adapter once at construction; later loads go through the adapter's replaceData
     * and appendData, not through this list.
     */
    private List<CommentEntity> comments ;
    private CommentMessageAdapter adapter ;
    /**
     * The 1-based page sent with each request. onRefresh resets it to 1, onLoad raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    private boolean loadingMore = false ;
    private String commentContent ;
    private String contentId; // 心灵、资讯或视频ID
    /**
     * Empty means no reply target. It is set from a tapped item and reset to empty by
     * releaseInput.
     */
    private String replyCommentId = ""; //被回复评论ID
    private String replyNickName = "";
    /**
     * Set from the tapped item. The keyboard send handles only 1, 2 and 3; any other value sends
     * nothing.
     */
    private int messageType; // 心灵：1  资讯：2  视频：3
    @Override
    public int getLayoutId() {
        return R.layout.frag_user_comment_message_layout;
    }

    @Override
    public void initAfterContent() {
        // 初始化界面标题
        setHeaderTitle(ResourceUtils.getString(R.string.comment));
        comments = new ArrayList<>();
        adapter = new CommentMessageAdapter(this,comments);
        mListView.setAdapter(adapter);

        // 监听是否点击了评论图标
        setReleaseListener(this);
        // The input bar starts hidden and appears only when onPublish runs from an item tap.
        mCommentLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindClickListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);

        // 头部返回点击事件
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //评论列表的点击事件
        adapter.setOnItemClickListener(new CommentMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Replying needs a login; without one, only a login prompt dialog is shown.
                if (UserSession.isLoggedIn()) {
                    CommentEntity entity = (CommentEntity) adapter.getItem(position);
                    if (entity != null) {
                        // Both are stored before branching, because the inline send later reads
                        // replyCommentId and messageType from these fields.
                        replyCommentId = entity.commentId;
                        messageType = entity.messageType;
                        // A non-empty originalCommentId means the tapped comment itself replies to
                        // another, so the thread opens in ReplayActivity under that original
                        // comment.
                        if (!StringUtils2.isEmpty(entity.originalCommentId)) {
                            // 点击了某个评论，此评论是回复的别人的
                            Intent intent = new Intent(UserCommentMessageActivity.this, ReplayActivity.class);
                            intent.putExtra("intent_reply_comment_id", entity.originalCommentId);// 回复的评论Id
                            intent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(entity));
                            intent.putExtra("intent_reply_content_id",entity.contentId);
                            // 3 视频、1 心灵，2 资讯
                            if(messageType == 1){
                                intent.putExtra("intent_reply_type", 4);
                            }else if(messageType == 2){
                                intent.putExtra("intent_reply_type", 3);
                            }else if(messageType == 3){
                                intent.putExtra("intent_reply_type", 1);
                            }else if (messageType == 4){
                                intent.putExtra("intent_reply_type", 2);
                            }
                            startActivityForResult(intent, 8);
                        } else {
                            // 点击的第一条评论
                            replyNickName = entity.nickName;
                            // contentId is kept for the later send request, which puts it under
                            // characterId, newsId or videoId.
                            contentId = entity.contentId;
                            onPublish(replyNickName, replyCommentId);
                        }
                    }
                } else {
                    DialogUtils.showTitledLoginDialog(UserCommentMessageActivity.this,
                            ResourceUtils.getString(R.string.commend_tips),
                            ResourceUtils.getString(R.string.register_login_tips));
                }
            }
        });

        // 监听键盘事件
        commentEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returns true only when an invalid comment keeps focus. Every other path returns
                // false and leaves default editor handling in place.
                if (UserSession.isLoggedIn()) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        commentContent = commentEditext.getText().toString();
                        // When StringUtils2.isValidComment rejects the text, the field is
                        // refocused and the keyboard shown, and nothing is sent.
                        if (!StringUtils2.isValidComment(commentContent)) {
                            commentEditext.requestFocus();
                            commentEditext.setFocusable(true);
                            commentEditext.setFocusableInTouchMode(true);
                            KeyboardUtils.showKeyboard(UserCommentMessageActivity.this, commentEditext);
                            return true;
                        }else {
                            if (messageType == 2){
                                // 发送资讯评论
                                sendNewsReply();
                            }else if (messageType == 1){
                                sendCharacterReply();
                            }else if (messageType == 3){
                                sendVideoReply();
                            }
                        }
                    }
                } else {
                    DialogUtils.showTitledLoginDialog(UserCommentMessageActivity.this,
                            ResourceUtils.getString(R.string.commend_tips),
                            ResourceUtils.getString(R.string.register_login_tips));
                }
                return false;
            }
        });
    }

    @Override
    public void onPostCreate() {

        // With neither Wi-Fi nor mobile data connected, no request is made and the loading layout
        // is shown instead.
        if (NetworkUtils.isWifiConnected(getBaseContext()) ||
                NetworkUtils.isMobileConnected(getBaseContext())) {

            loadComments();

        } else {
            showLoadingLayout();
        }
    }


    /**
     * 获取用户评论消息
     */
    private void loadComments(){
        String uid = UserSession.getUidString();
        // An empty uid means no signed-in user, so no request is made.
        if(uid.length() > 0) {
            // The loadingMore value used is the one current when the request is made.
            final boolean append = loadingMore;
            //noinspection unchecked
            HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getCartDao().getCommentMessages(uid,"10",page+""), new CommonObserver() {
                @Override
                public void onNext(Object value) {
                    handleComments((CommonEntity<List<CommentEntity>>) value);
                }

                public void handleComments(final CommonEntity<List<CommentEntity>> data) {
                    if(data.status){
                        // The comment messages are now read: the server's counts are posted so
                        // the badge keeps only the unread system messages.
                        MainActivity.fetchUnreadCounts(UserCommentMessageActivity.this);
                        if (!append) {
                            // reload
                            adapter.replaceData(data.data);
                        } else {
                            // load more
                            adapter.appendData(data.data);
                        }
                    }else {
                        showToast(data.msg);
                        // On a rejected load-more, the page is stepped back so the next onLoad
                        // asks for the same page again.
                        if (append) {
                            page--;
                        }
                    }

                    // Only a reload uses the swipe spinner, so only a reload stops it. The list's
                    // load state is completed on every response, with isLastPage passed through.
                    if (!append) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    mListView.onLoadComplete(data.isLastPage());
                    // On a full reload, an empty or null page, including a failed one, hides the
                    // list and shows the empty-comment view.
                    if (!append && (null==data.data || data.data.size() == 0)) {
                        mNoneCommentContent.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mNoneCommentContent.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Mirrors the rejected case: a load-more rolls page back (3 becomes 2, so the
                    // next onLoad retries 3), and a reload stops the spinner. The empty view is
                    // left as it was.
                    super.onError(throwable);
                    throwable.printStackTrace();
                    if (append) {
                        page--;
                    } else {
                        mRefreshLayout.setRefreshing(false);
                    }
                    // Passes false as the last-page flag, so loading more stays possible after an
                    // error.
                    mListView.onLoadComplete(false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 in replace mode, so its response discards the
        // earlier pages.
        page = 1;
        loadingMore = false;
        loadComments();
    }

    @Override
    public void onLoad() {
        // The page is raised before the request; loadComments rolls it back if the load fails.
        page++;
        loadingMore = true;
        loadComments();
    }

    // 发送心灵评语评论
    private void sendCharacterReply() {
        // The reply carries the content id, user id, typed text and the id of the comment being
        // answered.
        Map<String, Object> params = new HashMap<String, Object> ();
        params.put("characterId", contentId);
        params.put("uid",  UserSession.getUidString());
        params.put("content", commentContent);
        params.put("commentId",replyCommentId);

        //noinspection unchecked
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().addCharacterComment(params), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                handleReplyResult((CommonEntity<CommentEntity>) value);
            }

            public void handleReplyResult(CommonEntity<CommentEntity> data) {
                // onNext is overridden above, so the base CommonObserver.onNext is called here
                // explicitly with the same value.
                super.onNext(data);
                if (data.status) {
                    // A success with no returned comment does nothing visible: no refresh, no
                    // input reset and no toast.
                    if (data.data != null) {
                        mRefreshLayout.AutoRefresh();
                        // releaseInput clears the reply target, the text and the input bar after
                        // the refresh is requested.
                        releaseInput();
                        showToast("回复评论成功");
                    }
                } else {
                    showToast(data.msg);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });

    }

    // 回复资讯评论
    private void  sendNewsReply(){
        Map<String, String> params = new HashMap<String, String>();
        // The same fields as the character reply, except the content id goes under newsId and the
        // values are typed as String.
        params.put("newsId", contentId);
        params.put("uid", UserSession.getUidString());
        params.put("content", commentContent);
        params.put("commentId",replyCommentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getShopService2().addNewsComment(params), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                handleReplyResult((CommonEntity<CommentEntity>) value);
            }

            public void handleReplyResult(CommonEntity<CommentEntity> data) {

                super.onNext(data);
                if (data.status) {
                    if (data.data != null) {
                        mRefreshLayout.AutoRefresh();
                        releaseInput();
                        showToast("回复评论成功");
                    }
                }else {
                    showToast(data.msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    // 发送视频评论回复
    private void  sendVideoReply(){
        Map<String, Object> params = new HashMap<String, Object>();

        // The same fields again, with the content id keyed as videoId.
        params.put("videoId",contentId);
        params.put("commentId",replyCommentId);
        params.put("content",commentContent);
        params.put("uid",UserSession.getUidString());

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().addVideoComment(params), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                handleReplyResult((CommonEntity<CommentEntity>) value);
            }

            public void handleReplyResult(CommonEntity<CommentEntity> data) {

                super.onNext(data);
                if (data.status) {
                    if (data.data != null) {
                        mRefreshLayout.AutoRefresh();
                        releaseInput();
                        showToast("回复评论成功");
                    }
                } else {
                    showToast(data.getMsg());
                }
            }



            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onPublish(String nickName,String contentId) {
        // The second parameter receives replyCommentId from the item tap. This puts the nickname
        // in the hint, re-enables the focusability that releaseInput turns off, shows the bar and
        // toggles the keyboard.
        commentEditext.setHint(ResourceUtils.getFormattedString(R.string.reply_info, nickName));
        commentEditext.setFocusableInTouchMode(true);
        commentEditext.setFocusable(true);
        commentEditext.requestFocus();
        mCommentLayout.setVisibility(View.VISIBLE);

        // 唤起键盘
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    public void releaseInput() {
        // Undoes what onPublish set up. contentId and messageType are kept until the next item tap
        // replaces them.
        replyCommentId = "";
        commentEditext.setText("");
        commentEditext.setHint(ResourceUtils.getString(R.string.comment_hint));
        commentEditext.clearFocus();
        commentEditext.setFocusable(false);
        commentEditext.setFocusableInTouchMode(false);
        mCommentLayout.setVisibility(View.GONE);
    }

    // 评论成功刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagesRefreshEvent event) {
        // On a MessagesRefreshEvent the list scrolls to the top and refreshes.
        if(null!=event){
            // 定位到列表的首部
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops MessagesRefreshEvent deliveries to this
        // activity once it is being destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
