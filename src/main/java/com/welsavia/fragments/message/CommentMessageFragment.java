/*
 * Shows the signed-in user's comment messages as a paged list and lets them reply to a tapped
 * comment through a bottom popup. initViews builds the adapter over an empty list, registers for
 * bus events and builds the popup, and initData starts a refresh through mRefreshLayout. onRefresh
 * and onLoad set page and loadingMore before each request, and loadCommentMessages either replaces
 * the adapter data or appends to it. Tapping a row stores the comment's id, nickname, content id
 * and type for onPublish and the submit handler, which posts the reply and then refreshes the list
 * and closes the input.
 */
package com.welsavia.fragments.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.CommentMessageAdapter;
import com.welsavia.common.event.UnreadMessageEvent;
import com.welsavia.common.event.MessagesRefreshEvent;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.ReleaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener, ReleaseListener {
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;
    @BindView(R.id.comment_img_layout)
    public View mParentLayout;
    private CommentMessageAdapter adapter;
    private List<CommentEntity> comments;
    private EditText replyEditText;
    private TextView cancelView;
    private TextView submitView;
    private View menuLayout;
    private PopupWindow replyPopup;
    /**
     * Page number sent to the server; onRefresh sets it to 1 and each onLoad adds one.
     */
    private int page;
    /**
     * True while a load-more request is pending, false for a refresh; it decides between appending
     * and replacing.
     */
    private boolean loadingMore;
    /**
     * Taken from the tapped comment. releaseInput reads its length and resets it to empty
     * after a reply is closed.
     */
    private String replyCommentId;
    private String replyNickName;
    private String replyContent;
    /**
     * Id of the item the tapped comment belongs to, sent as "newsId" or "characterId" depending on
     * messageType.
     */
    private String contentId;
    /**
     * Reply routing: 2 posts to the news endpoint, 1 to the character endpoint, and any other
     * value sends nothing.
     */
    private int messageType;

    @Override
    public void initArgs() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_user_comment_message_layout;
    }


    @Override
    public void initViews() {
        // Unregistered in onDestroy; while registered, onEventMainThread receives
        // MessagesRefreshEvent.
        EventBusUtils.register(this);
        comments = new ArrayList<>();
        adapter = new CommentMessageAdapter(getActivity(),comments);
        mListView.setAdapter(adapter);
        setStatusBarVisible(false);
        // replyEditText, replyPopup and the cancel and submit views are only set by this call, and
        // onPublish, releaseInput and onClick all use them.
        initHeaderListeners();
    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        adapter.setOnItemClickListener(new CommentMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (UserSession.isLoggedIn()) {
                    CommentEntity comment = (CommentEntity) adapter.getItem(position);
                    // When getItem returns null, the fields keep the previous tap's values and the
                    // popup still opens with them.
                    if (comment != null) {
                        replyCommentId = comment.id;
                        replyNickName = comment.nickName;
                        contentId = comment.contentId;
                        messageType = comment.messageType;
                    }
                    // onPublish checks the login state again before it shows the popup.
                    onPublish(replyNickName,replyCommentId);
                } else {
                    // 用户没有登录
                    DialogUtils.showTitledLoginDialog(getActivity(), ResourceUtils.getString(R.string.commend_tips),
                            ResourceUtils.getString(R.string.register_login_tips));
                }
            }
        });
    }

    @Override
    public void initData() {
        mRefreshLayout.AutoRefresh();
    }

    private void loadCommentMessages() {
        // The uid and page number are sent as strings, with a fixed page size of "10". The page
        // and loadingMore values used are those current when the request is made.
        final boolean append = loadingMore;
        HttpUtils.subscribeThrottled(WelsaViaApplication.getApiManager().getCartDao().getCommentMessages(UserSession.getUser().uid + "", "10", page + ""), new CommonObserver<CommonEntity<List<CommentEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<CommentEntity>> response) {
                handleResult(response);
            }

            private void handleResult(CommonEntity<List<CommentEntity>> commonEntity) {
                if (commonEntity.status) {
                    // A successful fetch posts an unread count of 0, so other subscribers can
                    // clear their badge.
                    UnreadMessage unreadMessage = new UnreadMessage();
                    unreadMessage.messageCount = 0;
                    EventBusUtils.post(new UnreadMessageEvent(unreadMessage));
                    if (!append) {
                        // A refresh replaces the whole list, and only a refresh stops the swipe
                        // spinner.
                        adapter.replaceData(commonEntity.data);
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.appendData(commonEntity.data);
                    }
                } else {
                    showToast(commonEntity.msg);
                    if (!append) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
                // Runs on both the success and the failure branch, passing the server's lastPage
                // flag so the list knows whether more pages exist.
                mListView.onLoadComplete(commonEntity.lastPage);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                mRefreshLayout.setRefreshing(false);
                // On a network error the list is told loading is finished, as if the last page had
                // been reached.
                mListView.onLoadComplete(true);
                // The error layout is shown only when nothing is listed yet; its button hides that
                // layout and starts a fresh refresh.
                if (adapter.getCount() == 0) {
                    showNetError();
                   getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setErrorLayoutVisible(false);
                            mRefreshLayout.AutoRefresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // For example, after three onLoad calls page is 4, and a pull-to-refresh sets it back to
        // 1.
        page = 1;
        loadingMore = false;
        loadCommentMessages();
    }

    @Override
    public void onLoad() {
        page++;
        loadingMore = true;
        loadCommentMessages();
    }


    private void initHeaderListeners() {
        // The popup and its views are built only once, but the dismiss listener below is attached
        // on every call.
        if (replyPopup == null) {
            View replyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_news_comment,
                    null);
            replyEditText = (EditText) replyView
                    .findViewById(R.id.comment_edTxt);
            cancelView = (TextView) replyView.findViewById(R.id.comment_cancel);
            submitView = (TextView) replyView.findViewById(R.id.comment_submit);
            menuLayout = replyView.findViewById(R.id.menu_layout);
            cancelView.setOnClickListener(this);
            submitView.setOnClickListener(this);
            replyPopup = createPopupWindow(replyPopup, replyView, true);
        }
        // Any dismissal runs releaseInput. That method only dismisses while the popup is
        // showing, so re-entering it from here does not loop.
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                releaseInput();
            }
        });
    }

    /**
     * Sends the reply as characterId, uid, content and commentId. A success with non-null data
     * refreshes the list and closes the input, a failed status shows the server message, and a
     * success with null data changes nothing.
     */
    private void postCharacterComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("characterId", contentId);
        params.put("uid", UserSession.getUidString());
        params.put("content", replyContent);
        params.put("commentId", replyCommentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getHistoryDao().addCharacterComment(params), new CommonObserver<CommonEntity<CommentEntity>>() {
            @Override
            public void onNext(CommonEntity<CommentEntity> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    if (commonEntity.data != null) {
                        mRefreshLayout.AutoRefresh();
                        releaseInput();
                    }
                } else {
                    showToast(commonEntity.msg);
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
     * Same flow as postCharacterComment, but the item id goes out as "newsId" in a String-valued
     * map to the news comment endpoint.
     */
    private void postNewsComment() {
        Map<String, String> params = new HashMap<>();
        params.put("newsId", contentId);
        params.put("uid", UserSession.getUidString());
        params.put("content", replyContent);
        params.put("commentId", replyCommentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getSearchDao().addNewsComment(params), new CommonObserver<CommonEntity<CommentEntity>>() {
            @Override
            public void onNext(CommonEntity<CommentEntity> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    if (commonEntity.data != null) {
                        mRefreshLayout.AutoRefresh();
                        releaseInput();
                    }
                } else {
                    showToast(commonEntity.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onPublish(String commendPeople, String replyCommentId) {
        if (UserSession.isLoggedIn()) {
            // The hint is filled with the tapped commenter's nickname from the reply_info string.
            replyEditText.setHint(ResourceUtils.getFormattedString(R.string.reply_info,commendPeople));
            replyEditText.requestFocus();
            replyEditText.setFocusable(true);
            replyEditText.setFocusableInTouchMode(true);
            showBaseBg();
            if (replyPopup != null) {
                // On a ROM reported as "sys_miui", the keyboard is raised through the popup
                // helper; otherwise it is raised directly on the edit text. releaseInput makes the
                // same split.
                if (DeviceUtils.getRomName().equals("sys_miui")) {
                    KeyboardUtils.showKeyboardInPopupResize(getActivity(), replyPopup);
                } else {
                    KeyboardUtils.showKeyboard(getActivity(), replyEditText);
                }
                // Anchored to the bottom of mParentLayout, with zero offsets.
                replyPopup.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            }
        } else {
            DialogUtils.showTitledLoginDialog(getActivity(), ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
        }
    }

    @Override
    public void releaseInput() {
        // The text is cleared only while a reply target is set. Tracing a cancel: the first call
        // clears the id and text and then dismisses. The dismiss listener calls this method again,
        // the id is now empty, so it only resets focus and keyboard, and the popup is no longer
        // showing.
        if (!TextUtils.isEmpty(replyCommentId)){
            replyCommentId = "";
            replyEditText.setText("");
        }
        replyEditText.clearFocus();
        replyEditText.setFocusable(false);
        replyEditText.setFocusableInTouchMode(false);
        hideBaseBg();
        if (DeviceUtils.getRomName().equals("sys_miui")){
            KeyboardUtils.showKeyboardInPopupPan(getActivity(), replyPopup);
        } else {
            KeyboardUtils.hideKeyboardForView(getActivity(),replyEditText);
        }
        // Checked so that being called from the dismiss listener does not dismiss a second time.
        if (replyPopup.isShowing()) {
            replyPopup.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagesRefreshEvent event) {
        // Scrolls back to the first row before refreshing, so the newest messages are in view.
        if (event != null) {
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the fragment after this point.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_cancel:
                releaseInput();
                break;
            case R.id.comment_submit:
                // Empty text shows a toast and sends nothing; any other text goes to the endpoint
                // chosen by messageType.
                replyContent = replyEditText.getText().toString();
                if (!TextUtils.isEmpty(replyContent)) {
                    if (messageType == 2) {
                        postNewsComment();
                    } else if (messageType == 1) {
                        postCharacterComment();
                    }
                } else {
                    showToast("请输入内容");
                }
                break;
        }
    }


}
