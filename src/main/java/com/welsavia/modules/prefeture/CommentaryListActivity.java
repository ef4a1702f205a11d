/*
 * Shows a paged list of comments on one content item and lets the user refresh it, page through
 * it, delete, reply to, share and add comments. initBeforeContent reads the content id, name,
 * cover, starting count and ipType from the intent, initAfterContent builds the adapter, and
 * bindClickListeners starts the first refresh, which loads page 1 through loadComments.
 * commentCount is kept in step with additions and deletions, shown in the title, and handed back
 * with result code 11 when leaving by the back button or header back image. Results from the
 * release, login and reply screens return through onActivityResult, matched by request or result
 * code.
 */
package com.welsavia.modules.prefeture;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.MovieCommentAdapter;
import com.welsavia.common.event.CommentAddEvent;
import com.welsavia.common.event.CommentDeleteEvent;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.PrefectureEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影评列表
 */
public class CommentaryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {


    /**
     * Count shown in the title. It starts from the "intent_comment_count" extra (0 if absent),
     * never drops below zero on deletes, and is incremented once per added comment.
     */
    private int commentCount;
    @BindView(R.id.listView)
    AutoListView listView;
    @BindView(R.id.et_comment_content)
    EditText commentEit;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.tv_comment)
    TextView sendComment;
    @BindView(R.id.line)
    View line;
    /**
     * List handed to MovieCommentAdapter at creation; paging and deletions go through the
     * adapter's append, replace and remove methods.
     */
    private List<CommentEntity> comments;
    private MovieCommentAdapter commentAdapter;
    private PrefectureEntity prefecture;
    private Handler handler;
    private PopupWindow optionsPopup;
    private PopupWindow sharePopup;
    /**
     * Stays -1 when the intent has no "intent_iptype" extra; the share option then returns before
     * the share popup is built.
     */
    private int ipType = -1;
    /**
     * One-based page index: onRefresh sets it to 1, onLoad increments it before requesting, and a
     * failed load-more steps it back.
     */
    private int pageNum;
    /**
     * Set only by a login result (request code 1201); deleteComment sends it only when positive,
     * and a non-empty session uid replaces it.
     */
    private int uid = -1;
    /**
     * Comment chosen for deletion; deleteComment sends its id and removes this same object from
     * the adapter on success.
     */
    private CommentEntity selectedComment;
    /**
     * Adapter position of the last comment picked through delete or reply; the share and delete
     * options and the reply result all read it again later.
     */
    private int position;
    private boolean loadMore;
    private String contentId;
    private String userName;
    private String movieName;
    private String coverUrl;
    private String shareContent;
    private String shareUrl;
    private String platformName;
    private String replyCommentId;

    /**
     * 延迟隐藏底部评论栏，让列表铺满页面
     */
    Runnable hideLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            // With the bottom bar gone, the header text becomes the way to write a comment; its
            // click opens ReleaseCommentaryActivity in onClick.
            setHeaderText(ResourceUtils.getString(R.string.edit_movie_comment));
            setHeaderTextColor(ResourceUtils.getColor(R.color.theme_color));
            // Hiding the bar alone would leave the refresh layout at its old size; the new
            // MATCH_PARENT params let it take the freed space.
            commentLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            refreshLayout.setLayoutParams(params);
            line.setVisibility(View.GONE);
        }
    };

    @BindView(R.id.comment_list_layout)
    RelativeLayout parentView;
    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;

    /**
     * Handler passed to showPopupTip for ShareEvent popups; its queued work is cleared in
     * onDestroy.
     */
    WeakActivityHandler popupHelper = new WeakActivityHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list_layout;
    }

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        Intent intent = getIntent();
        if (intent != null) {
            // If the JSON is missing or does not parse, prefecture is null and contentId,
            // movieName and coverUrl stay null.
            prefecture = GsonUtils.fromJson(intent.getStringExtra("prefecture_entity"), PrefectureEntity.class);
            if (prefecture != null) {
                contentId = prefecture.id;
                movieName = prefecture.name;
                coverUrl = prefecture.cover;
            }
            commentCount = intent.getIntExtra("intent_comment_count", 0);
            ipType = intent.getIntExtra("intent_iptype", -1);
        }
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        // Needed for onEventMainThread to receive ShareEvent; it is paired with the unregister
        // call in onDestroy.
        EventBusUtils.register(this);
        setHeaderVisible(true);
        setTitle(ResourceUtils.getFormattedString(R.string.movie_count_title, commentCount));
        comments = new ArrayList<>();
        commentAdapter = new MovieCommentAdapter(this, comments, ipType);
        listView.setAdapter(commentAdapter);
        commentAdapter.setContentId(contentId);
        // The callback handles no messages; the handler exists only to post hideLayoutRunnable.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // onBackPressed and onDestroy remove this pending runnable, so it does not run after the
        // screen is left.
        handler.postDelayed(hideLayoutRunnable, 350);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Starts the first page load once the refresh and load listeners are set.
        refreshLayout.AutoRefresh();
        sendComment.setOnClickListener(this);
        getHeaderAction().setOnClickListener(this);
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same count result as onBackPressed before closing.
                setCommentCountResult();
                finish();
            }
        });
        commentAdapter.setDeleteListener(new MovieCommentAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position, View view) {
                // The position is saved on the activity so that the confirm dialog's later
                // deleteComment call works on the same comment.
                CommentaryListActivity.this.position = position;
                CommentEntity entity = commentAdapter.getComment(position);
                if (entity != null) {
                    selectedComment = entity;
                    DialogUtils.showConfirmDialog(CommentaryListActivity.this, ResourceUtils.getString(R.string.delete_hint_title), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment();
                        }
                    });
                }
            }
        });

        // The action listener has no overridden callbacks.
        commentAdapter.setActionListener(new MovieCommentAdapter.OnActionListener() {
        });
        commentAdapter.setReplyListener(new MovieCommentAdapter.OnReplyListener() {
            @Override
            public void onReply(int position, View view) {
                CommentaryListActivity.this.position = position;
                CommentEntity entity = commentAdapter.getComment(position);
                if (entity != null) {
                    // The reply screen is opened with request code 0 and reply type 2; its result
                    // is applied to the saved position in the arg0 == 0 branch of
                    // onActivityResult.
                    replyCommentId = String.valueOf(entity.id);
                    Intent intent = new Intent(CommentaryListActivity.this, ReplayActivity.class);
                    intent.putExtra("intent_reply_comment_id", replyCommentId);
                    intent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(entity));
                    intent.putExtra("intent_reply_content_id", contentId);
                    intent.putExtra("intent_reply_type", 2);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * Requests page pageNum of contentId's comments, 10 per page. On success a load-more appends
     * and a refresh replaces. On failure the message is shown, and a load-more steps pageNum back
     * so the next onLoad asks for the same page again; for example, a failed page 3 leaves pageNum
     * at 2, and the next scroll requests 3 again.
     */
    private void loadComments(final boolean isLoadMore) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().getContentComments(contentId, pageNum, 10), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                // The observer receives a raw Object; the cast hands it to the typed handleResult.
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<List<CommentEntity>> result) {
                super.onNext(result);
                if (result.status) {
                    if (isLoadMore) {
                        commentAdapter.appendComments(result.data);
                    } else {
                        commentAdapter.replaceComments(result.data);
                    }
                } else {
                    showToast(result.msg);
                    if (isLoadMore) {
                        pageNum--;
                    }
                }
                // Only a refresh showed the swipe spinner, so only a refresh stops it.
                if (!isLoadMore) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                if (listView != null) {
                    // isLastPage decides whether the list keeps offering further pages.
                    listView.onLoadComplete(result.isLastPage());
                }
            }


            // Stops both indicators and reports a last page, so the list stops asking for more.
            // When nothing has loaded yet, the loading layout's retry button starts a fresh
            // refresh.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView != null) {
                    listView.onLoadComplete(true);
                }

                if (commentAdapter != null && commentAdapter.getCount() == 0) {
                    showLoadingLayout();
                    getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setLoadingState(false);
                            if (refreshLayout != null) {
                                refreshLayout.AutoRefresh();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds the share popup once and reuses it; every button in it is routed to this activity's
     * onClick.
     */
    private void initSharePopup() {
        if (sharePopup == null) {
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_share_view, null);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this);
            view.findViewById(R.id.sina_btn).setOnClickListener(this);
            view.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);
            view.findViewById(R.id.qq_btn).setOnClickListener(this);
            view.findViewById(R.id.copy_btn).setOnClickListener(this);
            sharePopup = createPopupWindow(sharePopup, view, true);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing by any route, including tapping outside, also hides the dimmed
                    // background.
                    hideBaseBg();
                    sharePopup.dismiss();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from page 1 and replaces the list.
        pageNum = 1;
        loadMore = false;
        loadComments(loadMore);
    }

    @Override
    public void onLoad() {
        // The page number is raised before the request; loadComments lowers it again if the server
        // reports failure.
        pageNum++;
        loadMore = true;
        loadComments(loadMore);
    }

    @Override
    public void onBackPressed() {
        setCommentCountResult();
        if (handler != null) {
            // The pending runnable is removed before the handler is dropped; after that, onDestroy
            // has nothing left to clear on it.
            handler.removeCallbacks(hideLayoutRunnable);
        }
        handler = null;
        super.onBackPressed();
    }

    /**
     * This only stores result code 11 with the comment count for the caller.
     */
    private void setCommentCountResult() {
        Intent intent = new Intent();
        intent.putExtra("intent_movie_comment_count", commentCount);
        setResult(11, intent);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the options popup, the share popup buttons and the header action; the
        // cases are matched by view id.
        switch (v.getId()) {
            case R.id.tv_share:
                if (optionsPopup.isShowing()) {
                    optionsPopup.dismiss();
                }
                // Sharing needs a known ipType and a comment at the saved position; otherwise
                // nothing is shown.
                if (ipType == -1 || commentAdapter.getComment(position) == null) {
                    return;
                }
                CommentEntity entity = commentAdapter.getComment(position);
                if (entity == null) {
                    return;
                }
                shareContent = entity.content;
                userName = entity.nickName;
                // The share link is built from the production base URL and the comment id.
                shareUrl = ResourceUtils.getFormattedString(R.string.movie_comment_share_url, RetrofitClient.PRODUCTION_URL, entity.id);
                initSharePopup();
                // A second tap while the popup shows closes it instead of reopening it.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    hideBaseBg();
                } else {
                    showBaseBg();
                    sharePopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.tv_report:
                if (optionsPopup.isShowing()) {
                    optionsPopup.dismiss();
                    hideBaseBg();
                }
                showToast("举报成功");
                break;
            case R.id.tv_cancel:
                if (optionsPopup.isShowing()) {
                    optionsPopup.dismiss();
                    hideBaseBg();
                }
                break;
            // A logged-in user opens the editor with request code 11; otherwise the login dialog
            // uses request code 1201, which onActivityResult handles by storing the uid.
            case R.id.header_action:
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(CommentaryListActivity.this, ReleaseCommentaryActivity.class);
                    intent.putExtra("intent_key_contentId", contentId);
                    intent.putExtra("intent_iptype", ipType);
                    startActivityForResult(intent, 11);
                } else {
                    DialogUtils.showTitledLoginDialogForResult(CommentaryListActivity.this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips), 1201);
                }
                break;
            case R.id.wei_chat_friends_btn:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.wei_chat_moments_btn:
                shareToPlatform(WechatMoments.NAME);
                break;
            case R.id.qq_btn:
                shareToPlatform(QQ.NAME);
                break;
            case R.id.sina_btn:
                // Only the Weibo share gets its text rewritten to include the user name and movie
                // name before it is sent.
                shareContent = ResourceUtils.getFormattedString(R.string.share_movie_content, userName, movieName, shareContent);
                shareToPlatform(SinaWeibo.NAME);
                break;
            case R.id.copy_btn:
                // Copies the link built when the share popup was opened.
                DeviceUtils.copyToClipboard(getApplicationContext(), shareUrl);
                showToast(ResourceUtils.getString(R.string.copy_complete));
                sharePopup.dismiss();
                break;
            case R.id.btn_cancel:
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    hideBaseBg();
                }
                break;
            case R.id.tv_delete:
                if (optionsPopup.isShowing()) {
                    optionsPopup.dismiss();
                }
                // Follows the same confirm-then-delete path as the adapter's delete listener.
                CommentEntity entity1 = commentAdapter.getComment(position);
                if (entity1 != null) {
                    selectedComment = entity1;
                    DialogUtils.showConfirmDialog(CommentaryListActivity.this, ResourceUtils.getString(R.string.delete_hint_title), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Records the chosen platform and shares a title made from the user and movie names, together
     * with the current text, link and cover.
     */
    private void shareToPlatform(String weiChatFriends) {
        platformName = weiChatFriends;
        ShareUtils.share(CommentaryListActivity.this, platformName, ResourceUtils.getFormattedString(R.string.share_movie_comment, userName, movieName), shareContent, shareUrl, coverUrl);
        sharePopup.dismiss();
    }

    private void deleteComment() {
        Map<String, String> map = new HashMap<>();
        // Both checks write the same key, so the session uid wins: a login uid of 5 with a session
        // uid of "7" sends "7". If neither is set, no uid is sent.
        if (uid > 0) {
            map.put("uid", String.valueOf(uid));
        }
        if (UserSession.getUidString().length() > 0) {
            map.put("uid", UserSession.getUidString());
        }
        map.put("contentId", contentId);
        map.put("commentId", selectedComment.id);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().deleteContentComment(map), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }

            public void handleResult(CommonEntity<Object> result) {
                super.onNext(result);
                if (result.status) {
                    // Other screens are told of the deletion before the local list and title are
                    // updated.
                    EventBusUtils.post(new CommentDeleteEvent(selectedComment));
                    commentAdapter.removeComment(selectedComment);
                    // The check keeps the count from going negative when the starting count was 0.
                    if (commentCount > 0) {
                        commentCount--;
                    }
                    setTitle(ResourceUtils.getFormattedString(R.string.movie_count_title, commentCount));
                } else {
                    showToast("服务器开小差了，请稍后再试");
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
    protected void onActivityResult(int arg0, int arg1, Intent intent) {
        super.onActivityResult(arg0, arg1, intent);
        // The three branches are checked independently: result code 22 for an added comment,
        // request code 1201 for login, request code 0 for a reply.
        if (intent != null) {
            if (arg1 == 22) {
                //添加影片评论
                String movieEntity = intent.getStringExtra("intent_movie_entity");
                boolean success = intent.getBooleanExtra("success", false);
                // A success flag with no comment JSON triggers a full refresh; otherwise the
                // returned comment is parsed, added to the adapter and broadcast.
                if (TextUtils.isEmpty(movieEntity) && success) {
                    refreshLayout.AutoRefresh();
                } else {
                    CommentEntity entity = GsonUtils.fromJson(movieEntity, CommentEntity.class);
                    commentAdapter.addComment(entity);
                    EventBusUtils.post(new CommentAddEvent(entity));
                }
                // The count goes up by one in both paths.
                setTitle(ResourceUtils.getFormattedString(R.string.movie_count_title, ++commentCount));
                RemoteRequests.claimTaskReward(1);
            }

            if (arg0 == 1201) {
                String userString = intent.getStringExtra("user_name");
                UserEntity userEntity = GsonUtils.fromJson(userString, UserEntity.class);
                // Kept so that deleteComment can send it, and given to the adapter.
                uid = userEntity.uid;
                commentAdapter.setUserId(userEntity.uid);
            }
            if (arg0 == 0) {
                // This local shadows the field: it holds the reply count for the comment at the
                // saved position, not the total shown in the title.
                int commentCount = intent.getIntExtra("comment_count", 0);
                boolean delete = intent.getBooleanExtra("intent_reply_delete", false);
                boolean isLike = intent.getBooleanExtra("intent_comment_like", false);
                if (delete) {
                    CommentEntity entity1 = commentAdapter.getComment(position);
                    commentAdapter.removeComment(entity1);
                    if (this.commentCount > 0) {
                        this.commentCount--;
                    }
                    setTitle(ResourceUtils.getFormattedString(R.string.movie_count_title, this.commentCount));
                } else {
                    // The like state and reply count are written to the comment at the saved
                    // position.
                    commentAdapter.updateLiked(isLike, position);
                    commentAdapter.updateReplyCount(commentCount, position);
                }
            }
        }
    }


    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(ShareEvent event) {
        // Events without data are ignored; the popup is anchored to the root layout.
        if (event == null || event.getData() == null) return;

        showPopupTip(event.getData(), popupHelper, parentView, R.drawable.pop_tribe_money_icon);
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops further ShareEvent deliveries while the handlers are being
        // cleared.
        EventBusUtils.unregister(this);
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (popupHelper != null) {
            popupHelper.removeCallbacks(null);
            popupHelper.removeCallbacksAndMessages(null);
            popupHelper = null;
        }
        super.onDestroy();
    }
}
