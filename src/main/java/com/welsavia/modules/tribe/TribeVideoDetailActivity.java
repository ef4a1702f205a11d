/*
 * Shows one tribe video: a WebView header loads the video's addr page above a paged comment list,
 * with like, comment-count and share controls below. The video fields come either from the
 * video_entity JSON extra that TribeVideoActivity puts, or from a by-id request. showVideoDetail
 * then fills the views and builds the header, the comment adapter and the share popup. Like and
 * unlike send requests and, on success, update the local count and post TribeRefreshEvent, which
 * makes TribeVideoActivity reload its grid. Comments use the same refresh and load-more pattern,
 * with loading and pageNum, and two bus events reload the comments or reset the count.
 */
package com.welsavia.modules.tribe;

import android.content.Intent;
import android.net.http.SslError;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welsavia.R;
import com.welsavia.common.adapters.TribeCommentAdapter;
import com.welsavia.common.event.TribeCommentCountEvent;
import com.welsavia.common.event.CommentListRefreshEvent;
import com.welsavia.common.event.TribeRefreshEvent;
import com.welsavia.common.utils.CommentUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ViewUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.TribeCommentEntity;
import com.welsavia.entity.VideoEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部落视频详情
 */
public class TribeVideoDetailActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;
    @BindView(R.id.layout_approve)
    public LinearLayout mLayoutApprove;
    @BindView(R.id.tv_approve_count)
    public TextView mTvApproveCount;
    @BindView(R.id.iv_approve)
    public ImageView mIvApprove;
    @BindView(R.id.layout_comment)
    public LinearLayout mLayoutComment;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.layout_share)
    public LinearLayout mLayoutShare;
    /**
     * Anchor view for showing the share popup at the bottom of the window.
     */
    @BindView(R.id.header_action_img)
    View menueLayout;
    private TribeCommentAdapter commentAdapter;
    private WebView webView;
    private int videoId;
    private int tribeId;
    private String videoIdString;
    /**
     * Set from the JSON extra or from the by-id reply. The fields below hold copies of its values,
     * and like, unlike and sharing read those copies rather than the entity.
     */
    private VideoEntity videoEntity;
    private PopupWindow sharePopup;
    private String platformName;
    private int topicUid;
    /**
     * Built in showVideoDetail and passed as the link to every share platform.
     */
    private String shareUrl;
    private String title;
    private String addr;
    private String tribeName;
    //封面
    private String cover;
    /**
     * likeCount changes only on a successful like or unlike reply, while hasLiked changes as soon
     * as either request is sent.
     */
    private int commentCount;
    private int likeCount;
    private boolean hasLiked;
    /**
     * 1-based page of comments last requested; onRefresh resets it and onLoad advances it.
     */
    private int pageNum = 1;
    /**
     * True while the pending comment request is a load-more. It decides whether the reply appends
     * or replaces, and which progress view to stop.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tribe_video_detail;
    }

    @Override
    public void initAfterContent() {
        // Paired with the unregister in onDestroy; both bus handlers below depend on this
        // registration.
        EventBusUtils.register(this);
        Intent intent = getIntent();
        topicUid = intent.getIntExtra("topic_uid", -1);
        // showVideoDetail runs only once the video fields are known. It runs here straight away from the
        // JSON extra, or later when loadVideoById returns.
        if (!TextUtils.isEmpty(videoIdString)) {
            loadVideoById(videoIdString);
        } else {
            String videoJson = intent.getStringExtra("video_entity");
            videoEntity = GsonUtils.fromJson(videoJson, VideoEntity.class);
            // Copies into fields the values that showVideoDetail, the click handlers and the share
            // branches read.
            videoId = videoEntity.id;
            tribeId = videoEntity.tribesId;
            addr = videoEntity.addr;
            title = videoEntity.title;

            likeCount = videoEntity.like;
            commentCount = videoEntity.commentAmount;
            hasLiked = videoEntity.hasLiked;
            tribeName = videoEntity.tribesName;
            cover = videoEntity.cover;
            showVideoDetail();
        }
    }

    /**
     * Expects the video fields to be filled already. It shows the counts, adds the web header
     * before the comment adapter is set, starts a refresh and prepares the share link and popup.
     * Each call creates a fresh comment adapter.
     */
    private void showVideoDetail() {
        setHeaderTitle(title);
        setApproveCount(likeCount);
        setCommentCount(commentCount);
        // The icon's selected state mirrors hasLiked, the same state that the like and unlike
        // replies set.
        mIvApprove.setSelected(hasLiked);
        addWebViewHeader();
        commentAdapter = new TribeCommentAdapter(this, new ArrayList<>());
        // This 3 is the comment type that the TribeCommentCountEvent handler filters on.
        commentAdapter.setCommentType(3);
        mListView.setAdapter(commentAdapter);
        mRefreshLayout.AutoRefresh();
        if (!StringUtils2.isEmpty(videoIdString)) {
            // With a string id, the link uses that id and the entity's addr. Otherwise it uses the
            // numeric videoId and the copied addr.
            shareUrl = ResourceUtils.getFormattedString(R.string.video_share_url, videoIdString, videoEntity.addr);
        } else {
            shareUrl = ResourceUtils.getFormattedString(R.string.video_share_url, videoId, addr);
        }
        // The popup is inflated only on the first call; later calls find it already set and do
        // nothing.
        setupSharePopup();
    }

    /**
     * Loads the page at addr into a WebView with JavaScript, wide viewport and overview mode, so
     * the page is zoomed out to fit the screen width, and with built-in zoom controls. The WebView
     * is added as a list header, so it scrolls above the comments.
     */
    private void addWebViewHeader() {
        View webLayout = LayoutInflater.from(this).inflate(R.layout.layout_webview, null);
        webView = (WebView) webLayout.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem stays
                // blank.
                handler.cancel();
            }
        });
        webView.loadUrl(addr);
        mListView.addHeaderView(webLayout);
    }

    @Override
    public void bindClickListeners() {
        getHeaderBackImg().setOnClickListener(this);
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mLayoutApprove.setOnClickListener(this);
        mLayoutComment.setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
    }

    /**
     * Wires the four platform buttons and the cancel button to onClick. The dismiss listener
     * restores the dimmed background whenever the popup closes, which is how the platform
     * branches, which only call dismiss, get the background back.
     */
    private void setupSharePopup() {
        if (sharePopup == null) {
            View confirmView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_share_view, null);
            confirmView.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);
            confirmView.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this);
            confirmView.findViewById(R.id.qq_btn).setOnClickListener(this);
            confirmView.findViewById(R.id.sina_btn).setOnClickListener(this);
            confirmView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            sharePopup = createPopupWindow(sharePopup, confirmView, true);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sharePopup.dismiss();
                    restoreBackground();
                }
            });
        }
    }

    @Override
    public void onPostCreate() {
        // Runs after bindClickListeners, so the refresh listener is already set when AutoRefresh
        // is called.
        mRefreshLayout.AutoRefresh();
    }

    /**
     * Needs a signed-in uid string; without one it only shows a toast and sends nothing. On a
     * status-true reply it takes the first video in the list, copies the same fields as the JSON
     * path and calls showVideoDetail. A status-false reply or an error leaves the screen as it is.
     */
    private void loadVideoById(String id) {
        String uid = UserSession.getUidString();
        if (TextUtils.isEmpty(uid)) {
            showToast("请确认是否已登陆成功");
        } else {
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getAddressDao().getTribeVideo(id, UserSession.getUidString()), new CommonObserver<CommonEntity<List<VideoEntity>>>() {
                @Override
                public void onNext(CommonEntity<List<VideoEntity>> listBaseEntity) {
                    super.onNext(listBaseEntity);
                    if (listBaseEntity.status) {
                        videoEntity = listBaseEntity.data.get(0);
                        likeCount = videoEntity.like;
                        commentCount = videoEntity.commentAmount;
                        hasLiked = videoEntity.hasLiked;
                        addr = videoEntity.addr;
                        title = videoEntity.title;
                        videoId = videoEntity.id;
                        tribeName = videoEntity.tribesName;
                        cover = videoEntity.cover;
                        tribeId = videoEntity.tribesId;
                        showVideoDetail();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * postId is the video id. A refresh reply sets both the header count and the adapter's count
     * from totalItems and replaces the list, while a load-more reply appends.
     * CommentUtils.toCommentList turns the reply entity into the list the adapter takes.
     */
    private void loadComments(int postId, final int pageNum, int pageSize) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getAddressDao().getTribeComments(postId, UserSession.getUidOrNull(), pageNum, pageSize), new CommonObserver<CommonEntity<TribeCommentEntity>>() {
            @Override
            public void onNext(CommonEntity<TribeCommentEntity> commentListEntityStatusEntity) {
                TribeCommentEntity entity = commentListEntityStatusEntity.data;
                if (commentListEntityStatusEntity.status) {
                    if (loading) {
                        commentAdapter.addComments(CommentUtils.toCommentList(entity));
                    } else {
                        setCommentCount(commentListEntityStatusEntity.totalItems);
                        commentAdapter.setCommentCount(commentListEntityStatusEntity.totalItems);
                        commentAdapter.replaceComments(CommentUtils.toCommentList(entity));
                    }
                } else {
                    TribeVideoDetailActivity.this.showToast(commentListEntityStatusEntity.msg);
                }
                // Only a refresh stops the spinner. The footer is ended through onLoadComplete,
                // which is told whether this was the last page.
                if (!loading) {
                    mRefreshLayout.setRefreshing(false);
                }
                mListView.onLoadComplete(commentListEntityStatusEntity.isLastPage());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On an error, a refresh stops the spinner, while a load-more ends the footer
                // without a last-page flag.
                if (!loading) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mListView.onLoadComplete();
                }
                throwable.printStackTrace();
            }
        });
    }

    private void approveVideo(int videoId) {
        // hasLiked is set as soon as the request goes out, while likeCount, the icon and the count
        // text change only on a status-true reply.
        hasLiked = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserSession.getUidOrNull());
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getAddressDao().likeVideo(videoId, map), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> objectStatusEntity) {
                if (objectStatusEntity.status) {
                    likeCount++;
                    mIvApprove.setSelected(true);
                    mTvApproveCount.setText(String.valueOf(likeCount));
                    // TribeVideoActivity subscribes to this event and reloads its grid.
                    EventBusUtils.post(new TribeRefreshEvent());
                } else {
                    TribeVideoDetailActivity.this.showToast(objectStatusEntity.msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    private void cancelApprove(int videoId) {
        // Mirrors approveVideo: hasLiked is cleared at once, and the count drops by one only after
        // a status-true reply.
        hasLiked = false;
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserSession.getUidOrNull());
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getAddressDao().unlikeVideo(videoId, map), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> objectStatusEntity) {
                if (objectStatusEntity.status) {
                    likeCount--;
                    mIvApprove.setSelected(false);
                    // A count of 0 shows the layout's 赞 label again, as the first bind does.
                    mTvApproveCount.setText(likeCount > 0 ? String.valueOf(likeCount) : getString(R.string.praise_title));
                    EventBusUtils.post(new TribeRefreshEvent());
                } else {
                    TribeVideoDetailActivity.this.showToast(objectStatusEntity.msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    private void setCommentCount(int count) {
        // A count of zero or less shows the comment string instead of a number; for example, 0
        // shows the label and 4 shows "4".
        if (count > 0) {
            mTvCommentCount.setText(String.valueOf(count));
        } else {
            mTvCommentCount.setText(ResourceUtils.getString(R.string.comment));
        }
    }

    private void setApproveCount(int count) {
        // A count of 0 or less leaves the text as the layout set it.
        if (count > 0) {
            mTvApproveCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void onLoad() {
        loading = true;
        // The first load-more after a refresh asks for page 2, which is items 11 to 20 at size 10.
        pageNum++;
        loadComments(videoId, pageNum, 10);
    }

    @Override
    public void onRefresh() {
        loading = false;
        pageNum = 1;
        // When the screen works from a string id, the video is fetched again. The comment request
        // below uses videoId as it is at this moment, before that reply arrives.
        if (!TextUtils.isEmpty(videoIdString)) {
            loadVideoById(videoIdString);
        }
        loadComments(videoId, pageNum, 10);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_approve:
                // Liking needs a session; without one, only the login dialog appears.
                if (UserSession.isLoggedIn()) {
                    if (hasLiked) {
                        cancelApprove(videoId);
                    } else {
                        // The bounce animation plays only when liking, not when unliking.
                        ViewUtils.playScaleBounce(mIvApprove);
                        approveVideo(videoId);
                    }
                } else {
                    DialogUtils.showLoginDialog(this);
                }
                break;
            case R.id.layout_share:
                // Share toggles the popup. Opening dims the background first, and showAtLocation
                // places the popup at the bottom of menueLayout's window with no offset.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    restoreBackground();
                } else {
                    dimBackground();
                    preparePopupWindow(sharePopup);
                    sharePopup.showAtLocation(menueLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.header_back_img:
                finish();
                break;
            case R.id.wei_chat_friends_btn:
                // The four platform branches differ only in platformName. Each one shares the
                // formatted title, shareUrl and cover, and dismissing the popup lets its listener
                // restore the background.
                platformName = Wechat.NAME;
                ShareUtils.share(getApplicationContext(), platformName,
                        ResourceUtils.getFormattedString(R.string.video_share_title, title), null,
                        shareUrl, cover, null);
                sharePopup.dismiss();
                break;
            case R.id.wei_chat_moments_btn:
                platformName = WechatMoments.NAME;
                ShareUtils.share(getApplicationContext(), platformName,
                        ResourceUtils.getFormattedString(R.string.video_share_title, title), null,
                        shareUrl, cover, null);
                sharePopup.dismiss();
                break;
            case R.id.sina_btn:
                platformName = SinaWeibo.NAME;
                ShareUtils.share(getApplicationContext(), platformName,
                        ResourceUtils.getFormattedString(R.string.video_share_title, title), null,
                        shareUrl, cover, null);
                sharePopup.dismiss();
                break;
            case R.id.qq_btn:
                platformName = QQ.NAME;
                ShareUtils.share(getApplicationContext(), platformName,
                        ResourceUtils.getFormattedString(R.string.video_share_title, title), null,
                        shareUrl, cover, null);
                sharePopup.dismiss();
                break;
            case R.id.btn_cancel:
                sharePopup.dismiss();
                restoreBackground();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentListRefreshEvent refreshEvet) {
        if (refreshEvet != null) {
            loading = false;
            // Reloads from page 1 with a page size of pageNum*10, so after three pages one request
            // for 30 comments replaces the list. pageNum stays at 3, so the next load-more asks
            // for page 4.
            loadComments(videoId, 1, pageNum * 10);
            mListView.scrollToPreviousY();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TribeCommentCountEvent countEvent2) {
        // Only counts for comment type 3, the type given to the adapter in showVideoDetail, update
        // the header.
        if (countEvent2 != null && countEvent2.getCommentType() == 3) {
            setCommentCount(countEvent2.getCount());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                // Calls WebView's onPause by reflection. Any lookup or invocation failure is
                // printed, and the activity still pauses; onResume below calls its counterpart
                // directly.
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Result code 3 carries comment_count. A missing extra gives 0, which setCommentCount
            // shows as the comment label.
            case 3:
                if (data != null) {
                    int commentCount = data.getIntExtra("comment_count", 0);
                    data.getBooleanExtra("intent_reply_delete", false);
                    setCommentCount(commentCount);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the register in initAfterContent, so the bus stops delivering events to this
        // finished activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
