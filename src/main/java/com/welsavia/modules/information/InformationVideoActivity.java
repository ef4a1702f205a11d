/*
 * Shows one video news item and lets the user like, share and comment on it. The item arrives as
 * JSON in the "infor_data" extra; initView parses it, builds the share URL, copies counts, like
 * state, id, title and cover into fields, adds a header with title, author, time and video views
 * plus a footer to the list, and creates the share and comment popups once. A single onClick
 * serves the bottom bar and both popups, and likes and comments go to the API, changing the local
 * counts only when the server reports success. Replies arrive through WebReplyListener or
 * CommentReplyListener and both end in replyTo, which sets the reply target that submitComment
 * sends. Leaving by the back key or the header back returns counts and like state through
 * finishWithResult.
 */
package com.welsavia.modules.information;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welsavia.R;
import com.welsavia.api.ApiConfig;
import com.welsavia.api.ApiSubscriber;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.utils.ClipboardUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.JsonUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.LogUtils;
import com.welsavia.common.utils.LoginUtils;
import com.welsavia.common.utils.RequestParams;
import com.welsavia.common.utils.ResourceHelper;
import com.welsavia.common.utils.RxUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.WeakHandler;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.InformationEntity;
import com.welsavia.fragments.search.WebViewFragment;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.CommentReplyListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationVideoActivity extends BaseActivity implements View.OnClickListener, WebViewFragment.WebReplyListener, CommentReplyListener {

    /**
     * Result code passed to setResult in finishWithResult; inside onActivityResult a parameter of
     * the same name hides it, and that parameter is compared against
     * InformationCommentActivity.resultCode instead.
     */
    public static int resultCode = 2;
    @BindView(R.id.info_list)
    ListView infoList;
    /*分享pop,和底部share部分*/
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.comment_edTxt)
    EditText mCommentEdTxt;
    @BindView(R.id.img_like)
    ImageView mImgLike;
    @BindView(R.id.layout_share)
    public LinearLayout mLayoutShare;//点赞，转发存在的父视图
    /*弹出分享*/
    @BindView(R.id.header_action_img)
    View menueLayout;
    /*回复评论*/
    private View commentLayout;
    private EditText commentEdit;
    private TextView commentSubmit;
    /*header*/
    private TextView headerTitle, headerUserName, headerTime;
    private ImageView headerAvatar;
    private JCVideoPlayerStandard headerVideo;
    private TextView footerCommentView;
    /*分享&评论*/
    private PopupWindow sharePopup;
    private PopupWindow commentPopup;
    /**
     * likeCount, commentCount and liked start from the entity, change locally after successful
     * requests, and are returned to the caller by finishWithResult.
     */
    private int likeCount;
    private int commentCount;
    private String infoId;
    private String cover;//封面
    private String contentUrl;//新闻正文界面地址
    private boolean liked;
    private InformationEntity information;//新闻实体
    private String shareUrl;//要分享的URL地址
    private String title;//新闻标题
    private String shareText;//要分享的内容
    private String shareChannel;//要分享的平台
    private String newsId = "";
    /**
     * Null or blank means a top-level comment; replyTo sets it, resetCommentInput clears it to "",
     * and submitComment sends it as commentId only when it is non-blank after trimming.
     */
    private String replyCommentId;
    /**
     * Handed to handleShareEvent along with share events; cleared and set to null in onDestroy.
     */
    WeakHandler handler = new WeakHandler(this);
    private static int defaultRequestCode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_video;
    }

    @Override
    public void initView() {
        super.initView();
        setHeaderTitle(ResourceHelper.getString(R.string.info_detail_title));
        setActionVisible(true);
        EventBusUtils.register(this);
        String infoString = getIntent().getStringExtra("infor_data");
        // Without a non-empty extra, information and shareUrl stay null and fillInfoFields changes
        // nothing, so the counts stay zero and no like icon is chosen.
        if (infoString != null && infoString.length() > 0) {
            information = JsonUtils.fromJson(infoString, InformationEntity.class);
            // Fills the share URL string resource with the base URL, the item id and the current
            // user's uid; link copying and every share channel use this value.
            shareUrl = String.format(ResourceHelper.getString(R.string.newsInfo_share_url, ApiConfig.BASE_URL, information.id, RequestParams.getUid()));
        }
        initHeaderAndFooter();
    }

    //初始化HeaderAndFooter
    private void initHeaderAndFooter() {
        fillInfoFields();
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_information_video_header, null);
        headerTitle = (TextView) headerView.findViewById(R.id.info_header_title);
        headerUserName = (TextView) headerView.findViewById(R.id.header_user_name);
        headerAvatar = (ImageView) headerView.findViewById(R.id.header_user_avatar);
        headerTime = (TextView) headerView.findViewById(R.id.header_time);
        headerVideo = (JCVideoPlayerStandard) headerView.findViewById(R.id.header_video);
        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_information_video_footer, null);
        footerCommentView = (TextView) footerView.findViewById(R.id.info_comment_layout);
        infoList.addHeaderView(headerView);
        infoList.addFooterView(footerView);
        // Replaces the contentUrl that fillInfoFields built from the entity's content path, so the
        // address logged here is the share URL.
        contentUrl = shareUrl;
        LogUtils.info("mContentUrl...", contentUrl);
        initShareView();
        initCommentView();
    }

    private void fillInfoFields() {
        if (information != null) {
            likeCount = information.likeCount;
            commentCount = information.commentCount;
            // %1$s%2$s joins the two values with nothing between them, so any separator has to
            // come from the base URL or the content path.
            contentUrl = String.format("%1$s%2$s", ApiConfig.BASE_URL, information.content);
            infoId = information.id;
            liked = information.hasLiked;
            cover = information.cover;
            title = information.title;
            newsId = information.id;
            // The icon reflects the server's like state on entry; likeInfo and unlikeInfo swap it
            // on later changes.
            if (liked) {
                mImgLike.setImageDrawable(ResourceHelper.getDrawable(R.drawable.praise_like_icon_selected));
            } else {
                mImgLike.setImageDrawable(ResourceHelper.getDrawable(R.drawable.praise_like_icon));
            }
        }
    }

    //初始化分享
    private void initShareView() {
        // Built only once; a repeat call keeps the existing popup and its listeners.
        if (sharePopup == null) {
            View shareView = LayoutInflater.from(this).inflate(R.layout.layout_share_view, null);
            shareView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            shareView.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this);
            shareView.findViewById(R.id.sina_btn).setOnClickListener(this);
            shareView.findViewById(R.id.copy_btn).setOnClickListener(this);
            shareView.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);
            shareView.findViewById(R.id.qq_btn).setOnClickListener(this);
            sharePopup = createBottomPopup(sharePopup, shareView, true);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, including the one in shareTo and the copy button,
                    // so the background dimmed when the popup opened is restored.
                    restoreBackground();
                    sharePopup.dismiss();
                }
            });
        }
    }

    //初始化评论弹窗
    private void initCommentView() {
        if (commentPopup == null) {
            View commentView = LayoutInflater.from(this).inflate(R.layout.layout_news_comment, null);
            commentView.findViewById(R.id.comment_cancel).setOnClickListener(this);
            commentSubmit = (TextView) commentView.findViewById(R.id.comment_submit);
            commentLayout = commentView.findViewById(R.id.news_comment_layout);
            commentEdit = (EditText) commentView.findViewById(R.id.comment_edTxt);
            commentSubmit.setOnClickListener(this);
            commentPopup = createInputPopup(commentPopup, commentView, true);
            commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the comment popup in any way discards the draft text and the reply
                    // target; the isShowing check in resetCommentInput keeps it from dismissing
                    // again from inside this listener.
                    resetCommentInput();
                }
            });
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mImgShare.setOnClickListener(this);
        mImgLike.setOnClickListener(this);
        mCommentEdTxt.setOnClickListener(this);
        // Not focusable, so a tap on the bar field only fires onClick, which opens the popup with
        // its own edit box.
        mCommentEdTxt.setFocusable(false);
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header back returns the counts through finishWithResult instead of closing
                // without a result.
                finishWithResult();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so the caller
        // still receives the counts.
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Example: opened with 4 comments, 10 likes and not liked, the user likes once and posts one
     * comment, so the caller receives 5, 11 and true.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("info_comment_count", commentCount);
        intent.putExtra("info_approve_count", likeCount);
        intent.putExtra("info_approve_status", liked);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the bottom bar, the share popup buttons and the comment popup
        // buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_cancel:
                sharePopup.dismiss();
                restoreBackground();
                break;
            case R.id.qq_btn:
                // Only Weibo sends a text body, built from the title; the other channels clear
                // shareText so an earlier Weibo text is not reused.
                shareText = null;
                shareTo(QQ.NAME);
                break;
            case R.id.comment_edTxt:
                showReplyInput();
                break;
            case R.id.img_like:
                // Signed-out users are sent to login; for signed-in users the current liked flag
                // chooses between the unlike and the like request.
                if (RequestParams.isLoggedIn()) {
                    if (liked) {
                        unlikeInfo();
                    } else {
                        likeInfo();
                    }
                } else {
                    LoginUtils.startLogin(this);
                }
                break;
            case R.id.img_share:
                // The share icon toggles the popup, dimming the background before showing it and
                // restoring it on closing.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    restoreBackground();
                } else {
                    dimBackground();
                    preparePopup(sharePopup);
                    sharePopup.showAtLocation(menueLayout, Gravity.BOTTOM, 0, 0);//显示在底部
                }
                break;
            case R.id.comment_cancel:
                if (commentPopup.isShowing()) {
                    commentPopup.dismiss();
                    restoreBackground();
                }
                break;
            case R.id.comment_submit:
                submitComment();
                break;
            case R.id.wei_chat_friends_btn:
                shareText = null;
                shareTo(Wechat.NAME);
                break;
            case R.id.wei_chat_moments_btn:
                shareText = null;
                shareTo(WechatMoments.NAME);
                break;
            case R.id.sina_btn:
                shareText = ResourceHelper.getString(R.string.share_information_weibo, title);
                shareTo(SinaWeibo.NAME);
                break;
            case R.id.copy_btn:
                ClipboardUtils.copy(getApplicationContext(), shareUrl);
                showToast(ResourceHelper.getString(R.string.copy_complete));
                sharePopup.dismiss();
                break;
        }
    }

    private void shareTo(String channel) {
        shareChannel = channel;
        // The title fills the share_information string used as the share title; shareText may be
        // null, and cover is passed along with the URL.
        ShareUtils.share(this, shareChannel, ResourceHelper.getString(R.string.share_information, title), shareText, shareUrl, cover);
        sharePopup.dismiss();
    }

    private void showReplyInput() {
        if (RequestParams.isLoggedIn()) {
            if (commentPopup != null) {
                // The keyboard is requested for the popup's edit box before the popup is shown at
                // the bottom, anchored through menueLayout.
                KeyboardUtils.showKeyboard(this, commentEdit);
                dimBackground();
                commentPopup.showAtLocation(menueLayout, Gravity.BOTTOM, 0, 0);//显示在底部
            }
        } else {//没登录
            LoginUtils.showLoginDialog(this, ResourceHelper.getString(R.string.commend_tips), ResourceHelper.getString(R.string.register_login_tips));
        }
    }

    //提交评论
    private void submitComment() {
        String content = commentEdit.getText().toString();
        // Only a zero-length string is rejected; text made only of spaces is sent as is.
        if (content.length() == 0) {
            showToast(ResourceHelper.getString(R.string.please_input_comment_content));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", RequestParams.getUid());
            params.put("newsId", newsId);
            params.put("content", content);
            if (replyCommentId != null && replyCommentId.trim().length() > 0) {
                // Present only for replies; top-level comments omit the key.
                params.put("commentId", replyCommentId);
            }
            // Disabled while the request runs. commentSubmit is re-enabled when the request
            // finishes; commentEdit is re-enabled by resetCommentInput.
            commentSubmit.setClickable(false);
            commentEdit.setClickable(false);
            RxUtils.subscribe(WelsaViaApplication.getInstance().getApiService().addNewsComment(params), new ApiSubscriber() {
                @Override
                public void onNext(Object t) {
                    super.onNext(t);
                    // The request's result is cast to CommonEntity<CommentEntity> without a check,
                    // so the API call must emit that type.
                    CommonEntity<CommentEntity> entity = (CommonEntity<CommentEntity>) t;
                    if (entity.status) {
                        CommentEntity commentEntity = entity.data;
                        // The count rises locally only on success and reaches the caller only
                        // through finishWithResult.
                        commentCount++;
                        commentSubmit.setClickable(true);
                        showToast(ResourceHelper.getString(R.string.send_comment_success));
                        resetCommentInput();
                        // resetCommentInput closes the popup and clears the reply target, so the
                        // next submit is a top-level comment unless replyTo runs again.
                        RemoteRequests.claimTaskReward(3);
                    } else {
                        // On a rejected comment the text stays in the box and the button is
                        // re-enabled so the user can retry.
                        commentSubmit.setClickable(true);
                        showToast(entity.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    commentSubmit.setClickable(true);
                    e.printStackTrace();
                }
            });
        }
    }

    //点赞
    private void likeInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceId", RequestParams.getDeviceId());
        params.put("uid", RequestParams.getUid());
        // The item id is passed as its own argument, with deviceId and uid as parameters; liked,
        // likeCount and the icon change only when the response status is true, e.g. 10 becomes 11.
        RxUtils.subscribe(WelsaViaApplication.getInstance().getApiService().likeInformation(infoId, params), new ApiSubscriber() {
            @Override
            public void onNext(Object t) {
                super.onNext(t);
                CommonEntity<Object> entity = (CommonEntity<Object>) t;
                if (entity.status) {
                    liked = true;
                    likeCount++;
                    mImgLike.setImageDrawable(ResourceHelper.getDrawable(R.drawable.praise_like_icon_selected));
                } else {
                    showToast(entity.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    //取消点赞
    private void unlikeInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceId", RequestParams.getDeviceId());
        params.put("uid", RequestParams.getUid());
        // Mirror of likeInfo: on success liked turns false and likeCount drops by one, e.g. 11
        // back to 10.
        RxUtils.subscribe(WelsaViaApplication.getInstance().getApiService().cancelLikeInformation(infoId, params), new ApiSubscriber() {
            @Override
            public void onNext(Object t) {
                super.onNext(t);
                CommonEntity<Object> entity = (CommonEntity<Object>) t;
                if (entity.status) {
                    liked = false;
                    likeCount--;
                    mImgLike.setImageDrawable(ResourceHelper.getDrawable(R.drawable.praise_like_icon));
                } else {
                    showToast(entity.msg);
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
    public void onReply(String commentId, String userName) {
        // WebViewFragment passes the id first while replyTo takes the name first, so the order is
        // swapped here.
        replyTo(userName, commentId);
    }

    @Override
    public void replyTo(String name, String commentId) {
        // The hint shows whom the reply is for; resetCommentInput puts the default hint back.
        commentEdit.setHint(ResourceHelper.getString(R.string.reply_info, name));
        replyCommentId = String.valueOf(commentId);
        showReplyInput();
    }

    @Override
    public void resetCommentInput() {
        // Cleared to "" rather than null; submitComment's blank check treats both as no reply
        // target.
        replyCommentId = "";// 清空回复标志
        commentEdit.setText("");
        commentEdit.setHint(ResourceHelper.getString(R.string.send_mind));
        commentEdit.clearFocus();
        commentEdit.setClickable(true);
        commentLayout.setFocusable(true);
        commentLayout.setFocusableInTouchMode(true);
        commentLayout.requestFocus();// 吐丝slide界面获取焦点
        restoreBackground();
        KeyboardUtils.hideKeyboard(this, commentEdit);
        if (commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == InformationCommentActivity.resultCode) {
                int comment_count = data.getIntExtra("info_comment_count", 0);
                // Updates the commentCount returned by finishWithResult, and the entity's count
                // when an entity was passed.
                commentCount = comment_count;
                if (information != null) {
                    information.commentCount = comment_count;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // Events without data are ignored; the rest go to handleShareEvent together with handler
        // and menueLayout.
        if (event != null && event.getData() != null) {
            handleShareEvent(event.getData(), handler, menueLayout);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops ShareEvent delivery, the only path that hands handler out,
        // before the handler is cleared and nulled.
        EventBusUtils.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
            handler = null;
        }
        super.onDestroy();
    }
}
