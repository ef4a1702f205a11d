/*
 * Shows one news item in a comment-aware web fragment and lets the reader like it, comment on it
 * or reply to a comment, and share it. The item arrives as JSON in the launch intent, is parsed
 * into an InformationEntity, and its fields and a share URL seed the counters, the like icon and
 * the fragment. Likes are flipped locally first and undone by revertLike if the server refuses.
 * Comments go through a popup whose state is reset by releaseInput. Closing returns the comment
 * and like counts in a result Intent, and onPause reports how long the page was open.
 * initAfterContent must run before bindClickListeners, because the second method uses views and
 * the fragment that the first creates.
 */
package com.welsavia.modules.information;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.InformationEntity;
import com.welsavia.fragments.search.CommentWebFragment;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.ReleaseListener;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.just.agentweb.AgentWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationActivity extends BaseActivity implements View.OnClickListener, CommentWebFragment.CommentCallback, ReleaseListener {
    @BindView(R.id.info_detail_web)
    LinearLayout mInfoWeb;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.comment_edTxt)
    EditText mCommentEdTxt;
    @BindView(R.id.img_like)
    ImageView mImgLike;
    @BindView(R.id.layout_share)
    public LinearLayout mLayoutShare;
    @BindView(R.id.header_action_img)
    View menueLayout;
    private static int defaultRequestCode = 1;
    private String platformName;
    private InformationEntity information;
    private String contentUrl;
    private boolean hasLiked;
    private PopupWindow shareWindow;
    private PopupWindow commentWindow;

    private String informationId;
    private String coverUrl;
    private String title;
    private String shareText;
    private String shareUrl;
    /**
     * Seeded from the entity, then changed locally by likes and comments, and handed back in
     * finishWithResult.
     */
    private int commentCount;
    private int likeCount;
    private View commentLayout;
    private EditText replyEditText;
    private TextView commentSubmitView;
    /**
     * A non-blank value makes the next submit a reply and adds commentId. onPublish sets it and
     * releaseInput clears it.
     */
    private String replyCommentId;
    /**
     * Passed to setResult in finishWithResult, so the caller can tell this screen's result apart
     * from others.
     */
    public static int resultCode = 2;
    /**
     * Stays empty when no entity was passed, so onPause skips the browse report and the fragment
     * gets an empty id.
     */
    private String newsId = "";
    /**
     * Given to showPopup for share events. onDestroy clears its queue and drops the reference.
     */
    Handler handler = new Handler();
    private AgentWeb agentWeb;
    private CommentWebFragment newsFragment;
    /**
     * Read by releaseInput to force the reply box clear after a successful submit.
     */
    private boolean commentSubmitted;
    /**
     * It is not reset on resume, so each onPause reports the time since creation, not the time
     * since the last resume.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_detail;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderTitle(ResourceUtils.getString(R.string.info_detail_title));
        setHeaderBackImgVisible(true);
        EventBusUtils.register(this);
        // Holds the InformationEntity as JSON. When it is absent or empty, information and
        // shareUrl stay null and loadInformation returns at once.
        String info_data = getIntent().getStringExtra("infor_data");
        if (null != info_data && info_data.length() > 0) {
            information = (InformationEntity) GsonUtils.fromJson(info_data, InformationEntity.class);
            // The share URL combines the production host, the item id and the current user id, and
            // it is also the page the fragment loads.
            shareUrl = String.format(ResourceUtils.getFormattedString(R.string.newsInfo_share_url,
                    RetrofitClient.PRODUCTION_URL, information.id, UserSession.getUidString()));
        }
        initNewsContent();

        startTime = System.currentTimeMillis();
    }

    /**
     * loadInformation runs first so that newsId is set before it is handed to the fragment with
     * setInfoId.
     */
    private void initNewsContent() {
        loadInformation();
        View layView = LayoutInflater.from(this).inflate(R.layout.layout_container, null);
        // This replaces the contentUrl built in loadInformation, so the fragment is given
        // shareUrl.
        contentUrl = shareUrl;
        newsFragment = CommentWebFragment.newInstance(null, contentUrl);
        Logger.error("mContentUrl...", contentUrl);
        newsFragment.setInfoId(newsId);
        // commitAllowingStateLoss still commits when the activity's state has already been saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.container, newsFragment).commitAllowingStateLoss();
        mInfoWeb.addView(layView);
        initShareWindow();
        initCommentWindow();
    }

    /**
     * Copies the entity's fields into the activity and picks the like icon. When there is no
     * entity it returns early, leaving the counts at 0 and newsId at its empty default.
     */
    private void loadInformation() {
        if (information == null) return;
        likeCount = information.likeCount;
        commentCount = information.commentCount;
        contentUrl = String.format("%1$s%2$s", RetrofitClient.baseUrl, information.content);
        informationId = information.id;
        hasLiked = information.hasLiked;
        coverUrl = information.cover;
        title = information.title;
        newsId = information.id;
        if (hasLiked) {
            mImgLike.setImageDrawable(ResourceUtils.getDrawable(R.drawable.information_collection_selected));
        } else {
            mImgLike.setImageDrawable(ResourceUtils.getDrawable(R.drawable.information_collection));
        }
    }

    /**
     * The null guard means the popup is built only once. Each of its six buttons routes to this
     * activity's onClick.
     */
    private void initShareWindow() {
        if (shareWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.layout_share_view, null);
            popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            popView.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this);
            popView.findViewById(R.id.sina_btn).setOnClickListener(this);
            popView.findViewById(R.id.copy_btn).setOnClickListener(this);
            popView.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);
            popView.findViewById(R.id.qq_btn).setOnClickListener(this);
            shareWindow = createSharePopupWindow(shareWindow, popView, true);
            // Clears the dimmed background whichever way the popup closes: the cancel button, a
            // tap outside or a share.
            shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideBaseBg();
                    shareWindow.dismiss();
                }
            });
        }
    }

    /**
     * Builds the comment popup and keeps references to the submit button, the layout and the reply
     * box for later use. Every dismissal of the popup, by any route, runs releaseInput.
     */
    private void initCommentWindow() {
        if (commentWindow == null) {
            View commentView = LayoutInflater.from(this).inflate(R.layout.layout_news_comment, null);
            commentView.findViewById(R.id.comment_cancel).setOnClickListener(this);
            commentSubmitView = (TextView) commentView.findViewById(R.id.comment_submit);
            commentLayout = commentView.findViewById(R.id.news_comment_layout);
            replyEditText = (EditText) commentView.findViewById(R.id.comment_edTxt);
            commentSubmitView.setOnClickListener(this);
            commentWindow = createPopupWindow(commentWindow, commentView, true);
            commentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    releaseInput();
                }
            });
        }
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        mImgShare.setOnClickListener(this);
        mImgLike.setOnClickListener(this);
        mCommentEdTxt.setOnClickListener(this);
        // Since the field cannot take focus, a tap goes to onClick and opens the popup instead of
        // typing in place.
        mCommentEdTxt.setFocusable(false);
        // Needs newsFragment, which initNewsContent creates during initAfterContent.
        newsFragment.setCommentCallback(this);
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        mCommentEdTxt.setFocusable(false);
        // replyEditText exists only after initCommentWindow, which is another reason this method
        // must follow initAfterContent.
        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This only changes how the button looks. For example, "abc" leaves it unselected
                // and "abcd" selects it. submitComment checks the text separately with
                // isValidComment.
                if (editable.length() >= 4) {
                    commentSubmitView.setSelected(true);
                } else {
                    commentSubmitView.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the web history cannot step back, popFragment sets the result and finishes.
        popFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils2.isEmpty(newsId)) {
            // The elapsed time is sent in milliseconds as text. For example, a start at 10000 and
            // a pause at 25500 send "15500".
            String brwoseTime = String.valueOf(System.currentTimeMillis() - startTime);
            RemoteRequests.recordNewsBrowse(newsId, brwoseTime);
        }
    }

    private void popFragment() {
        agentWeb = newsFragment.getAgentWeb();
        // back() returns true when the web view moved back in its history. A null AgentWeb, or no
        // history left, closes the screen.
        if (agentWeb == null || !agentWeb.back()) {
            finishWithResult();
        }
    }

    /**
     * The caller reads the three extras to update its list entry for this item.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("info_comment_count", commentCount);
        intent.putExtra("info_approve_count", likeCount);
        intent.putExtra("info_approve_status", hasLiked);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * One handler serves the bound views and the buttons of both popups, and dispatches on the
     * view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_btn:
                // Every platform except the one on the sina button shares with null body text.
                // That one gets a text formatted with the title.
                shareText = null;
                shareTo(QQ.NAME);
                break;
            case R.id.img_share:
                // The share icon toggles the popup. A second tap closes it and clears the dimmed
                // background.
                if (shareWindow.isShowing()) {
                    shareWindow.dismiss();
                    hideBaseBg();
                } else {
                    showBaseBg();
                    // 添加pop窗口关闭事件
                    setPopupDismissListener(shareWindow);
                    shareWindow.showAtLocation(menueLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.img_like:
                // A logged-out user gets the login dialog, and no state changes.
                if (UserSession.isLoggedIn()) {
                    // The flag, count and icon flip before the request is sent. A failed reply
                    // reverts them.
                    if (hasLiked) {
                        //cancel the like
                        hasLiked = false;
                        likeCount = likeCount - 1;
                        mImgLike.setImageDrawable(ResourceUtils.getDrawable(R.drawable.information_collection));
                        cancelLike();
                    } else {
                        hasLiked = true;
                        likeCount = likeCount + 1;
                        mImgLike.setImageDrawable(ResourceUtils.getDrawable(R.drawable.information_collection_selected));
                        //do the like
                        likeInformation();
                    }
                } else {
                    DialogUtils.showLoginDialog(this);
                }
                break;
            case R.id.comment_edTxt:
                showCommentWindow();
                break;
            case R.id.comment_cancel:
                if (commentWindow.isShowing()) {
                    commentWindow.dismiss();
                    hideBaseBg();
                }
                break;
            case R.id.comment_submit:
                submitComment();
                break;
            case R.id.btn_cancel:
                shareWindow.dismiss();
                hideBaseBg();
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
                shareText = ResourceUtils.getFormattedString(R.string.share_information_weibo, title);
                shareTo(SinaWeibo.NAME);
                break;
            case R.id.copy_btn:
                // Copies shareUrl, the same link the platforms receive.
                DeviceUtils.copyToClipboard(getApplicationContext(), shareUrl);
                showToast(ResourceUtils.getString(R.string.copy_complete));
                shareWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the platform name in a field, builds the share title from the item title, then closes
     * the popup.
     */
    private void shareTo(String platformName) {
        this.platformName = platformName;
        ShareUtils.share(this, this.platformName, ResourceUtils.getFormattedString(R.string.share_information, title),
                shareText, shareUrl, coverUrl);
        shareWindow.dismiss();
    }

    /**
     * Logged-in users get the keyboard and then the popup anchored at the bottom of the screen.
     * Everyone else gets a login prompt with an explanation.
     */
    private void showCommentWindow() {
        if (UserSession.isLoggedIn()) {
            if (commentWindow != null) {
                KeyboardUtils.showKeyboard(this, replyEditText);
                KeyboardUtils.toggleKeyboard(this);
                showBaseBg();
                commentWindow.showAtLocation(menueLayout, Gravity.BOTTOM, 0, 0);
            }
        } else {
            DialogUtils.showTitledLoginDialog(this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
        }
    }

    /**
     * When isValidComment rejects the text, the method does nothing and shows no message.
     */
    private void submitComment() {
        final String replyMsg = replyEditText.getText().toString();
        if (StringUtils2.isValidComment(replyMsg)) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getUidString());
            params.put("newsId", newsId);
            params.put("content", replyMsg);
            // A blank or whitespace-only id is treated as no reply, so the comment is posted at
            // the top level.
            if ((null != replyCommentId) && (replyCommentId.trim().length() > 0)) {
                params.put("commentId", replyCommentId);
            }
            // Blocks a second submit while the request is pending. The success and error paths
            // make the button clickable again, and releaseInput restores the edit text.
            commentSubmitView.setClickable(false);
            replyEditText.setClickable(false);
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getSearchDao().addNewsComment(params), new CommonObserver() {
                @Override
                public void onNext(Object o) {
                    handleEntity((CommonEntity<CommentEntity>) o);
                }

                public void handleEntity(CommonEntity<CommentEntity> response) {
                    super.onNext(response);
                    commentSubmitView.setClickable(true);
                    if (response.status) {
                        CommentEntity commentEntity = response.data;
                        // The new comment is added to the fragment's list and its total rises by
                        // one. For example, 5 becomes 6.
                        newsFragment.addComment(commentEntity);
                        commentCount = commentCount + 1;
                        newsFragment.updateCommentTotal(commentCount);
                        showToast(ResourceUtils.getString(R.string.send_comment_success));
                        // Must be set before releaseInput so that the call clears the box
                        // and closes the popup. That method resets the flag afterwards.
                        commentSubmitted = true;
                        releaseInput();
                        // Claims reward 3 only after a comment the server accepted.
                        RemoteRequests.claimTaskReward(3);
                    } else {
                        // On refusal the typed text and the popup stay open for another try. Only
                        // the button becomes clickable again.
                        showToast(response.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    commentSubmitView.setClickable(true);
                }
            });
        }
    }

    /**
     * Called after onClick has already set the liked state. If the server refuses or the call
     * fails, revertLike(false) undoes it. For example, the count goes from 10 to 11 on the tap,
     * then back to 10.
     */
    private void likeInformation() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceId", UserSession.getDeviceId2());
        param.put("uid", UserSession.getUidString());
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getSearchDao().likeInformation(informationId, param), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleEntity((CommonEntity<Object>) o);
            }

            public void handleEntity(CommonEntity<Object> response) {
                super.onNext(response);
                if (response.status) {
                    // Claims reward 0 only when the server confirmed the like.
                    RemoteRequests.claimTaskReward(0);
                } else {
                    revertLike(false);
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                revertLike(false);
            }
        });
    }

    /**
     * Mirrors likeInformation. Success needs no action because the state was already changed, and
     * a failure restores it. For example, 11 drops to 10 on the tap, then goes back to 11.
     */
    private void cancelLike() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceId", UserSession.getDeviceId2());
        param.put("uid", UserSession.getUidString());
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getSearchDao().cancelLikeInformation(informationId, param), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleEntity((CommonEntity<Object>) o);
            }

            public void handleEntity(CommonEntity<Object> response) {
                super.onNext(response);
                if (!response.status) {
                    revertLike(true);
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                revertLike(true);
            }
        });
    }

    /**
     * liked is the state to restore, and the count moves one step to match it. The null check
     * covers a reply that arrives after the view bindings were cleared.
     */
    private void revertLike(boolean liked) {
        hasLiked = liked;
        likeCount = liked ? likeCount + 1 : likeCount - 1;
        if (mImgLike != null) {
            mImgLike.setImageDrawable(ResourceUtils.getDrawable(liked ? R.drawable.information_collection_selected : R.drawable.information_collection));
        }
    }

    /**
     * Turns the popup into a reply: the hint names the person being answered, and the stored id
     * makes submitComment send commentId.
     */
    @Override
    public void onPublish(String replyName, String replyID) {
        replyEditText.setHint(ResourceUtils.getFormattedString(R.string.reply_info, replyName));
        replyCommentId = String.valueOf(replyID);
        showCommentWindow();
    }

    /**
     * The text is cleared only after a reply or a submit. A half-written top-level comment is kept
     * for the next time the popup opens. After that, focus moves to the layout, the keyboard is
     * hidden, and the popup closes.
     */
    @Override
    public void releaseInput() {
        if ((!StringUtils2.isEmpty(replyCommentId) && replyCommentId.length() > 0)
                || commentSubmitted) { // 如果有回复 或者是刚刚评论过，则务必清空评论框（防止输入一半的词语数据在内经常在内）
            replyCommentId = "";
            replyEditText.setText("");
            replyEditText.setHint(ResourceUtils.getString(R.string.send_mind));
        }
        if (null != replyEditText) {
            replyEditText.clearFocus();
            replyEditText.setClickable(true);
        }
        if (null != commentLayout) {
            commentLayout.setFocusable(true);
            commentLayout.setFocusableInTouchMode(true);
            commentLayout.requestFocus();
        }
        hideBaseBg();
        KeyboardUtils.hideKeyboardForView(this, replyEditText);
        KeyboardUtils.hideKeyboard(this);
        // Dismissing fires the popup's listener, which calls this method again. The popup is no
        // longer showing by then, so the nested call does not dismiss again.
        if (commentWindow.isShowing()) {
            commentWindow.dismiss();
        }
        // The flag is reset last so that the check at the top of this call still saw it.
        commentSubmitted = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches on the other activity's result code, not on a request code. When the extra
        // is missing, the count reads as 0.
        if (data != null && resultCode == InformationCommentActivity.resultCode) {
            int comment_count = data.getIntExtra("info_comment_count", 0);
            // Updates the entity, the fragment's total and the commentCount field returned on
            // close.
            information.commentCount = comment_count;
            commentCount = comment_count;
            newsFragment.updateCommentTotal(comment_count);
        }
    }

    /**
     * Runs on the main thread. It shows a popup with the event's text and the reward icon,
     * anchored at the header view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event == null || event.getContent() == null) {
            return;
        }
        showPopup(event.getContent(), handler, menueLayout, R.drawable.pop_tribe_money_icon);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops share events from arriving while the activity is torn down.
        EventBusUtils.unregister(this);
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted by
            // showPopup runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
            handler = null;
        }
        super.onDestroy();
    }
}
