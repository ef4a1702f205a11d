/*
 * Shows the signed-in user's comment messages in a paged pull-to-refresh list and lets the user
 * reply to a tapped comment. A refresh resets the page to 1 and replaces the adapter data, while a
 * load-more moves to the next page and appends it. Both go through loadCommentMessages, which also
 * switches between the list and an empty placeholder. Tapping an item stores that comment's id,
 * nickname, content id and messageType in fields, and onPublish then opens the input. The editor
 * action reads the text and sends it to one of three endpoints chosen by messageType, and a
 * successful reply refreshes the list and resets the input through releaseInput.
 */
package com.welsavia.fragments.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.CommentMessageAdapter;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.event.UnreadMessageEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.ReleaseListener;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCommentMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener, ReleaseListener {
    private CommentMessageAdapter adapter;
    @BindView(R.id.comment_ed_txt)
    EditText commentEditext;
    private List<CommentEntity> comments;
    /**
     * Id of the item the tapped comment belongs to, sent as characterId, newsId or videoId
     * depending on messageType.
     */
    private String contentId;
    /**
     * True for a load-more from onLoad and false for a refresh from onRefresh; each request takes
     * its own copy when it is made.
     */
    private boolean loadingMore;
    @BindView(R.id.comment_layout)
    View mCommentLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;
    @BindView(R.id.none_comment_content)
    View mNoneCommentContent;
    @BindView(R.id.comment_img_layout)
    public View mParentLayout;
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    /**
     * Copied from the tapped comment and checked on send: 1, 2 and 3 choose an endpoint, and any
     * other value sends nothing.
     */
    private int messageType;
    /**
     * Page number of the last requested page, starting at 1; onLoad raises it before requesting
     * and a failed append lowers it again.
     */
    private int page;
    /**
     * Set from the tapped comment and cleared to "" by releaseInput after a successful
     * reply.
     */
    private String replyCommentId;
    /**
     * Text read from the input when the editor action fires, sent as the content parameter.
     */
    private String replyContent;
    /**
     * Nickname of the tapped comment's author, shown in the input hint by onPublish.
     */
    private String replyNickName;

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_user_comment_message_layout;
    }

    /**
     * Hides the base header and status bar and attaches the adapter. It also registers with the
     * host activity, which must be a BaseActivity or the cast throws a ClassCastException.
     */
    @Override
    public void initViews() {
        setHeaderLayoutVisible(false);
        setStatusBarVisible(false);
        this.comments = new ArrayList();
        this.adapter = new CommentMessageAdapter(getActivity(), this.comments);
        this.mListView.setAdapter(this.adapter);
        ((BaseActivity) getActivity()).registerFragment(this);
        // The input stays unfocusable until a comment is tapped, so opening the screen does not
        // raise the keyboard. onPublish enables focus and releaseInput disables it again.
        this.commentEditext.setFocusable(false);
        this.commentEditext.setFocusableInTouchMode(false);
    }

    @Override
    public void initListeners() {
        this.mRefreshLayout.setOnRefreshListener(this);
        this.mListView.setOnLoadListener(this);
        this.adapter.setOnItemClickListener(new CommentMessageAdapter.OnItemClickListener() {
            @Override // com.welsavia.common.adapters.CommentMessageAdapter.OnItemClickListener
            public void onItemClick(int position, View view) {
                // A logged-out user gets a login prompt dialog instead of the reply input.
                if (UserSession.isLoggedIn()) {
                    CommentEntity commentEntity = (CommentEntity) UserCommentMessageFragment.this.adapter.getItem(position);
                    // A null item leaves the previously stored reply fields unchanged, so
                    // onPublish receives whatever the last tapped comment stored.
                    if (commentEntity != null) {
                        UserCommentMessageFragment.this.replyCommentId = commentEntity.id;
                        UserCommentMessageFragment.this.replyNickName = commentEntity.nickName;
                        UserCommentMessageFragment.this.contentId = commentEntity.contentId;
                        UserCommentMessageFragment.this.messageType = commentEntity.messageType;
                    }
                    UserCommentMessageFragment.this.onPublish(UserCommentMessageFragment.this.replyNickName, UserCommentMessageFragment.this.replyCommentId);
                    return;
                }
                DialogUtils.showConfirmDialog(UserCommentMessageFragment.this.getActivity(), ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
            }
        });
        this.commentEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (UserSession.isLoggedIn()) {
                    // Only editor action id 4 submits; other action ids reach the final return
                    // false and are not consumed.
                    if (actionId == 4) {
                        UserCommentMessageFragment.this.replyContent = UserCommentMessageFragment.this.commentEditext.getText().toString();
                        // Text that isValidComment rejects is not sent. The input stays focusable
                        // and focused, the keyboard is shown, and the action is consumed.
                        if (!StringUtils2.isValidComment(UserCommentMessageFragment.this.replyContent)) {
                            UserCommentMessageFragment.this.commentEditext.requestFocus();
                            UserCommentMessageFragment.this.commentEditext.setFocusable(true);
                            UserCommentMessageFragment.this.commentEditext.setFocusableInTouchMode(true);
                            KeyboardUtils.showKeyboard(UserCommentMessageFragment.this.getActivity(), UserCommentMessageFragment.this.commentEditext);
                            return true;
                        } else if (UserCommentMessageFragment.this.messageType == 2) {
                            UserCommentMessageFragment.this.submitNewsComment();
                        } else if (UserCommentMessageFragment.this.messageType == 1) {
                            UserCommentMessageFragment.this.initHeaderListeners();
                        } else if (UserCommentMessageFragment.this.messageType == 3) {
                            UserCommentMessageFragment.this.submitVideoComment();
                        }
                    }
                } else {
                    DialogUtils.showConfirmDialog(UserCommentMessageFragment.this.getActivity(), ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
                }
                return false;
            }
        });
    }

    /**
     * The first load is started through the refresh layout's AutoRefresh; this fragment is that
     * layout's refresh listener, set in initListeners.
     */
    @Override
    public void initData() {
        this.mRefreshLayout.AutoRefresh();
    }

    /**
     * Requests one page of comment messages for the current user and applies it as a replace or an
     * append. With an empty uid string no request is made, so the spinner is not stopped here.
     */
    private void loadCommentMessages() {
        if (UserSession.getUidString().length() > 0) {
            // Page size is fixed at "10" and the page number is sent as text, e.g. page 3 becomes
            // "3". The loadingMore value used is the one current when the request is made.
            final boolean append = this.loadingMore;
            HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getCartDao().getCommentMessages(UserSession.getUidString(), "10", this.page + ""), new CommonObserver() {
                public void handleResult(CommonEntity<List<CommentEntity>> result) {
                    if (result.status) {
                        // Every successful response posts an UnreadMessageEvent with a count of 0
                        // before the page is applied.
                        UnreadMessage message = new UnreadMessage();
                        message.messageCount = 0;
                        EventBusUtils.post(new UnreadMessageEvent(message));
                        if (!append) {
                            UserCommentMessageFragment.this.adapter.replaceData(result.data);
                        } else {
                            UserCommentMessageFragment.this.adapter.appendData(result.data);
                        }
                    } else {
                        UserCommentMessageFragment.this.showToast(result.msg);
                    }
                    // Only a refresh stops the swipe spinner; paging is reported through
                    // onLoadComplete with the response's last-page flag.
                    if (!append) {
                        UserCommentMessageFragment.this.mRefreshLayout.setRefreshing(false);
                    }
                    UserCommentMessageFragment.this.mListView.onLoadComplete(result.isLastPage());
                    // On a refresh, visibility follows this response's data only, so an empty
                    // result shows the placeholder and hides both the list and the input bar.
                    if (!append && (result.data == null || result.data.size() == 0)) {
                        UserCommentMessageFragment.this.mNoneCommentContent.setVisibility(View.VISIBLE);
                        UserCommentMessageFragment.this.mRefreshLayout.setVisibility(View.GONE);
                        UserCommentMessageFragment.this.mCommentLayout.setVisibility(View.GONE);
                        return;
                    }
                    UserCommentMessageFragment.this.mNoneCommentContent.setVisibility(View.GONE);
                    UserCommentMessageFragment.this.mRefreshLayout.setVisibility(View.VISIBLE);
                    UserCommentMessageFragment.this.mCommentLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(Object result) {
                    handleResult((CommonEntity) result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    // A failed append rolls the page back so the next onLoad asks for the same
                    // page. For example, if page 3 fails, page returns to 2 and the next onLoad
                    // requests 3 again. A failed refresh only stops the spinner.
                    if (append) {
                        UserCommentMessageFragment.this.page--;
                    } else {
                        UserCommentMessageFragment.this.mRefreshLayout.setRefreshing(false);
                    }
                    UserCommentMessageFragment.this.mListView.onLoadComplete(false);
                }
            });
        }
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        this.page = 1;
        this.loadingMore = false;
        loadCommentMessages();
    }

    @Override // com.welsavia.common.views.AutoListView.OnLoadListener
    public void onLoad() {
        this.page++;
        this.loadingMore = true;
        loadCommentMessages();
    }

    /**
     * Sends the reply for messageType 1 to the character comment endpoint, with contentId as
     * characterId and the tapped comment's id as commentId.
     */
    private void initHeaderListeners() {
        Map<String, Object> params = new HashMap<>();
        params.put("characterId", this.contentId);
        params.put("uid", UserSession.getUidString());
        params.put("content", this.replyContent);
        params.put("commentId", this.replyCommentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().addCharacterComment(params), new CommonObserver() {
            public void handleResult(CommonEntity<CommentEntity> result) {
                super.onNext(result);
                // On success with data, the list auto-refreshes, the input is reset and a toast
                // confirms. Success with null data does nothing, and a false status shows the
                // server's message.
                if (result.status) {
                    if (result.data != null) {
                        UserCommentMessageFragment.this.mRefreshLayout.AutoRefresh();
                        UserCommentMessageFragment.this.releaseInput();
                        UserCommentMessageFragment.this.showToast("回复评论成功");
                        return;
                    }
                    return;
                }
                UserCommentMessageFragment.this.showToast(result.msg);
            }

            @Override
            public void onNext(Object result) {
                handleResult((CommonEntity) result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Follows the same flow as initHeaderListeners for messageType 2, with contentId sent as
     * newsId in a String-valued map.
     */
    private void submitNewsComment() {
        Map<String, String> params = new HashMap<>();
        params.put("newsId", this.contentId);
        params.put("uid", UserSession.getUidString());
        params.put("content", this.replyContent);
        params.put("commentId", this.replyCommentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getSearchDao().addNewsComment(params), new CommonObserver() {
            public void handleResult(CommonEntity<CommentEntity> result) {
                super.onNext(result);
                if (result.status) {
                    if (result.data != null) {
                        UserCommentMessageFragment.this.mRefreshLayout.AutoRefresh();
                        UserCommentMessageFragment.this.releaseInput();
                        UserCommentMessageFragment.this.showToast("回复评论成功");
                        return;
                    }
                    return;
                }
                UserCommentMessageFragment.this.showToast(result.msg);
            }

            @Override
            public void onNext(Object result) {
                handleResult((CommonEntity) result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Follows the same flow for messageType 3, with contentId sent as videoId; the failure toast
     * takes its text from getMsg().
     */
    private void submitVideoComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", this.contentId);
        params.put("commentId", this.replyCommentId);
        params.put("content", this.replyContent);
        params.put("uid", UserSession.getUidString());
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().addVideoComment(params), new CommonObserver() {
            public void handleResult(CommonEntity<CommentEntity> data) {
                super.onNext(data);
                if (data.status) {
                    if (data.data != null) {
                        UserCommentMessageFragment.this.mRefreshLayout.AutoRefresh();
                        UserCommentMessageFragment.this.releaseInput();
                        UserCommentMessageFragment.this.showToast("回复评论成功");
                        return;
                    }
                    return;
                }
                UserCommentMessageFragment.this.showToast(data.getMsg());
            }

            @Override
            public void onNext(Object result) {
                handleResult((CommonEntity) result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * The hint names the author being answered, focus is re-enabled after initViews or
     * releaseInput turned it off, and the keyboard is toggled. The commentId argument is not read
     * here, because sending uses the replyCommentId field.
     */
    @Override
    public void onPublish(String nickname, String commentId) {
        this.commentEditext.setHint(ResourceUtils.getFormattedString(R.string.reply_info, nickname));
        this.commentEditext.setFocusableInTouchMode(true);
        this.commentEditext.setFocusable(true);
        this.commentEditext.requestFocus();
        KeyboardUtils.toggleKeyboard(getActivity());
    }

    /**
     * Clears the text, restores the default hint and makes the input unfocusable again. The
     * nickname, content id and messageType keep their values until the next tap overwrites them.
     */
    @Override
    public void releaseInput() {
        this.replyCommentId = "";
        this.commentEditext.setText("");
        this.commentEditext.setHint(ResourceUtils.getString(R.string.comment_hint));
        this.commentEditext.clearFocus();
        this.commentEditext.setFocusable(false);
        this.commentEditext.setFocusableInTouchMode(false);
    }

    /**
     * Delivered on the main thread, a MessagesRefreshEvent scrolls the list to the top and starts
     * an auto refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagesRefreshEvent event) {
        if (event != null) {
            this.mListView.setSelection(0);
            this.mRefreshLayout.AutoRefresh();
        }
    }

    /**
     * Unregisters from the event bus before the base teardown, so later MessagesRefreshEvents do
     * not reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
