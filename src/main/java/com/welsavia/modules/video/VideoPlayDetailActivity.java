/*
 * Plays a single video and its episodes, and surrounds the player with like, comment, share and
 * related-content controls. Intent extras supply the video id and eid, and onPostCreate starts the
 * detail load. The response then feeds the player (bindVideoToPlayer), the related list adapter
 * (setupRelatedList) and the three stacked fragments of the slide-up content panel
 * (addEpisodeFragments). Shared fields such as videoId, playEpisode and videoInfo are rewritten by
 * each load and episode switch, and the like, comment and share requests read them. A bottom
 * comment popup and a share popup are built once in initAfterContent, while event bus events,
 * orientation callbacks and a system auto-rotate observer keep the layout and player in step with
 * outside changes.
 */
package com.welsavia.modules.video;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welsavia.common.adapters.VideoRelatedInfoAdapter;
import com.welsavia.common.event.VideoPanelCloseEvent;
import com.welsavia.common.event.CommentCountEvent;
import com.welsavia.common.event.EpisodeSelectedEvent;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.event.ShareRequestEvent;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.OrientationHelper;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.StatusBarUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.WelsaViaVideoView;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.FastVideoEntity;
import com.welsavia.entity.VideoInfoEntity;
import com.welsavia.fragments.VideoAbstractEpisodeFragment;
import com.welsavia.fragments.video.RelatedFragment;
import com.welsavia.fragments.video.VideoCommentFragment;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.ReleaseListener;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayDetailActivity extends BaseActivity implements View.OnClickListener, WelsaViaVideoView.OnShareClickListener, ReleaseListener {

    public
    @BindView(R.id.videoView)
    WelsaViaVideoView mVideoView;

    public
    @BindView(R.id.img_praise)
    ImageView mImgPraise;

    public
    @BindView(R.id.comment_edTxt)
    EditText mEtComment;

    public
    @BindView(R.id.iv_share)
    ImageView mIvShareVideo;

    public
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.txt_comment_count)
    TextView mCommentCount;

    @BindView(R.id.txt_praise_count)
    TextView praiseCount;

    public
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;

    public
    @BindView(R.id.img_share)
    ImageView mImgShare;

    public
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public
    @BindView(R.id.img_comment_count)
    ImageView mImgComment;

    public
    @BindView(R.id.layout_comment_count)
    View mCommentLayout;

    public
    @BindView(R.id.layout_head)
    RelativeLayout mLayoutHead;

    /** 评论提交成功之后，需要刷新列表 */
    private boolean scrollToTopOnLoad;
    /**
     * Set on a successful post so releaseInput also clears the input for a top-level
     * comment. Reset at the end of that method.
     */
    private boolean commentSubmitted;
    /**
     * True while the slide-up content panel is showing. The show*Fragment methods set it, and
     * onBackPressed or a VideoPanelCloseEvent clears it. onBackPressed uses it to decide whether
     * back closes the panel or leaves the screen.
     */
    private boolean contentVisible;
    /**
     * Current episode number, kept as a string. It starts as playEpi from the server and is
     * replaced on each episode switch. setupRelatedList and onClickAnthologyList parse it, and the
     * next and continue handlers treat "0" as 1.
     */
    private String playEpisode;
    /**
     * Starts as the intent extra and is replaced by the server's id after each successful load.
     * Comment, like, share and episode requests read this field.
     */
    private String videoId;
    /**
     * Optional episode id from the intent. It is used in the first load and in share URLs, and an
     * episode switch does not change it.
     */
    private String videoEid;
    public int playIndex;

    private RotationObserver rotationObserver;
    /**
     * Adapter position of the comment that onActivityResult updates or removes, so it must point
     * at that comment before the result arrives.
     */
    public int commentPosition;

    /**
     * addEpisodeFragments creates the three panel fragments once and afterwards only feeds them
     * new data. The show methods switch between them by hiding all and showing one.
     */
    private RelatedFragment relatedFragment;
    private VideoCommentFragment commentFragment;
    private VideoAbstractEpisodeFragment episodeFragment;

    @BindView(R.id.detail_content_layout)
    FrameLayout contentLayout;

    private PopupWindow sharePopup;
    private PopupWindow commentPopup;
    /**
     * Only closed in this class: by the delete icon, onBackPressed, onConfigurationChanged and
     * dismissDeletePopup, each checking that it is showing.
     */
    private PopupWindow deletePopup;

    private View commentLayoutView;
    private EditText commentEditText;

    private String videoTitle;
    /**
     * While this stays -1, entering full screen records the current player width in normalWidth,
     * and leaving full screen restores that width.
     */
    private int savedWidthState = -1;
    private int normalWidth = -1;
    private TextView commentSubmitButton;
    /**
     * Empty means a top-level comment. onPublish sets it and releaseInput clears it.
     */
    private String replyCommentId = "";
    private boolean keepVideoPlaying = true;
    private VideoRelatedInfoAdapter relatedInfoAdapter;
    private VideoInfoEntity videoInfo;
    /**
     * Holds the episode list of the latest load without keeping it reachable by itself; onDestroy
     * drops it.
     */
    private WeakReference<List<FastVideoEntity>> episodeListRef;

    /**
     * Handed to playTribeMoneyAnimation when a ShareEvent carrying data arrives.
     */
    WeakActivityHandler tribeMoneyAnimator = new WeakActivityHandler(this);
    @BindView(R.id.parent_layout)
    View mParentView;

    /**
     * Anchor view for both bottom popups, which are shown at the bottom of its window.
     */
    @BindView(R.id.header_action_img)
    View mWindowParentView;

    @Override
    public void initBeforeContent() {
        // Paired with EventBusUtils.unregister in onDestroy; the @Subscribe methods below receive
        // posts only between the two calls.
        EventBusUtils.register(this);

        Intent intent = getIntent();
        // Read before the layout is set, so onPostCreate can start the first load with these
        // values.
        videoId = intent.getStringExtra("video_id");
        videoEid = intent.getStringExtra("video_eid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play_detail;
    }

    /**
     * 视频播放初始化
     */
    @Override
    public void initAfterContent() {
        setStatusBarVisible(false);
        StatusBarUtils.applyStatusBarMargin(this, getDrawerLayout(), 100);
        // The player is initialised before auto-rotation is seeded from the current system
        // setting. Later changes to that setting arrive through rotationObserver once onResume
        // registers it.
        mVideoView.init();
        mVideoView.setIsAutoRotation(readAutoRotationSetting(this));

        // new Handler() binds to the calling thread's looper, so onChange runs on that thread and
        // may touch the player view.
        rotationObserver = new RotationObserver(new Handler());

        // Both popups are built here, before any click can reach showSharePopup or
        // showCommentPopup, which skip showing when their popup is null.
        initSharePopup();
        initCommentPopup();
    }

    /**
     * Called after every successful load. hideAllFragments only hides fragments that already
     * exist, so on the first load the three new fragments are added without a hide. On later loads
     * the same instances are hidden and given the new JSON or id instead of being added again.
     * commitAllowingStateLoss lets this run from a network callback even after state was saved.
     */
    private void addEpisodeFragments(VideoInfoEntity videoInfo) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);

        if (episodeFragment == null) {
            episodeFragment = VideoAbstractEpisodeFragment.newInstance(GsonUtils.toJson(videoInfo));
            transaction.add(R.id.detail_content_layout, episodeFragment);
        } else {
            episodeFragment.setVideoJson(GsonUtils.toJson(videoInfo));
        }

        if (commentFragment == null) {
            commentFragment = VideoCommentFragment.newInstance(videoId);
            transaction.add(R.id.detail_content_layout, commentFragment);
        } else {
            commentFragment.setVideoId(videoId);
        }

        if (relatedFragment == null) {
            relatedFragment = RelatedFragment.newInstance(videoId);
            transaction.add(R.id.detail_content_layout, relatedFragment);
        } else {
            relatedFragment.setVideoId(videoId);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Queues a hide for each fragment that exists and is visible. The caller commits, so it can
     * pair this with showing a single fragment in the same transaction.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (commentFragment != null && !commentFragment.isHidden()) {
            transaction.hide(commentFragment);
        }
        if (episodeFragment != null && !episodeFragment.isHidden()) {
            transaction.hide(episodeFragment);
        }
        if (relatedFragment != null && !relatedFragment.isHidden()) {
            transaction.hide(relatedFragment);
        }
    }

    @Override
    public void onPostCreate() {
        // The first load is not silent, so a loading dialog stays up until the response or error
        // arrives.
        loadVideoInfo(videoId, videoEid, false);
    }

    // 设置视频地址, 播放视频
    private void bindVideoToPlayer(VideoInfoEntity videoInfo) {
        // 标清地址
        if (!StringUtils2.isEmpty(videoInfo.SDUrl))
            mVideoView.setSDVideoPath(videoInfo.SDUrl);

        // 高清地址
        if (!StringUtils2.isEmpty(videoInfo.HDUrl))
            mVideoView.setHDVideoPath(videoInfo.HDUrl);

        // Only non-empty URLs are set, so a quality whose URL is empty keeps whatever path the
        // player already held.
        if (!StringUtils2.isEmpty(videoInfo.fluentUrl))
            mVideoView.setFluentVideoPath(videoInfo.fluentUrl);

        mVideoView.attachToActivity(this);

        if (!StringUtils2.isEmpty(videoInfo.cover))
            mVideoView.setCoverPath(videoInfo.cover);

        // playEpisode must already hold the response's episode, which loadVideoInfo assigns before
        // calling here.
        mVideoView.setPlaySeries(playEpisode);
        mVideoView.setIsEpisode(videoInfo.episode);
        videoTitle = videoInfo.title;

        // 判断是否有选集
        if (videoInfo.epiList != null && videoInfo.epiList.size() > 0) {
            mVideoView.setVideoAnthologyList(videoInfo.epiList);
            mVideoView.showAnthologyOption();
        } else {
            mVideoView.hideAnthologyOption();
        }

        // Reads the field this.videoInfo, not the parameter, so loadVideoInfo must assign the
        // field first. Auto-next is off only when classify is 1 and playPlatform is not 1. For
        // example, classify 1 with playPlatform 2 gives false, and classify 2 gives true.
        if (this.videoInfo.classify == 1) {

            if (this.videoInfo.playPlatform == 1)
                mVideoView.setAutoNext(true);
            else
                mVideoView.setAutoNext(false);
        } else {
            mVideoView.setAutoNext(true);
        }

        if (!StringUtils2.isEmpty(videoInfo.id)) {
            mVideoView.setVideoId(videoInfo.id);
        }

        // Starts playback; loadVideoInfo calls start again right after this method returns.
        mVideoView.showBufferProgressBar();
        mVideoView.start();
        mImgPraise.setSelected(videoInfo.hasLiked);
    }

    private void setupRelatedList(VideoInfoEntity videoInfo) {
        // A new adapter is created on every load, replacing the previous one together with any
        // comments it held.
        relatedInfoAdapter = new VideoRelatedInfoAdapter(this, videoInfo);
        relatedInfoAdapter.setDisplayMode(videoInfo.classify);
        // Converts the 1-based episode number to a list index. "3" selects index 2, while "0" or a
        // negative value is passed through unchanged, so "0" selects index 0.
        if (!StringUtils2.isEmpty(playEpisode)) {
            if (Integer.parseInt(playEpisode) <= 0) {
                relatedInfoAdapter.selectEpisode(Integer.parseInt(playEpisode));
            } else {
                relatedInfoAdapter.selectEpisode((Integer.parseInt(playEpisode) - 1));
            }
        }

        AutoLinearLayoutManager llm = new AutoLinearLayoutManager(this);

        mRecyclerView.setAdapter(relatedInfoAdapter);
        mRecyclerView.setLayoutManager(llm);
    }

    @Override
    public void bindClickListeners() {
        setReleaseListener(this);
        mTvTitle.setOnClickListener(this);
        mIvShareVideo.setOnClickListener(this);
        mImgPraise.setOnClickListener(this);

        mVideoView.setOnShareClickListener(this);
        mCommentLayout.setOnClickListener(this);
        mImgComment.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        // Returning true consumes every touch on the content panel, so touches there are not
        // passed on to views behind it.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return true;
            }
        });
        // On full-screen toggles, the header slides in when entering full screen and out when
        // leaving. The null check skips the change while the header is unbound.
        mVideoView.setOnViewChangeListener(new WelsaViaVideoView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isFullScreen) {

                if (mLayoutHead != null) {
                    if (isFullScreen) {
                        mLayoutHead.setVisibility(View.VISIBLE);
                        mLayoutHead.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.menu_bottombar_in_short));
                    } else {
                        mLayoutHead.setVisibility(View.GONE);
                        mLayoutHead.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.menu_bottombar_out_short));
                    }
                }
            }
        });

        // The bottom field never takes focus and only opens the comment popup. The text is typed
        // into commentEditText inside that popup.
        mEtComment.setFocusable(false);
        mEtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentPopup();
            }
        });

        mVideoView.setOnNextVideoClickListener(new WelsaViaVideoView.OnNextVideoClickListener() {
            @Override
            public void onNextVideoClick() {
                // playEpisode is used as a 1-based number that indexes the 0-based list, so the
                // entry at that index is the next episode. With 10 entries, "3" plays get(3), the
                // fourth entry, and "10" shows the last-episode toast. "0" is treated as 1 and
                // plays get(1).
                if (playEpisode != null && videoInfo != null && videoInfo.epiList != null) {
                    if (Integer.decode(playEpisode) == videoInfo.epiList.size()) {
                        showToast("已经是最后一集了");
                    } else {
                        int temp = Integer.decode(playEpisode);
                        if (temp == 0) {
                            temp++;
                        }
                        // Set before the switch because onClickAnthologyList only overwrites
                        // playEpisode for inline platform-1 entries. For other platforms this
                        // value stands.
                        playEpisode = temp + "";
                        onClickAnthologyList(videoInfo.epiList.get(temp));
                        // Posts the number just chosen to other subscribers on the bus.
                        EventBusUtils.post(new EpisodeSelectedEvent(temp));
                    }
                } else {
                    showToast("已经是最后一集了");
                }
            }
        });

        // Continue-play uses the same index rule as next-episode ("0" becomes 1), and does nothing
        // when that index is past the end of the list.
        mVideoView.setOnContinuePlayClickListener(new WelsaViaVideoView.OnContinuePlayClickListener() {
            @Override
            public void onPlayClick() {
                if (playEpisode != null && videoInfo != null && videoInfo.epiList != null) {
                    int temp = Integer.decode(playEpisode);
                    if (temp == 0) {
                        temp++;
                    }
                    if (temp < videoInfo.epiList.size()) {
                        playEpisode = temp + "";
                        onClickAnthologyList(videoInfo.epiList.get(temp));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Handles views on the screen and inside both popups. Each case matches an id that was
        // given this listener in bindClickListeners, initSharePopup or initCommentPopup.
        switch (view.getId()) {
            case R.id.btn_cancel:// 取消
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    hideBaseBg();
                }
                break;
            case R.id.qq_btn:// QQ
                // The share buttons pass the type codes that onShare maps to platforms: 24 WeChat
                // friends, 28 Moments, 32 Weibo, 36 QQ and 40 copy link.
                onShare(36);
                break;
            case R.id.tv_title:
                // The title doubles as a back button. In full screen, or with the orientation
                // locked, it only unlocks the orientation. Otherwise it stops the player through
                // back() and finishes.
                if (mVideoView.isFullScreen() || OrientationHelper.from(this).isLocked()) {
                    OrientationHelper.from(this).unlock(VideoPlayDetailActivity.this);
                } else {
                    mVideoView.back();
                    finish();
                }
                break;
            case R.id.iv_share:
                // In full screen the player shows its own share window; otherwise the bottom share
                // popup opens.
                if (mVideoView.isFullScreen())
                    mVideoView.showShareWindow();
                else
                    showSharePopup();
                break;

            case R.id.layout_comment_count:
                showCommentFragment();
                // commentEditText belongs to the comment popup, which initAfterContent has already
                // built.
                commentEditText.setFocusable(true);
                break;

            case R.id.img_comment_count:
                openCommentActivity();
                break;
            case R.id.wei_chat_moments_btn:// 朋友圈
                onShare(28);
                break;
            case R.id.img_praise:// 点赞
                togglePraise();
                break;
            case R.id.img_share:
                // This share icon only responds in full screen.
                if (mVideoView.isFullScreen())
                    showSharePopup();
                break;
            case R.id.iv_delete_icon:
                if (deletePopup != null && deletePopup.isShowing()) {
                    deletePopup.dismiss();
                }
                break;
            case R.id.comment_cancel:// 取消评论
                if (commentPopup.isShowing()) {
                    commentPopup.dismiss();
                    hideBaseBg();
                }
                break;
            case R.id.comment_submit:
                // A logged-out user gets the login dialog. Otherwise the text must pass
                // isValidComment, and the current replyCommentId is sent with it.
                if (UserSession.isLoggedIn()) {
                    String newComment = commentEditText.getText().toString();
                    if (StringUtils2.isValidComment(newComment)) {
                        postComment(videoId, replyCommentId, newComment);
                    }
                } else {
                    DialogUtils.showTitledLoginDialog(this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
                }

                break;
            case R.id.wei_chat_friends_btn:// 微信
                onShare(24);
                break;
            case R.id.sina_btn:// 微博
                onShare(32);
                break;
            case R.id.copy_btn:// 复制
                onShare(40);
                break;
        }
    }

    /**
     * 点赞、取消点赞
     */
    private void togglePraise() {
        // Flips the icon, the adapter's count and videoInfo.hasLiked before sending the request,
        // so the screen changes without waiting for the server. The count is lowered only while
        // likeCount is above zero. Nothing happens until videoInfo has loaded.
        if (UserSession.isLoggedIn()) {

            if (videoInfo != null) {
                if (videoInfo.hasLiked) {

                    if (videoInfo.likeCount > 0)
                        relatedInfoAdapter.adjustLikeCount(false);

                    mImgPraise.setSelected(false);
                    videoInfo.hasLiked = false;
                    cancelPraise();
                } else {
                    mImgPraise.setSelected(true);
                    relatedInfoAdapter.adjustLikeCount(true);
                    videoInfo.hasLiked = true;
                    sendPraise();
                }
            }
        } else {

            DialogUtils.showLoginDialog(this);
        }
    }

    /**
     * 屏幕方向监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any delete popup is closed on every orientation change, in either direction.
        dismissDeletePopup();
        mVideoView.configurationChanged(newConfig);

        if (mVideoView.isFullScreen()) {

            if (savedWidthState == -1) {
                normalWidth = mVideoView.getWidth();
            }

            // Full screen makes the player fill the window, shows the video title and hides the
            // comment bar and list.
            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams(lp);

            if (!StringUtils2.isEmpty(videoTitle))
                mTvTitle.setText(videoTitle);

            mLayoutComment.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

            mIvShareVideo.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.menu_bottombar_in_short));
        } else {

            // Leaving full screen refreshes the related fragment's list. It then restores a 16:9
            // height from the screen width and the width recorded on entry.
            if (relatedFragment != null) {
                relatedFragment.refreshList();
            }

            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
            lp.height = getVideoHeight();
            lp.width = normalWidth;
            mVideoView.setLayoutParams(lp);

            mTvTitle.setText("");
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutComment.setVisibility(View.VISIBLE);
            mLayoutHead.setVisibility(View.VISIBLE);
            mLayoutHead.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.menu_bottombar_out_short));
        }
    }

    /**
     * 创建评论的popup
     */
    private void initCommentPopup() {
        // Built once. commentSubmitButton, commentLayoutView and commentEditText are all assigned
        // here and used by onClick, releaseInput and postComment, so those must not run before
        // initAfterContent.
        if (commentPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_news_comment, null);
            view.findViewById(R.id.comment_cancel).setOnClickListener(this);
            commentSubmitButton = (TextView) view.findViewById(R.id.comment_submit); // 提交
            commentLayoutView = view.findViewById(R.id.news_comment_layout);
            commentEditText = (EditText) view.findViewById(R.id.comment_edTxt);
            commentSubmitButton.setOnClickListener(this);
            commentPopup = createPopupWindow(commentPopup, view, true);
            // Every dismiss, including a back press or outside tap, goes through
            // releaseInput to reset reply state.
            commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    releaseInput();
                }
            });

            // Tapping the input toggles the soft keyboard.
            commentEditText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    KeyboardUtils.toggleKeyboard(VideoPlayDetailActivity.this);
                }
            });

            commentEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Marks the submit button as selected once the text reaches 4 characters:
                    // "abc" leaves it unselected and "abcd" selects it. This is only a visual
                    // state; onClick submits whenever isValidComment accepts the text.
                    if (editable.length() >= 4) {
                        commentSubmitButton.setSelected(true);
                    } else {
                        commentSubmitButton.setSelected(false);
                    }
                }
            });
        }
    }

    /**
     * 显示评论popup
     */
    private void showCommentPopup() {
        // A logged-out user gets the login dialog and the popup stays closed. The backdrop is
        // shown together with the popup, and releaseInput hides both.
        if (UserSession.isLoggedIn()) {
            // Stays false while the popup is open; releaseInput sets it back to true.
            keepVideoPlaying = false;
            if (commentPopup != null) {
                showBaseBg();
                commentPopup.showAtLocation(mWindowParentView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            DialogUtils.showTitledLoginDialog(this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
        }
    }

    /**
     * 创建分享的popup
     */
    private void initSharePopup() {

        // Built once. Every share button routes to onClick, which forwards a type code to onShare.
        if (sharePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_share_view, null);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this); // 取消
            view.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this); // 朋友圈
            view.findViewById(R.id.sina_btn).setOnClickListener(this); // 新浪微博
            view.findViewById(R.id.copy_btn).setOnClickListener(this); // 拷贝链接
            view.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);// 微信朋友
            view.findViewById(R.id.qq_btn).setOnClickListener(this); // QQ
            sharePopup = createSharePopupWindow(sharePopup, view, true);
            // The listener hides the backdrop however the popup closes, whether by cancel, back or
            // an outside tap.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    hideBaseBg();
                    sharePopup.dismiss();
                }
            });
        }
    }

    /**
     * 显示分享popup
     */
    private void showSharePopup() {

        if (sharePopup != null) {
            showBaseBg();
            sharePopup.showAtLocation(mWindowParentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Height of a 16:9 player at full screen width. A 1080-pixel-wide screen gives 1080 * 9 / 16 =
     * 607, because integer division drops the .5.
     */
    private int getVideoHeight() {

        return (getResources().getDisplayMetrics().widthPixels * 9) / 16;
    }

    /**
     * Starts a reply: the id turns the next post into a reply to that comment, and the hint names
     * the user being answered.
     */
    @Override
    public void onPublish(final String nickName, final String commentId) {

        replyCommentId = commentId;
        commentEditText.setHint(ResourceUtils.getFormattedString(R.string.reply_info, nickName));
        showCommentPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Orientation tracking, the rotation-setting observer and the player are paused here, and
        // onResume starts each of them again.
        OrientationHelper.from(this).unregister();

        if (rotationObserver != null)
            rotationObserver.unregisterObserver();

        if (mVideoView != null)
            mVideoView.onPause();
    }

    @Override
    public void releaseInput() {
        // Resets the reply target, text and hint when a reply was in progress or a post just
        // succeeded. A top-level draft that was not posted is kept for the next time the popup
        // opens.
        if (replyCommentId.length() > 0 || commentSubmitted) {
            replyCommentId = "";
            commentEditText.setText("");
            commentEditText.setHint(ResourceUtils.getString(R.string.send_mind));
        }

        Logger.error("reply.1.isdss", "" + isKeyboardShowing());

        // When the keyboard is up, it is hidden through KeyboardUtils and then through
        // InputMethodManager using the focused view's window token. If nothing has focus, the
        // comment input's token is used instead.
        if (isKeyboardShowing()) {

            KeyboardUtils.hideKeyboard(this);
            KeyboardUtils.showKeyboardInPopupPan(this, commentPopup);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focused = getCurrentFocus();
            imm.hideSoftInputFromWindow((focused != null ? focused : commentEditText).getWindowToken(), 0);
        }

        commentEditText.clearFocus();
        // Re-enables the input that postComment disabled while its request was pending.
        commentEditText.setClickable(true);
        hideBaseBg();

        Logger.error("reply.2.isdss", "" + isKeyboardShowing());

        // Dismissing triggers the popup's dismiss listener, which calls this method again.
        keepVideoPlaying = true;
        if (commentPopup.isShowing()) {
            commentPopup.dismiss();
        }

        commentSubmitted = false;// reset
    }

    @Override
    public void onBackPressed() {

        // Back closes the delete popup first, then the content panel, and only after that leaves
        // the screen.
        if (deletePopup != null && deletePopup.isShowing()) {
            deletePopup.dismiss();
            return;
        }
        if (contentVisible) {
            if (commentFragment != null) {
                // Leaving the comment panel clears scroll-to-top and refreshes adapter rows 0 and
                // 2, the same refresh a CommentCountEvent triggers.
                if (!commentFragment.isHidden()) {
                    // 如果从评论页面返回需要刷新一下列表
                    scrollToTopOnLoad = false;
                    relatedInfoAdapter.notifyItemChanged(0);
                    relatedInfoAdapter.notifyItemChanged(2);
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                transaction.commit();
                contentLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_out));
                contentLayout.setVisibility(View.GONE);
                contentVisible = false;
            } else {
                // If the panel is flagged open but no comment fragment exists, back goes straight
                // to the default handling without stopping the player.
                super.onBackPressed();
            }
        } else {
            // Leaving the screen unlocks the orientation and stops the player before the activity
            // closes.
            OrientationHelper.from(this).unlock(this);
            mVideoView.back();
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change. It shifts the header down by the status bar height and
        // reapplies the 16:9 player height, leaving the width as it is.
        ViewCompat.setTranslationY(mLayoutHead, StatusBarUtils.getStatusBarHeight(VideoPlayDetailActivity.this));

        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        lp.height = getVideoHeight();
        mVideoView.setLayoutParams(lp);
    }

    public void dismissDeletePopup() {

        if (deletePopup != null && deletePopup.isShowing())
            deletePopup.dismiss();
    }

    /**
     * 打开评论Activity
     */
    public void openCommentActivity() {
        // Opens the standalone comment screen for the current video id. It is started with
        // startActivity, so no result comes back from it.
        Intent cmtIntent = new Intent(this, VideoCommentActivity.class);
        cmtIntent.putExtra("video_id", videoId);
        startActivity(cmtIntent);
    }

    @Override
    public void onShare(int shareType) {

        // platform stays null for any code other than the four platform codes.
        String platform = null;
        String shareURL = "";

        // With id 12 and eid 5 the link is PRODUCTION_URL + "/app/video/share?videoId=12&eid=5".
        // Without an eid that part is dropped, and without an id the link stays empty.
        if (videoId != null && videoId.length() > 0) {
            if (videoEid != null && videoEid.length() > 0) {
                shareURL = RetrofitClient.PRODUCTION_URL + "/app/video/share?videoId=" + videoId + "&eid=" + videoEid;
            } else {
                shareURL = RetrofitClient.PRODUCTION_URL + "/app/video/share?videoId=" + videoId;
            }
        }

        switch (shareType) {
            case 24:// 微信好友
                platform = Wechat.NAME;
                break;
            case 28:// 微信朋友圈
                platform = WechatMoments.NAME;
                break;
            case 32:// 新浪微博
                platform = SinaWeibo.NAME;
                break;
            case 36: // QQ
                platform = QQ.NAME;
                break;
            // Copy puts the link on the clipboard, closes the share popup and returns without
            // calling ShareUtils.
            case 40:// 复制地址
                DeviceUtils.copyToClipboard(getApplicationContext(), shareURL);
                showToast(ResourceUtils.getString(R.string.copy_complete));
                if (sharePopup != null && sharePopup.isShowing())
                    sharePopup.dismiss();
                return;
        }

        // Nothing is shared until the details have loaded, because the title, description and
        // cover come from videoInfo.
        if (videoInfo != null) {
            ShareUtils.share(this, platform, videoInfo.title, videoInfo.descript, shareURL, videoInfo.cover);
        }
    }

    /**
     * 通过传递的视频id加载视频信息
     */
    public void loadVideoInfo(final String videoId, String videoEid, final boolean silent) {

        // silent skips the loading dialog here and skips its dismissal in onNext and onError.
        if (!silent)
            showLoadingDialog(ResourceUtils.getString(R.string.loading_data));

        // An eid that StringUtils2.isEmpty rejects is replaced by an empty string before both
        // requests.
        videoEid = StringUtils2.isEmpty(videoEid) ? "" : videoEid;
        // The view is recorded before the details request and independently of its outcome.
        RemoteRequests.recordVideoView(videoId, videoEid);
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().getVideoDetails(videoId, videoEid), new CommonObserver<CommonEntity<VideoInfoEntity>>() {

            @Override
            public void onNext(CommonEntity<VideoInfoEntity> entity) {
                super.onNext(entity);

                if (!silent)
                    dismissLoadingDialog();

                if (entity.status && entity.data != null) {
                    // The field is assigned before setupRelatedList and bindVideoToPlayer because
                    // bindVideoToPlayer reads this.videoInfo.
                    videoInfo = entity.data;

                    // Must be set before setupRelatedList and bindVideoToPlayer, which both read
                    // playEpisode.
                    playEpisode = entity.data.playEpi + "";
                    episodeListRef = new WeakReference<List<FastVideoEntity>>(entity.data.epiList);

                    setupRelatedList(entity.data);

                    // Badge rule: 0 or less hides it, 42 shows "42" and 100 shows "99+".
                    // loadComments applies the same rule to totalItems.
                    if (videoInfo.comCount <= 0) {
                        mCommentCount.setVisibility(View.GONE);
                    } else if (videoInfo.comCount > 99) {
                        mCommentCount.setText("99+");
                        mCommentCount.setVisibility(View.VISIBLE);
                    } else {
                        mCommentCount.setVisibility(View.VISIBLE);
                        mCommentCount.setText(String.valueOf(videoInfo.comCount));
                    }

                    bindVideoToPlayer(videoInfo);
                    mImgPraise.setSelected(videoInfo.hasLiked);

                    mVideoView.start();
                    // The server id replaces the intent id before addEpisodeFragments, so the
                    // comment and related fragments use it, as do later like, comment and share
                    // requests.
                    VideoPlayDetailActivity.this.videoId = videoInfo.id;

                    addEpisodeFragments(videoInfo);
                } else
                    showToast(entity.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (!silent)
                    dismissLoadingDialog();

                // On error only the dialog is closed, and the screen keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        });
    }

    /**
     * 通过传递的视频id加载评论信息
     */
    public void loadComments() {
        // Does nothing until a video id is known.
        if (!StringUtils2.isEmpty(videoId)) {
            HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().getRecommendComments(videoId), new CommonObserver<CommonEntity<List<CommentEntity>>>() {

                @Override
                public void onNext(CommonEntity<List<CommentEntity>> entity) {
                    super.onNext(entity);

                    if (entity.status) {
                        if (entity.totalItems <= 0) {
                            mCommentCount.setVisibility(View.GONE);
                        } else if (entity.totalItems > 99) {
                            mCommentCount.setVisibility(View.VISIBLE);
                            mCommentCount.setText("99+");

                        } else {
                            mCommentCount.setVisibility(View.VISIBLE);
                            mCommentCount.setText(String.valueOf(entity.totalItems));
                        }

                        // A negative total is passed to the adapter as 0.
                        if (entity.totalItems > -1) {
                            relatedInfoAdapter.setComments(entity.data, entity.totalItems);
                        } else {
                            relatedInfoAdapter.setComments(entity.data, 0);
                        }

                        // Scrolls to the top only after a new post set the flag. Leaving the
                        // comment panel and CommentCountEvent both clear it.
                        if (scrollToTopOnLoad)
                            mRecyclerView.smoothScrollToPosition(0);
                    } else
                        showToast(entity.msg);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 发表视频评论
     */
    private void postComment(String videoId, String commentId, String content) {
        // The input and the submit button are disabled while the post is pending. onNext
        // re-enables the button, releaseInput re-enables the input on success, and onError
        // re-enables both.
        commentEditText.setClickable(false);
        commentSubmitButton.setClickable(false);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("videoId", videoId);
        // commentId is sent only for a reply; a top-level comment omits the key.
        if (!StringUtils2.isEmpty(commentId)) {
            paramsMap.put("commentId", commentId);
        }
        paramsMap.put("content", content);
        paramsMap.put("uid", UserSession.getUid());

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().addVideoComment(paramsMap),
                new CommonObserver<CommonEntity<CommentEntity>>() {

                    @Override
                    public void onNext(CommonEntity<CommentEntity> entity) {
                        super.onNext(entity);
                        commentSubmitButton.setClickable(true);
                        if (entity.status) {
                            // Must be set before releaseInput runs, so that call clears the posted
                            // text and hint.
                            commentSubmitted = true;

                            // 关闭弹窗
                            releaseInput();
                            RemoteRequests.claimTaskReward(3);

                            // The list is reloaded and scrolled to the top only when the server
                            // returned the new comment.
                            if (entity.data != null) {
                                scrollToTopOnLoad = true;
                                loadComments();
                            }
                        } else
                            showToast(entity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commentSubmitButton.setClickable(true);
                        commentEditText.setClickable(true);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // The reward animation plays only when the event carries data.
        if (event != null && event.getData() != null) {
            // 显示奖励动画
            playTribeMoneyAnimation(event.getData(), tribeMoneyAnimator, mParentView, R.drawable.pop_tribe_money_icon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareRequestEvent event) {
        // Any ShareRequestEvent opens the bottom share popup.
        if (event != null) {
            showSharePopup();
        }
    }

    /**
     * Sends a play count update keyed by the episode's own id, and ignores errors.
     */
    private void recordPlay(String videoId) {
        Map<String, Object> param = new HashMap<>();
        param.put("videoId", videoId);
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().updatePlayCount(param), new CommonObserver<CommonEntity<Object>>() {

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 视频点赞
     */
    private void sendPraise() {
        // uid is sent here as a string from getUidString, while postComment sends getUid().
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        params.put("videoId", videoId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().likeVideo(params), new CommonObserver<CommonEntity<Object>>() {

            @Override
            public void onNext(CommonEntity<Object> entity) {
                super.onNext(entity);

                if (entity.status) {
                    // A successful like claims a task reward through RemoteRequests; a failure
                    // shows the server's message.
                    RemoteRequests.claimTaskReward(0);
                } else {
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                mImgPraise.setClickable(true);
            }
        });
    }

    /**
     * 取消视频点赞
     */
    private void cancelPraise() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        params.put("videoId", videoId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().unlikeVideo(params), new CommonObserver<CommonEntity<Object>>() {

            @Override
            public void onNext(CommonEntity<Object> entity) {
                super.onNext(entity);

                // Only failures are reported, and unliking claims no reward.
                if (!entity.status) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                mImgPraise.setClickable(true);
            }
        });
    }

    /**
     * 显示评论
     */
    public void showCommentFragment() {

        // All three show methods follow one pattern: mark the panel open, slide it in, then hide
        // every fragment and show one in a single committed transaction.
        contentVisible = true;
        contentLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_in));
        contentLayout.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (commentFragment != null) {
            transaction.show(commentFragment);

            // Comments are reloaded each time this panel opens.
            commentFragment.reloadComments();
        }

        transaction.commit();
    }

    public void showEpisodeFragment() {

        // If the fragment has not been created yet, the panel still opens, with every fragment
        // hidden.
        contentVisible = true;
        contentLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_in));
        contentLayout.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (episodeFragment != null) {
            transaction.show(episodeFragment);
        }
        transaction.commit();
    }

    public void showRelatedFragment() {

        contentVisible = true;
        contentLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_in));
        contentLayout.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (relatedFragment != null) {
            transaction.show(relatedFragment);
        }
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPanelCloseEvent event) {
        // Closes the panel like onBackPressed but without refreshing adapter rows.
        // commitAllowingStateLoss lets it run even after state has been saved.
        if (event != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideAllFragments(transaction);
            transaction.commitAllowingStateLoss();
            contentLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_out));
            contentLayout.setVisibility(View.GONE);
            contentVisible = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentCountEvent event) {
        if (event != null) {
            // Refreshes the same two adapter rows as onBackPressed and clears scroll-to-top.
            scrollToTopOnLoad = false;
            relatedInfoAdapter.notifyItemChanged(0);
            relatedInfoAdapter.notifyItemChanged(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so orientation and rotation-setting changes
        // are only tracked while the screen is in the foreground.
        OrientationHelper.from(this).register(this);
        OrientationHelper.from(this).enable(true);

        if (mVideoView != null)
            mVideoView.onResume();

        if (rotationObserver != null)
            rotationObserver.registerObserver();
    }

    /**
     * Returns the system auto-rotate flag, which is 1 when enabled, and 0 when the setting is
     * missing.
     */
    private int readAutoRotationSetting(Context context) {
        int autoRotationStatus = 0;
        try {
            autoRotationStatus = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoRotationStatus;
    }

    /**
     * Watches the system auto-rotate setting and passes each new value to the player. onResume
     * registers it, and onPause and onDestroy unregister it.
     */
    private class RotationObserver extends ContentObserver {

        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = VideoPlayDetailActivity.this.getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (mVideoView != null) {
                mVideoView.setIsAutoRotation(readAutoRotationSetting(VideoPlayDetailActivity.this));
            }
        }

        public void registerObserver() {
            // notifyForDescendants is false, so only this exact setting URI triggers onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void unregisterObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickAnthologyList(FastVideoEntity entity) {
        if (entity != null) {
            RemoteRequests.recordVideoView(videoId, entity.eid);

            // Platform 1 plays inline: its paths, id and episode go into the player and playback
            // restarts. Any other platform opens WebViewActivity with the HD URL under "cover",
            // and playEpisode is left unchanged.
            if (entity.platform == 1) {
                if (!StringUtils2.isEmpty(entity.HDUrl)) {
                    mVideoView.setHDVideoPath(entity.HDUrl);
                }
                if (!StringUtils2.isEmpty(entity.SDUrl)) {
                    mVideoView.setSDVideoPath(entity.SDUrl);
                }
                if (!StringUtils2.isEmpty(entity.fluentUrl)) {
                    mVideoView.setFluentVideoPath(entity.fluentUrl);
                }

                // The player keeps the parent video's id; only recordPlay uses the episode's own
                // id.
                mVideoView.setVideoId(videoId);

                mVideoView.setPlaySeries(entity.playEpi);
                mVideoView.start();

                mTvTitle.setText(entity.title);
                playEpisode = entity.playEpi;

                relatedInfoAdapter.setTitle(entity.title);
                // For example, playEpi "4" selects list index 3.
                relatedInfoAdapter.selectEpisode(Integer.parseInt(playEpisode) - 1);

                recordPlay(entity.id);
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("cover", entity.HDUrl);

                mVideoView.requestOrientation();
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 0, comment_count defaults to -1, meaning absent. A delete removes the
        // comment at commentPosition. Otherwise, when a count is present, the like state and reply
        // count at that position are updated. With neither, nothing changes.
        if (requestCode == 0) {
            if (data != null) {
                int commCount = data.getIntExtra("comment_count", -1);
                boolean isDelete = data.getBooleanExtra("intent_reply_delete", false);
                boolean isCanceled = data.getBooleanExtra("intent_comment_like", false);
                if (isDelete) {
                    CommentEntity deleteEntity = (CommentEntity) relatedInfoAdapter
                            .getItem(commentPosition);
                    relatedInfoAdapter.removeComment(deleteEntity);
                } else if (commCount > -1) {
                    relatedInfoAdapter.setCommentLiked(isCanceled, commentPosition);
                    relatedInfoAdapter.setCommentReplyCount(commCount, commentPosition);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Bus delivery stops before the player and rotation observer are torn down.
        EventBusUtils.unregister(this);

        if (mVideoView != null)
            mVideoView.onDestroy();

        if (rotationObserver != null)
            rotationObserver.unregisterObserver();

        episodeListRef = null;

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The player saves and restores its own state; nothing is written to the Bundle here.
        super.onSaveInstanceState(outState);

        if (mVideoView != null) {
            mVideoView.saveInstanceState();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (mVideoView != null)
            mVideoView.restoreInstanceState();
    }
}
