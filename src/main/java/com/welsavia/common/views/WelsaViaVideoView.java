/*
 * Wraps an ijkplayer video view with its own overlays: a bottom controller bar, a cover and
 * network-notice layer, a replay panel and a buffering spinner, plus popup windows for clarity,
 * episode choice and sharing. Start and pause calls, player callbacks and info codes all feed into
 * handleIjkPlayerState, which updates icons and overlays and drives two message loops on H: a
 * progress refresh roughly every 900 ms and an auto-hide of the controller after 3 s. The overlays
 * are rebuilt in onPrepared and on orientation requests, and the progress and hide loops only
 * start once mIsAddControllerView shows they exist. Screen-off and connectivity receivers are
 * registered at construction and unregistered through saveInstanceState, onDestroy or back, with
 * isRegister keeping those calls from running twice. Elapsed play time since the last start is
 * reported on pause, on completion and on a next-episode click.
 */
package com.welsavia.common.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.ijkplayer.widget.IjkVideoView;
import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.VideoAnthologyAdapter;
import com.welsavia.common.event.ShareRequestEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.utils.OrientationHelper;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StatusBarUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.FastVideoEntity;
import com.welsavia.modules.base.BaseActivity;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Construction requires an Activity context, because init casts the context to Activity.
 * Fullscreen, orientation and window-flag work goes through mHostActivity, so attachToActivity has
 * to run before the first orientation change or controller toggle in fullscreen.
 */
public class WelsaViaVideoView extends IjkVideoView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
    private static final String TAG = "WelsaViaVideoView";

    /**
     * Message codes handled by H: the progress refresh loop and the delayed controller hide.
     */
    private static final int MESSAGE_UPDATE_PROGRESS = 4;
    private static final int MESSAGE_HIDE_VIEW = 8;
    /**
     * Base refresh period in milliseconds; the progress loop reposts itself after INTERVAL_TIME -
     * 100, that is 900 ms.
     */
    private static final int INTERVAL_TIME = 1000; //1s
    /**
     * Seek bar resolution: progress runs from 0 to 1000, so each step is one thousandth of the
     * duration.
     */
    private static final int MAX_VIDEO_SEEK = 1000;
    /**
     * Marks "no value", both for mCurrPosition (no saved position) and for state before the first
     * transition.
     */
    private static final int INVALID_VALUE = -1; //一般默认值都是-1
    /**
     * Handled by mHandler, not H; sent 3 s after a configuration change to turn orientation
     * handling back on.
     */
    private static final int MSG_ENABLE_ORIENTATION = 10087;
    private static final int MSG_TRY_RELOAD = 10088;
    /**
     * Distinct codes for the current clarity, held in mVideoClarityType and compared in onClick
     * and the clarity popup.
     */
    private static final int TYPE_HD = 12;
    private static final int TYPE_SD = 16;
    private static final int TYPE_FLUENT = 20;
    /**
     * Codes passed to OnShareClickListener.onShare so the host can tell which share target was
     * tapped in the share popup.
     */
    public static final int SHARE_WECHAT = 24;
    public static final int SHARE_QQ = 36;
    public static final int SHARE_WEIBO = 32;
    public static final int SHARE_WECHAT_FRIEND = 28;
    public static final int SHARE_COPY_LINK = 40;



    private Activity mContext;
    private BaseActivity mHostActivity;
    private RelativeLayout mLayoutContainer;
    private View mControllerView, mReplayView;
    private ImageView mIvPlay, mIvCover;
    private ImageView mIvNext;
    private SeekBar mPlayProgress;
    private ImageView mIvFullscreen;
    private TextView mTvCurrTime, mTvTotalTime,mTvClarity,mTvFluent,mTvHD,mTvSD,mTvAnthology,mTvNetworkNotice, mTvPlay;
    private ImageView mReplayImg, mShareImg;
    private ProgressBar mBufferProgressBar;
    /**
     * Time of the previous ACTION_DOWN, used by onTouchEvent to detect a second tap within 300 ms.
     */
    private long clickTime;
    private boolean netWork;
    /**
     * Start of the current play interval in epoch milliseconds; reported intervals are
     * System.currentTimeMillis() minus this value.
     */
    private long currentTime;
    private String mCoverUrl = null;
    /**
     * Per-clarity sources. Note that setVideoPath writes every path it plays into mSDVideoPath,
     * including HD or fluent paths started by a clarity switch.
     */
    private String mSDVideoPath, mHDVideoPath, mFluentVideoPath;
    private String videoId;
    /**
     * 0 hides the next button in showVideoNext and setIsEpisode; 1 is the episode case.
     */
    private int isEpisode;
    /**
     * When true, completion posts the next episode over the event bus instead of showing the
     * replay panel.
     */
    private boolean isAuto;

    private AudioManager mAudioManager;
    private ScreenOffReceiver mScreenReceiver;
    private NetBroadcastReceiver mNetReceiver;

    //view
    private View mLayoutNetworkView; // 没有网络的View

    private OnNextVideoClickListener onNextVideoClickListener;
    private boolean isRegister;

    //record the position after interrupt
    private int mCurrPosition = INVALID_VALUE, mMaxVolume, mInitHeight, mScreenWidth;
    /**
     * Screen width captured on the first layout; in landscape it becomes the view height, because
     * the landscape screen height equals the portrait width.
     */
    private int mWidthPixels; //屏幕宽度
    /**
     * Decor system UI flags saved before going immersive in landscape, restored on return to
     * portrait.
     */
    private int mScreenUiVisibility; //flag to remember curr ui status

    /**
     * mIsShowView tracks controller visibility for taps and error handling; mIsAddControllerView
     * gates the progress and hide messages until the overlays exist; mIsPlayingOnResume lets
     * onResume restart only what onPause stopped.
     */
    private boolean mIsFullScreen = false,
            mIsDragSeekBar = false,
            mIsShowView = true,
            mIsAddControllerView = false,
            mIsPlayingOnResume = false; // is playing before activity is onPause

    private WelsaViaSurfaceView mSurfaceView;
    private GestureDetector mGestureDetector;
    /**
     * Current PlayerState code; starts at -1 so that the first handleIjkPlayerState call always
     * runs.
     */
    private int state = INVALID_VALUE;

    private boolean mIsScreenLocked = false; //是否已经锁屏
    /**
     * Set only by info code 333 in switchStatus.
     */
    private boolean mIsReady = false; //是否已经加载好视频地址
    private int mVideoClarityType = TYPE_SD; //视频清晰度
    private PopupWindow mVideoClarityWindow, mVideoAnthologyWindow;
    private List<FastVideoEntity> mVideoAnthologyList; //视屏选集列表
    private String mCurrentPlaySeries;
    private VideoAnthologyAdapter mVideoAnthologyAdapter;
    private boolean mIsNetConnected; //是否已经获取到网络的变化
    /**
     * Position recorded when playback is cut short by info codes; switchStatus keeps the larger of
     * this and the live position.
     */
    private int mInterruptPosition; //因网络问题暂停视频时记录的播放位置
    private boolean mIsPlayComplete; //视频是否播放完成
    private PopupWindow mShareVideoWindow;
    private boolean isFist = true;
    private boolean mIsForbidTouch = false;
    private int LEFT_TYPE = 0;
    private int RIGHT_TYPE = 1;


    /**
     * 0 means only fullscreen gets user-controlled orientation after a change; any other value
     * enables the sensor helper and sensor orientation.
     */
    private int isCanAutoRotation;


    /**
     * Main-thread handler for the progress loop and controller auto-hide. The progress branch
     * checks the network first and only reposts itself while playing and not dragging, so leaving
     * PLAYING or starting a drag stops the loop.
     */
    private Handler H = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_UPDATE_PROGRESS:
                    // Mobile data without Wi-Fi: the weak-network overlay and its continue button
                    // are shown and the loop is not reposted, so progress stops updating until
                    // playback is restarted.
                    if (!NetworkUtils.isWifiConnected(WelsaViaVideoView.this.getContext()) && NetworkUtils.isNetworkConnected(WelsaViaVideoView.this.getContext())) {
                        displayWeakNetworkView();
                        mTvPlay.setVisibility(View.VISIBLE);
                    } else if (!NetworkUtils.isWifiConnected(WelsaViaVideoView.this.getContext()) && !NetworkUtils.isNetworkConnected(WelsaViaVideoView.this.getContext())) {
                        //显示没网络的提示
                        displayWeakNetworkView();
                        // No connection at all: the notice text is replaced, the play icon reset
                        // and the state forced to PAUSE, which also clears pending H messages.
                        mTvNetworkNotice.setText(ResourceUtils.getString(R.string.net_work_error));
                        mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.video_start_icon));
                        handleIjkPlayerState(PlayerState.PAUSE.code);
                        mTvPlay.setVisibility(View.GONE);
                    } else {
                        updateProgress();
                        // Reposting from inside the handler keeps a single self-sustaining loop;
                        // sendMessageToUpdateProgress removes any pending copy before starting it
                        // again.
                        if (!mIsDragSeekBar && state == PlayerState.PLAYING.code) {
                            sendMessageDelayed(obtainMessage(MESSAGE_UPDATE_PROGRESS), INTERVAL_TIME - 100);
                        }
                    }
                    break;
                case MESSAGE_HIDE_VIEW:
                    hideControllerView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the cover layer as a black backdrop with the notice and continue button; every view is
     * null-checked because this can run from info callbacks before addNetworkView has inflated the
     * layer.
     */
    private void displayWeakNetworkView() {

            if (mLayoutNetworkView != null && mLayoutNetworkView.getVisibility() == GONE) {
                mLayoutNetworkView.setVisibility(VISIBLE);
                if (mTvPlay != null) {
                    mTvPlay.setVisibility(VISIBLE);
                }

            }
            if (mIvCover != null) {
                mIvCover.setImageDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.normalBlack)));
            }
            if (mTvNetworkNotice != null) {
                mTvNetworkNotice.setVisibility(VISIBLE);
            }
            if (mTvPlay != null) {
                mTvPlay.setVisibility(VISIBLE);
            }

    }

    /**
     * Re-enables orientation handling once the delay from refreshOrientationEnable has passed
     * without a further configuration change.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_ENABLE_ORIENTATION){
                // With value 0, non-fullscreen is left alone and fullscreen gets
                // SCREEN_ORIENTATION_USER; otherwise the sensor helper is re-enabled and sensor
                // orientation requested.
                if(isCanAutoRotation == 0){
                    if(mIsFullScreen){
                        mHostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }else{
                    OrientationHelper.getInstance(mHostActivity).enableSensor(mHostActivity);
                    mHostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    };

    /**
     * Routes every player info code to switchStatus and reports each as handled by returning true.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            switchStatus(i);
            return true;
        }
    };

    /**
     * Maps player info and error codes to UI reactions. Unnamed codes are matched by value; the
     * branches for -10000, 331 and 336 pause and show notices, 333 sets mIsReady, and 334 cancels
     * a pending MSG_TRY_RELOAD.
     */
    private void switchStatus(int status) {
        switch (status) {
            case -10000:
                // Keeps the furthest known position, so a restore does not jump backwards if the
                // player already reports an earlier time.
                mCurrPosition = Math.max(getCurrentPosition(), mInterruptPosition);
                pause();

                //显示没网络的提示
                if (mTvNetworkNotice != null) {
                    mTvNetworkNotice.setText("网络异常，请检查网络");
                }
                displayWeakNetworkView();
                ToastUtils.show("网络异常，请检查网络");
                break;
            case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case IMediaPlayer.MEDIA_ERROR_IO:
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
            case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                pause();
                updatePauseOrPlayIcon();

                if (!mIsShowView) {
                    showControllerView();
                }

                Toast.makeText(mContext, ResourceUtils.getString(R.string.error_load_video), Toast.LENGTH_LONG).show();
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                handleIjkPlayerState(PlayerState.PLAYING.code);
                break;
            case 331:
                onPause();
                if (mTvNetworkNotice != null) {
                    mTvNetworkNotice.setText(ResourceUtils.getString(R.string.video_error));
                }
                displayWeakNetworkView();
                ToastUtils.show(ResourceUtils.getString(R.string.video_error));
                break;
            case 333:
                mIsReady = true;
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if(mHandler != null){
                    mHandler.removeMessages(MSG_TRY_RELOAD);
                }
                showBufferProgressBar();
            case 334:
                if(mHandler != null){
                    mHandler.removeMessages(MSG_TRY_RELOAD);
                }
                break;
            case 336:
                // Treats the code as an interruption only when more than 1 s remains. Example:
                // duration 120000, position 60000, 61000 < 120000, so it pauses; at 119500, 120500
                // is not less, so it marks the video complete.
                if (getDuration() != INVALID_VALUE && getCurrentPosition() + 1000 < getDuration()) {
                    pause();
                    mInterruptPosition = Math.max(getCurrentPosition(), mInterruptPosition);
                    Toast.makeText(mContext, ResourceUtils.getString(R.string.video_error), Toast.LENGTH_SHORT).show();
                    break;
                }
                mIsPlayComplete = true;
                break;
            // Buffering finished, so the secondary progress is filled to the maximum of 1000.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                hideBufferProgressBar();
                updateSeekBarSecondProgress(MAX_VIDEO_SEEK);
                break;
            default:
                break;
        }
    }

    /**
     * Chains to the three-argument constructor, which does all setup.
     */
    public WelsaViaVideoView(Context context) {
        this(context, null);
    }

    public WelsaViaVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Setup happens here, so the player listeners and receivers exist as soon as the view is
     * inflated.
     */
    public WelsaViaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Throws ClassCastException if the view is inflated with a non-Activity context.
        mContext = (Activity) context;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mSurfaceView = new WelsaViaSurfaceView(mContext);
        setRenderView(mSurfaceView);

        setOnPreparedListener(this); // 监听player是否准备好
        setOnCompletionListener(this);
        setOnErrorListener(this);

        mNetReceiver = new NetBroadcastReceiver();
        mScreenReceiver = new ScreenOffReceiver();

        // Registered against the Activity; they must be unregistered through saveInstanceState,
        // onDestroy or back, and isRegister records which state applies.
        mContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF)); // 监听屏幕是否锁屏
        mContext.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)); // 监听网络变化
        isRegister = true;
        // The spinner is added once here so buffering can show before preparation; onPrepared
        // later removes and re-adds it with the other overlays.
        addBufferProgressbar();
    }

    /**
     * Binds the controller bar's views; it runs only on the first inflation in addControllerView,
     * so the references stay valid across re-adds.
     */
    private void initView() {
        mLayoutContainer = (RelativeLayout) mControllerView.findViewById(R.id.layout_root);
        mIvPlay = (ImageView) mControllerView.findViewById(R.id.app_video_play);
        mIvNext = (ImageView) mControllerView.findViewById(R.id.app_video_next);
        mPlayProgress = (SeekBar) mControllerView.findViewById(R.id.app_video_seekBar);
        // Matches MAX_VIDEO_SEEK so the progress arithmetic in updateProgress and the seek
        // callbacks stays consistent.
        mPlayProgress.setMax(MAX_VIDEO_SEEK);
        mIvFullscreen = (ImageView) mControllerView.findViewById(R.id.app_video_fullscreen);
        mTvCurrTime = (TextView) mControllerView.findViewById(R.id.app_video_currtime);
        mTvTotalTime = (TextView) mControllerView.findViewById(R.id.app_video_totaltime);
        mTvClarity  = (TextView) mControllerView.findViewById(R.id.app_video_clarity);
        mTvAnthology  = (TextView) mControllerView.findViewById(R.id.app_video_anthology);
    }

    /**
     * 初始化操作
     */
    public void init() {
        // Must be called by the host before playback, since this loads the native libraries and
        // attaches the info listener that drives switchStatus.
        _initMediaPlayer();
    }

    public void setIsAutoRotation(int isCanAutoRotation) {
        this.isCanAutoRotation = isCanAutoRotation;
    }

    /**
     * Loads native code, reads volume limits and the system brightness, and registers
     * mInfoListener.
     */
    private void _initMediaPlayer() {
        // loadLibrariesOnce only loads on its first call, so calling init() more than once is
        // harmless for library loading.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        //get volume
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //get brightness
        try {
            // Converts the system brightness from 0..255 to the 0..1 window fraction; for example
            // 128 becomes about 0.502. A missing setting leaves the window brightness unchanged.
            float brightness = 1F * Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS) / 255;
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.screenBrightness = brightness;
            mContext.getWindow().setAttributes(params);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        setOnInfoListener(mInfoListener);

    }

    /**
     * Runs once per inflation of the controller bar; this view is the click and seek listener for
     * all its controls.
     */
    private void setUpListener() {
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mPlayProgress.setOnSeekBarChangeListener(this);
        mIvFullscreen.setOnClickListener(this);
        mTvClarity.setOnClickListener(this);
        mTvAnthology.setOnClickListener(this);
    }

    /**
     * hide controller view and relayout
     */
    private void hideControllerView() {
        if (mControllerView != null) {
            mControllerView.setVisibility(GONE);
        }
        mIsShowView = false;
        // In fullscreen the status bar is hidden together with the controller, and
        // showControllerView brings it back.
        if (mIsFullScreen) {
            addWindowFullscreenFlag();
        }

        if(mOnViewChangeListener != null){
            mOnViewChangeListener.onViewChange(false);
        }
    }

    /**
     * show controller view and relayout
     */
    private void showControllerView() {
        if (mControllerView != null) {
            mControllerView.setVisibility(VISIBLE);
        }
        mIsShowView = true;
        // Also clears a leftover fullscreen flag outside fullscreen mode, so portrait never keeps
        // a hidden status bar after showing the controller.
        if (mIsFullScreen|| hasWindowFullscreenFlag()) {
            removeWindowFullscreenFlag();
        }

        if(mOnViewChangeListener != null){
            mOnViewChangeListener.onViewChange(true);
        }
    }

    /**
     * update the time of current playing when media play
     */
    private void updateCurrentTime(String time) {
        //更新界面当前播放时间
        mTvCurrTime.setText(time);

    }

    /**
     * set view after get total time of video
     * @param totalTime
     */
    private void setTotalTime(int totalTime) {
        //更新界面总的时间
        mTvTotalTime.setText(generateTime(totalTime));
    }

    /**
     * update the progress of SeekBar
     */
    private void updateSeekBarProgress(int newProgress) {
        //更新seekbar进度
        mPlayProgress.setProgress(newProgress);
    }

    /**
     * update the secondary progress of SeekBar
     */
    private void updateSeekBarSecondProgress(int newProgress) {
        // Snaps buffer values of 95% or more to full. Example: a buffer percentage of 96 becomes
        // 960, which is set to 1000.
        if(newProgress >= 950){
            newProgress = 1000;
        }
        mPlayProgress.setSecondaryProgress(newProgress);
    }

    /**
     * set fullscreen icon after change orientation
     */
    private void updateFullscreenIcon() {
        //更新横屏竖屏icon
        if (mIsFullScreen) {
            mIvFullscreen.setImageResource(R.drawable.fullscreen);
        } else {
            mIvFullscreen.setImageResource(R.drawable.fullscreen);
        }
    }

    /**
     * set pause icon when start play; set play icon when pause play
     */
    private void updatePauseOrPlayIcon() {
        // Guarded because error callbacks can arrive before the controller bar has been inflated.
        if(mIvPlay != null){
            if (state == PlayerState.PLAYING.code) {
                mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.video_suspend_btn));
        } else {
                mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.video_start_icon));
        }
    }

    }


    /**
     * update progress of current playing
     */
    private void updateProgress() {
        //更新当前播放进度seekbar
        int currentPosition = Math.max(getCurrentPosition(), 0);
        // getBufferPercentage is 0..100, so it is multiplied by 10 below to fit the 0..1000 seek
        // scale.
        int progress = getBufferPercentage();
        if (!mIsDragSeekBar) {
            handleBufferProgressBar(currentPosition, progress);
            // Position scaled into 0..1000 using long arithmetic to avoid int overflow. Example:
            // 30000 of 120000 ms gives 1000 * 30000 / 120000 = 250.
            updateSeekBarProgress((int) (MAX_VIDEO_SEEK * (long) currentPosition / (long) getDuration()));
            updateSeekBarSecondProgress(progress * 10);
            updateCurrentTime(generateTime(currentPosition));
        }
    }
    public void setCoverPath(String path){
        mCoverUrl = path;
    }
    public void setIsEpisode(int isEpisode) {
        this.isEpisode = isEpisode;
        if (mIvNext != null) {
            if (this.isEpisode == 0) {
                mIvNext.setVisibility(GONE);
            } else if (this.isEpisode == 1) {
                if (getScreenOrientation(mHostActivity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (mVideoAnthologyList != null && mVideoAnthologyList.size() > 0) {
                        mIvNext.setVisibility(GONE);
                    } else {
                        mIvNext.setVisibility(GONE);
                    }
                }

            }
        }
    }

    /**
     * Read by startPlayNextVideo when a video completes.
     */
    public void setAutoNext(boolean isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * The completion path resets the controls and shows the cover; startPlayNextVideo then either
     * posts the next episode or shows the replay panel.
     */
    private void handleVideoViewAfterFinish() {

        showControllerView();
        updateCurrentTime("00:00");
        updateSeekBarProgress(0);
        updateSeekBarSecondProgress(0);
        updatePauseOrPlayIcon();
        displayCover();
        hideBufferProgressBar();
        startPlayNextVideo();

    }

    /**
     * Chooses what follows completion. Without an episode list, or with auto-next off, the replay
     * panel is shown.
     */
    private void startPlayNextVideo() {

        if (mVideoAnthologyList != null) {
            if (isAuto) {
                // mCurrentPlaySeries is 1-based, as setPlaySeries selects series minus 1, so using
                // it directly as an index picks the following episode. Example: series "2" with 5
                // entries posts the entry at index 2, the third episode.
                int positionNow = Integer.parseInt(mCurrentPlaySeries);
                // Nothing is posted for the last episode or a single-entry list, and in that case
                // the replay panel is not shown either.
                if(mVideoAnthologyList.size() > positionNow && mVideoAnthologyList.size() > 1) {

                    EventBusUtils.post(mVideoAnthologyList.get(positionNow));

                }

            } else {
                showReplayView();
            }

        } else {
            showReplayView();
        }
    }

    /**
     * display cover image view
     */
    private void displayCover() {
        //显示封面图
        if(mLayoutNetworkView.getVisibility() == View.GONE) {
            mLayoutNetworkView.setVisibility(View.VISIBLE);
            mTvPlay.setVisibility(View.VISIBLE);
        }
        // The continue button and the network notice are hidden so the layer shows only the cover
        // image.
        if(mTvPlay.getVisibility() == View.VISIBLE) {
            mTvPlay.setVisibility(View.GONE);
        }
        if(mTvNetworkNotice.getVisibility() == View.VISIBLE) {
            mTvNetworkNotice.setVisibility(View.GONE);
        }
        // Without a cover URL the layer is plain black; otherwise the image is loaded
        // asynchronously into mIvCover.
        if(StringUtils2.isEmpty(mCoverUrl)){
            mIvCover.setImageDrawable(new ColorDrawable(Color.BLACK));
        }else{
            GlideImageUtils.loadSmallImg(mCoverUrl,mIvCover);
        }

    }

    /**
     * hide view of network is weak notice
     */
    private void hideCover() {
        //隐藏封面图
        if(mLayoutNetworkView != null) {
            mLayoutNetworkView.setVisibility(View.GONE);
        }

    }

    /**
     * hide view after video again if play
     */
    private void hideReplayView() {
        //隐藏重播按钮
        if(mReplayView != null && mReplayView.getVisibility() == View.VISIBLE) {

            mReplayView.setVisibility(View.GONE);

        }


    }


    /**
     * show view after video finished
     */
    private void showReplayView() {
        //显示重播等按钮
        if(mReplayView != null && mReplayView.getVisibility() == View.GONE) {
            mReplayView.setVisibility(VISIBLE);
        }
    }

    /**
     * if video is loading, show progressbar
     * @param currentPosition
     * @param bufferProgress
     */
    private void handleBufferProgressBar(int currentPosition, int bufferProgress) {
        //显示缓冲进度
        boolean isNeedShowBufferProgress = true;
        // totalDuration is a long, so the comparison below uses whole-number division of position
        // by duration.
        long totalDuration = getDuration();

        // The spinner is hidden only when some buffer is reported and it exceeds that quotient.
        // Example: position 30000, duration 120000 gives 0, so a buffer of 40 hides it and a
        // buffer of 0 shows it.
        if (currentPosition / totalDuration < bufferProgress && bufferProgress != 0) {
            isNeedShowBufferProgress = false;
        }

        if (isNeedShowBufferProgress) {
            showBufferProgressBar();
        } else {
            hideBufferProgressBar();
        }
    }

    /**
     * Both spinner methods check the current visibility first, so repeated calls from the progress
     * loop do not reset it.
     */
    public void showBufferProgressBar() {
        if(mBufferProgressBar != null && mBufferProgressBar.getVisibility() == GONE) {
            mBufferProgressBar.setVisibility(VISIBLE);
        }
    }

    private void hideBufferProgressBar() {
        if(mBufferProgressBar != null && mBufferProgressBar.getVisibility() == VISIBLE) {
            mBufferProgressBar.setVisibility(GONE);
        }
    }
    /**
     * display view to choose video clarity
     */
    private void showClarityOption() {
        // Shown only in landscape; the label follows mVideoClarityType, with TYPE_FLUENT mapped to
        // the fhd string.
        if(mTvClarity != null){
            if(mTvClarity.getVisibility() == GONE){
                mTvClarity.setVisibility(VISIBLE);
            }

            if(mVideoClarityType == TYPE_SD){
                mTvClarity.setText(ResourceUtils.getString(R.string.sd));
            }else if(mVideoClarityType == TYPE_HD){
                mTvClarity.setText(ResourceUtils.getString(R.string.hd));
            }else if(mVideoClarityType == TYPE_FLUENT){
                mTvClarity.setText(ResourceUtils.getString(R.string.fhd));
            }

        }

    }
    private void showVideoNext(){
        if(mIvNext != null){
            if(isEpisode == 0){
                mIvNext.setVisibility(GONE);
            }else if(isEpisode == 1){

                if(mIvNext.getVisibility() == GONE){
                    if(mVideoAnthologyList != null&& mVideoAnthologyList.size()>0){
                        mIvNext.setVisibility(GONE);
                    }else{
                        mIvNext.setVisibility(GONE);
                    }
                }

            }
        }
    }
    private void hideVideoNext(){
        if(mIvNext != null){
            mIvNext.setVisibility(GONE);
        }
    }
    private void hideClarityOption(){
        if(mTvClarity != null){
            if(mTvClarity.getVisibility() == VISIBLE){
                mTvClarity.setVisibility(GONE);
            }
        }
        dismissVideoClarityWindow();
    }

    public void showAnthologyOption(){

        // The episode button appears only when the list has at least one entry; an empty or null
        // list keeps it hidden.
        if(mTvAnthology != null){
            if(mTvAnthology.getVisibility() == GONE){


                if(mVideoAnthologyList != null&& mVideoAnthologyList.size()>0){
                    mTvAnthology.setVisibility(VISIBLE);
                }else{
                    mTvAnthology.setVisibility(GONE);
                }

            }
        }
    }

    public void hideAnthologyOption(){
        if(mTvAnthology != null){
            if(mTvAnthology.getVisibility() == VISIBLE){
                mTvAnthology.setVisibility(GONE);
            }
        }
        dismissAnthologyWindow();
    }

    /**
     * request for full screen
     */
    private void addWindowFullscreenFlag() {

        // Alpha 0 for the drawer's status bar tint when entering fullscreen;
        // removeWindowFullscreenFlag uses 60 when leaving. The flag itself is set only on KitKat
        // and later.
        StatusBarUtils.setTranslucentForDrawerLayout(mHostActivity,mHostActivity.getDrawerLayout(),0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!hasWindowFullscreenFlag()) {
                mHostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    /**
     * request for not full screen
     */
    private void removeWindowFullscreenFlag() {
        // Reverse of addWindowFullscreenFlag; it checks hasWindowFullscreenFlag so the flag is not
        // cleared twice.
        StatusBarUtils.setTranslucentForDrawerLayout(mHostActivity,mHostActivity.getDrawerLayout(),60);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hasWindowFullscreenFlag()) {
                mHostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    /**
     * False when no host is attached, which lets showControllerView call it before
     * attachToActivity.
     */
    private boolean hasWindowFullscreenFlag() {
        return mHostActivity != null &&
                (mHostActivity.getWindow().getAttributes().flags
                        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Playback states compared by code with the int state field; the codes are 0 to 4, none equal
     * to -1, so the initial state differs from all of them.
     */
    private enum PlayerState {
        PREPARED(0),
        PLAYING(1),
        PAUSE(2),
        STOP(3),
        COMPLETE(4);
        public int code;

        PlayerState(int code) {
            this.code = code;
        }
    }

    private void handleIjkPlayerState(final int newState) {
        // Repeated requests for the same state are ignored, so UI work and timers run once per
        // transition.
        if (newState == state) return;
        this.state = newState;
        // Prepared: shows the total time and puts the cover layer up until rendering starts.
        if (this.state == PlayerState.PREPARED.code) {
            setTotalTime((int) getDuration());
            displayCover();
        } else if (this.state == PlayerState.PLAYING.code) {
            mIsPlayComplete = false;
           showBufferProgressBar();
            hideCover();
            hideReplayView();
            updatePauseOrPlayIcon();
            sendMessageToUpdateProgress();
            sendMessageToHideView();
        } else if (state == PlayerState.PAUSE.code || state == PlayerState.STOP.code) {
            if (H != null) {
                H.removeMessages(MESSAGE_UPDATE_PROGRESS);
                H.removeMessages(MESSAGE_HIDE_VIEW);
            }
            mIsShowView = true;
            showControllerView();
            updatePauseOrPlayIcon();
        } else if (state == PlayerState.COMPLETE.code) {
            if (H != null) {
                H.removeMessages(MESSAGE_UPDATE_PROGRESS);
                H.removeMessages(MESSAGE_HIDE_VIEW);
            }
            mIsPlayComplete = true;
            mCurrPosition = INVALID_VALUE;
            mIsShowView = true;
            if(!StringUtils2.isEmpty(videoId)){
                String duration = String.valueOf(System.currentTimeMillis() - currentTime);
                RemoteRequests.reportVideoPlayTime(videoId,duration);
            }
            handleVideoViewAfterFinish();

        }
    }

    /**
     * set play path
     * @param path
     */
    @Override
    public void setVideoPath(String path) {
        // The parent call loads the source; every path is then remembered as mSDVideoPath,
        // including those set by startPlayNewVideo during a clarity switch.
        super.setVideoPath(path);
        mSDVideoPath = path;

    }

    /**
     * Identifies the video in play-time reports; with an empty id, reporting is skipped.
     */
    public void setVideoId(String mSDVideoId) {
       this.videoId = mSDVideoId;

    }

    /**
     * set SD video path
     * @param path
     */
    public void setSDVideoPath(String path) {
        // Same as setVideoPath, so the SD path also becomes the active source.
        setVideoPath(path);
    }

    /**
     * set HD video path
     * @param path
     */
    public void setHDVideoPath(String path) {
        mHDVideoPath = path;
    }


    /**
     * set Fluent video path
     * @param path
     */
    public void setFluentVideoPath(String path) {
        mFluentVideoPath = path;
    }


    //region ijkplayer Action
    /**
     * play and relayout after load video
     */
    @Override
    public void start() {
        // Starts a new reported play interval, even if playback does not begin.
        currentTime = System.currentTimeMillis();

        // Playback starts here only on Wi-Fi; otherwise the weak-network layer is shown and the
        // user's continue button calls the parent start directly.
        if (NetworkUtils.isWifiConnected(mContext)) {
            super.start();
            handleIjkPlayerState(PlayerState.PLAYING.code);
        } else {
            displayWeakNetworkView();
        }

    }

    /**
     * resume video, called in onResume() in host activity
     */
    @Override
    public void onResume() {
        // Restarts only if onPause found the video playing, so a paused video stays paused after
        // the Activity resumes.
        if(mIsPlayingOnResume){
            start();
        }
    }

    /**
     *  pause video
     */
    @Override
    public void pause() {

        // The interval is reported only when the player is actually playing, so repeated pauses do
        // not report twice.
        if(isPlaying() ) {
            if(!StringUtils2.isEmpty(videoId)){
                String duration = String.valueOf(System.currentTimeMillis() - currentTime);
                RemoteRequests.reportVideoPlayTime(videoId,duration);
            }
        }
        super.pause();
        handleIjkPlayerState(PlayerState.PAUSE.code);
    }

    @Override
    public void onPause() {
        // Remembers whether playback had finished and whether it was running, for onResume and for
        // the clarity switch seek.
        if (state == PlayerState.COMPLETE.code) {
            mIsPlayComplete = true;
        } else {
            mIsPlayComplete = false;
        }
        mIsPlayingOnResume = state == PlayerState.PLAYING.code;
        pause();
    }

    /**
     * save last position after interrupted (eg. app destroy, phone call)
     */
    public void saveInstanceState() {
        // Stores the position for restoreInstanceState and unregisters the receivers; isRegister
        // prevents a second unregister, which would throw.
        mCurrPosition = getCurrentPosition();
        if(isRegister) {
            mContext.unregisterReceiver(mScreenReceiver);
            mContext.unregisterReceiver(mNetReceiver);
            isRegister = false;
        }
    }

    /**
     * restore last position, called when its activity restarts
     */
    public void restoreInstanceState() {
        if(!isRegister) {
            // Receivers are recreated only when both are missing; otherwise the existing instances
            // are registered again.
            if(mNetReceiver == null && mScreenReceiver == null) {
                mNetReceiver = new NetBroadcastReceiver();
                mScreenReceiver = new ScreenOffReceiver();
            }
            mContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF)); // 监听屏幕是否锁屏
            mContext.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)); // 监听网络变化
            isRegister = true;
        }
        // Returns to the position stored by saveInstanceState or by a seek-bar drag.
        seekTo(mCurrPosition);

    }
    public void startPlayNewVideo(String path) {
        // Clears the saved position so a later restore does not jump to a point in the previous
        // source.
        mCurrPosition = INVALID_VALUE;
        setVideoPath(path);
        showControllerView();
        // Restarts only if the old source was playing; otherwise the new source waits for a start
        // call.
        if (state == PlayerState.PLAYING.code) {
            showBufferProgressBar();
            start();
        }
    }

    /**
     * Stops the player and releases the receivers; guarded by isRegister in the same way as
     * saveInstanceState and back.
     */
    public void onDestroy() {
        stopPlayback();
        if(isRegister) {
            mContext.unregisterReceiver(mScreenReceiver);
            mContext.unregisterReceiver(mNetReceiver);
            isRegister = false;
        }
    }
    //endregion

    //region handing message
    private void sendMessageToUpdateProgress() {
        // Starts the progress loop only while playing, not dragging, and with the controller bar
        // added; any pending copy is removed first so only one loop runs.
        if (state == PlayerState.PLAYING.code && !mIsDragSeekBar  && mIsAddControllerView && H != null) {
            H.removeMessages(MESSAGE_UPDATE_PROGRESS);
            H.sendEmptyMessage(MESSAGE_UPDATE_PROGRESS);
        }
    }

    private void sendMessageToHideView() {
        if (!mIsDragSeekBar && state == PlayerState.PLAYING.code && mIsAddControllerView) {
            if (H != null) {
                H.removeMessages(MESSAGE_HIDE_VIEW);
                // Reschedules the auto-hide, so each call pushes the hide back to 3 s from now.
                H.sendEmptyMessageDelayed(MESSAGE_HIDE_VIEW, 3 * 1000);
            }
        }
    }
    //endregion


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Completion goes through the state machine, which runs the report, reset and next-episode
        // logic.
        handleIjkPlayerState(PlayerState.COMPLETE.code);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // All children are removed before re-adding because each add method reuses cached views,
        // and a view cannot be added while it still has a parent.
        removeAllViews();
        setRenderView(mSurfaceView);
        // Order sets stacking: cover layer, controller bar, replay panel, then the spinner on top.
        initViews();
        // Set before the PREPARED transition so later PLAYING transitions can start the progress
        // and hide loops.
        mIsAddControllerView = true;
        handleIjkPlayerState(PlayerState.PREPARED.code);
    }

    private void addNetworkView() {
        // Inflated once and reused on each rebuild; the continue button is routed to onClick.
        if (mLayoutNetworkView == null) {
            mLayoutNetworkView = LayoutInflater.from(mContext).inflate(R.layout.layout_network_weak, null);
            mIvCover = (ImageView) mLayoutNetworkView.findViewById(R.id.iv_cover);
            mTvNetworkNotice = (TextView) mLayoutNetworkView.findViewById(R.id.tv_network_notice);
            mTvPlay = (TextView) mLayoutNetworkView.findViewById(R.id.tv_continue_play);
            mTvPlay.setOnClickListener(this);
        }
        // Full-size so the cover and notice cover the whole video area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mLayoutNetworkView,lp);
    }
    private void addReplayView() {
        if (mReplayView == null) {
            mReplayView = LayoutInflater.from(mContext).inflate(R.layout.layout_replay_video_layout, null);
            mReplayImg = (ImageView) mReplayView.findViewById(R.id.re_play_img);
            mShareImg = (ImageView) mReplayView.findViewById(R.id.re_share_img);
            mReplayImg.setOnClickListener(this);
            mShareImg.setOnClickListener(this);

        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mReplayView,lp);
    }

    /**
     * Inflates the controller once; on later rebuilds only the layout params and addView run.
     */
    private void addControllerView() {
        if(mControllerView == null) {
            mControllerView = LayoutInflater.from(mContext).inflate(R.layout.item_vidoe_view, null);
            initView();
            setUpListener();
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom with wrap-content height, so it overlays only the lower part of the
        // video.
        lp.gravity = Gravity.BOTTOM;
        addView(mControllerView,lp);
    }

    /**
     * The spinner starts hidden and is toggled by the show and hide buffer methods.
     */
    private void addBufferProgressbar() {
        if(mBufferProgressBar == null) {
            mBufferProgressBar = new ProgressBar(mContext);
            mBufferProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_drawable));
            mBufferProgressBar.setVisibility(GONE);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(mBufferProgressBar,lp);
    }

    private void initViews() {
        addNetworkView();
        addControllerView();
        addReplayView();
        addBufferProgressbar();
    }

    /**
     * Returning false leaves error handling to the player; info codes reach switchStatus
     * separately through mInfoListener.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /*
    when touch the screen, then the player can not receive touch event, so use intercept touch event to handing
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stops ancestors such as scrolling parents from taking the gesture, so taps reach
        // onTouchEvent.
        requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A second ACTION_DOWN within 300 ms of the previous one toggles play and pause;
            // otherwise the tap toggles the controller.
            if (System.currentTimeMillis() - clickTime <= 300) { // double click in 300ms
                if (state == PlayerState.PLAYING.code) {
                    pause();
                } else {
                    start();
                }
                if(!mIsShowView) {
                    showControllerView();
                }
            } else {
                // Showing the controller by tap schedules the 3 s auto-hide; hiding it by tap does
                // not.
                if (!mIsShowView) {
                    showControllerView();
                    sendMessageToHideView();
                } else {
                    hideControllerView();
                }
            }

            // Updated after the check, so a third tap measures from the second.
            clickTime = System.currentTimeMillis();
        }
        return super.onTouchEvent(event);
    }

    /**
     * receive configuration changed, include orientation
     * @param newConfig
     */
    @SuppressLint("LongLogTag")
    public void configurationChanged(Configuration newConfig) {
        // The host calls this from its configuration callback; landscape turns on immersive
        // fullscreen and the landscape-only controls, portrait undoes both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //全屏
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //隐藏ActionBar、状态
                    View decorView = mContext.getWindow().getDecorView();
                    // Saved before overwriting so the portrait branch can restore the exact
                    // previous flags.
                    mScreenUiVisibility = decorView.getSystemUiVisibility();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


                // Resizes before the flags change so the view height matches the landscape screen.
                _changeHeight(true);
                mIsFullScreen = true;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                showClarityOption();
                showAnthologyOption();
                showVideoNext();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                mIsFullScreen = false;
                // Restores the flags saved on entering landscape; if no landscape change happened
                // yet, this restores 0.
                mContext.getWindow().getDecorView().setSystemUiVisibility(mScreenUiVisibility);
                _changeHeight(false);
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                hideClarityOption();
                hideAnthologyOption();
                hideVideoNext();
                dismissShareWindow();

            }
        }

        // Runs for every configuration change, so orientation handling pauses for 3 s after each
        // rotation.
        refreshOrientationEnable();

    }

    private void refreshOrientationEnable(){
        if(mHandler != null) {
            // Disables the sensor now and re-enables it through mHandler after 3 s; a further
            // change within that time restarts the delay.
            OrientationHelper.getInstance(mHostActivity).disableSensor();
            mHandler.removeMessages(MSG_ENABLE_ORIENTATION);
            mHandler.sendEmptyMessageDelayed(MSG_ENABLE_ORIENTATION, 3 * 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen, Back toggles orientation instead of leaving and returns true to consume
        // the key; in any other case it returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsFullScreen) {
            // 横屏
            OrientationHelper.getInstance(mHostActivity).toggleScreen(mHostActivity);
            OrientationHelper.getInstance(mHostActivity).disableSensor();
            return true;
        }
        return false;
    }

    /**
     * Full teardown for leaving the screen: receivers, every pending message on both handlers,
     * native profiling and the keep-screen-on flag.
     */
    public void back() {
        if(isRegister){
            mContext.unregisterReceiver(mScreenReceiver);
            mContext.unregisterReceiver(mNetReceiver);
            isRegister = false;
        }
        if (H != null) {
            H.removeMessages(MSG_TRY_RELOAD);
            H.removeMessages(MESSAGE_HIDE_VIEW);
            H.removeMessages(MESSAGE_UPDATE_PROGRESS);
        }
        if(mHandler != null){
            mHandler.removeMessages(MSG_ENABLE_ORIENTATION);
        }

        // Pairs with native_profileBegin in _initMediaPlayer.
        IjkMediaPlayer.native_profileEnd();
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Captures the portrait height and screen width only once, on the first layout, so
        // _changeHeight can restore them later.
        if (mInitHeight == 0) {
            mInitHeight = getHeight();
            mWidthPixels = getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * change the height of videoview for fullscreen or back to the original height
     * @param isFullScreen
     */
    private void _changeHeight(boolean isFullScreen) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (isFullScreen) {
            // Landscape height uses the first-layout width; portrait returns to the first-layout
            // height.
            layoutParams.height = mWidthPixels;
        } else {
            layoutParams.height = mInitHeight;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * receive onClick event of subview
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Single click handler for the controller bar, the cover and replay layers, and all three
        // popups, keyed by view id.
        switch (v.getId()) {
            case R.id.app_video_play: //click play
                if (state == PlayerState.PLAYING.code) {
                    pause();
                } else {
                    start();
                }
                if(!mIsShowView) {
                    showControllerView();
                }
                break;
            // Reports the interval for the current video and starts a new one before handing the
            // next-episode action to the host listener.
            case R.id.app_video_next:
                if(!StringUtils2.isEmpty(videoId)){
                    String duration = String.valueOf(System.currentTimeMillis() - currentTime);
                    RemoteRequests.reportVideoPlayTime(videoId,duration);
                }
                currentTime = System.currentTimeMillis();
                // The listener is set only by setOnNextVideoClickListener; there is no null check
                // here.
                onNextVideoClickListener.onNextVideoClick();
                break;
            case R.id.app_video_clarity:
                showVideoClarityOptionWindow();
                break;
            case R.id.app_video_anthology:
                showVideoAnthologyWindow();
                break;
            case R.id.app_video_fullscreen:
                if(mHostActivity != null) {
                    OrientationHelper.getInstance(mHostActivity).toggleScreen(mHostActivity);
                }
                break;
            // Bypasses the Wi-Fi check in start, so playback proceeds on mobile data once the user
            // confirms.
            case R.id.tv_continue_play:
                super.start();
                currentTime = System.currentTimeMillis();
                netWork = true;
                handleIjkPlayerState(PlayerState.PLAYING.code);
                break;
            // Replays the finished source from where the player is; the PLAYING transition hides
            // the replay panel and cover.
            case R.id.re_play_img:
                super.start();
                currentTime = System.currentTimeMillis();
                handleIjkPlayerState(PlayerState.PLAYING.code);
                break;
            // In fullscreen the share popup is shown here; in portrait a ShareRequestEvent is
            // posted for the host to handle.
            case R.id.re_share_img:
                if (isFullScreen()) {
                    showShareWindow();
                } else {
                    EventBusUtils.post(new ShareRequestEvent());

                }
                break;
            case R.id.tv_share_friend:
               dismissShareWindow();
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShare(SHARE_WECHAT_FRIEND);
                }
                break;
            case R.id.tv_share_wechat:
                dismissShareWindow();
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShare(SHARE_WECHAT);
                }

                break;

            case R.id.tv_share_weibo:
                dismissShareWindow();
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShare(SHARE_WEIBO);
                }

                break;
            case R.id.tv_share_qq:
                dismissShareWindow();
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShare(SHARE_QQ);
                }
                break;
            case R.id.tv_copy_link:
                dismissShareWindow();
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShare(SHARE_COPY_LINK);
                }

                break;
            // The three clarity branches share one pattern: stop the progress loop, read the
            // position, switch source, then seek back, or to 0 if playback had completed. The type
            // and label change even when that clarity has no path.
            case R.id.tv_hd:
                dismissVideoClarityWindow();
                if(mVideoClarityType != TYPE_HD){
                    mVideoClarityType = TYPE_HD;
                    if(!StringUtils2.isEmpty(mHDVideoPath)){
                        if (H != null) {
                            H.removeMessages(MESSAGE_UPDATE_PROGRESS);
                        }
                        // Read before startPlayNewVideo, which loads a new source and clears the
                        // saved position.
                        int position = getCurrentPosition();
                        startPlayNewVideo(mHDVideoPath);
                        if(mIsPlayComplete){
                            seekTo(0);
                        }else{
                            seekTo(position);
                        }
                    }
                    mTvClarity.setText(ResourceUtils.getString(R.string.hd));
                }

                break;
            case R.id.tv_sd:
                dismissVideoClarityWindow();
                if(mVideoClarityType != TYPE_SD){
                    mVideoClarityType = TYPE_SD;
                    if(!StringUtils2.isEmpty(mSDVideoPath)){
                        if (H != null) {
                            H.removeMessages(MESSAGE_UPDATE_PROGRESS);
                        }
                        int position = getCurrentPosition();
                        startPlayNewVideo(mSDVideoPath);
                        if(mIsPlayComplete){
                            seekTo(0);
                        }else{
                            seekTo(position);
                        }

                    }
                    mTvClarity.setText(ResourceUtils.getString(R.string.sd));
                }

                break;
            case R.id.tv_fluent:
                dismissVideoClarityWindow();
                if(mVideoClarityType != TYPE_FLUENT){
                    mVideoClarityType = TYPE_FLUENT;
                    if(!StringUtils2.isEmpty(mFluentVideoPath)){
                        if (H != null) {
                            H.removeMessages(MESSAGE_UPDATE_PROGRESS);
                        }
                        int position = getCurrentPosition();

                        startPlayNewVideo(mFluentVideoPath);
                        if(mIsPlayComplete){
                            seekTo(0);
                        }else{
                            seekTo(position);
                        }

                    }
                    mTvClarity.setText(ResourceUtils.getString(R.string.fhd));
                }

                break;
            default:
                break;
        }
    }

    /*
        --------------------------- call back ---------------------------
         */

    public interface OnViewChangeListener{
        /**
         * Called with true when the controller bar is shown and false when it is hidden.
         */
        void onViewChange(boolean isShow);
    }
    private OnViewChangeListener mOnViewChangeListener;


    /**
     * Invoked by the next button after the play interval has been reported.
     */
    public interface OnNextVideoClickListener {
        void onNextVideoClick();
    }

    /**
     * Receives one of the SHARE_* codes.
     */
    public interface OnShareClickListener{
        void onShare(int type);
    }

    private OnShareClickListener mOnShareClickListener;

    public interface OnContinuePlayClickListener{
        void onPlayClick();
    }

    private OnContinuePlayClickListener onContinuePlayClickListener;

    /*
    -----------------------------internal receiver---------------------------------
    */
    private class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Stopping playback on screen-off releases the player; mIsScreenLocked records the
                // event.
                mIsScreenLocked = true;
                stopPlayback();
            }
        }
    }

    public class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Only records connectivity; the progress loop does its own network checks.
                mIsNetConnected = NetworkUtils.isNetworkConnected(mContext);
            }
        }
    }

    /**
     * Must run before fullscreen and orientation handling, which call mHostActivity directly.
     */
    public void attachToActivity(BaseActivity activity) {
        mHostActivity = activity;
    }

    //when change orientation, set the screen relevant to it.
    public void setScreenOrientation() {

        // Acts only in fullscreen; it returns to portrait when the controller bar exists and the
        // screen is landscape, then rebuilds the overlays and restarts the loops.
        if(mIsFullScreen){
            if(mIsAddControllerView && isLandscapeScreen()) {
                mHostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mIsFullScreen = false;
            }
            changeSurfaceView();
            if(mIsFullScreen){
                showClarityOption();
                showAnthologyOption();
                showVideoNext();
            }else{
                hideClarityOption();
                hideAnthologyOption();
                hideVideoNext();
            }
            sendMessageToUpdateProgress();
            showControllerView();
            sendMessageToHideView();
        }

    }

    /**
     * Toggles between portrait and landscape based on the current fullscreen flag.
     */
    public void requestOrientation() {
        if(mIsFullScreen){
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void requestOrientation(boolean isFullScreen){
        mIsFullScreen = isFullScreen;
        if(isFullScreen){
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    //request screen orientation
    public void requestOrientation(int orientation) {

        // Does nothing unless the overlays have been added and the screen is not already in the
        // requested orientation; any other orientation value also returns early.
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            if(mIsAddControllerView && !isLandscapeScreen()) {
                mHostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mIsFullScreen = true;
            }else{
                return;
            }
        }else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            if(mIsAddControllerView && isLandscapeScreen()) {
                mHostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mIsFullScreen = false;
            }else{
                return;
            }
        }else{
            return;
        }


        // Rebuilds the overlays after the orientation request and then shows or hides the
        // landscape-only controls to match.
        changeSurfaceView();

        if(mIsFullScreen){
            showClarityOption();
            showAnthologyOption();
            showVideoNext();
        }else{
            hideClarityOption();
            hideAnthologyOption();
            hideVideoNext();
        }

        sendMessageToUpdateProgress();
        showControllerView();
        sendMessageToHideView();
    }

    /**
     *  reset subview when change screen orientation
     */
    private void changeSurfaceView(){
        // Same rebuild as onPrepared, without the PREPARED transition.
        removeAllViews();
        setRenderView(mSurfaceView);
        initViews();
        mIsAddControllerView = true;
    }

    /**
     * Only ROTATION_90 on a naturally portrait device or ROTATION_0 on a naturally landscape one
     * count; reverse landscape returns false.
     */
    private boolean isLandscapeScreen() {

        return getScreenOrientation(mHostActivity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }


    public int getScreenOrientation(Activity activity) {

        // Combines rotation and current size to infer the device's natural orientation before
        // mapping rotation to an ActivityInfo constant.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        DisplayMetrics dm = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        int height = dm.heightPixels;

        int orientation;

        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // Naturally portrait device: rotation is taken from portrait. Example: rotation 90
            // with a 1920x1080 display gives width > height, so the result is LANDSCAPE.
            switch (rotation) {

                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }

        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Naturally landscape or square device: rotation 0 is landscape. Example: a tablet at
            // rotation 0 with 1280x800 fails both tests and returns LANDSCAPE.
            switch (rotation) {

                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }

        }
        return orientation;


    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }
    public int getInitHeight() {
        return mInitHeight;
    }
    public int getCurPosition(){
       return  getCurrentPosition();
    }

    /*
    --------------------------- progress slide methods --------------------------
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //更新当前播放进度显示
        if (mIsDragSeekBar) {
            // Only during a drag, the time label previews the target. Example: progress 500 on a
            // 120000 ms video gives 60000 ms, shown as "01:00".
            updateCurrentTime(generateTime((int) (getDuration() * 1.0 * progress / MAX_VIDEO_SEEK)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //开始滚动
        mIsDragSeekBar = true;
        // Stops the auto-hide and the progress loop so neither moves the thumb or hides the bar
        // mid-drag.
        if (H != null) {
            H.removeMessages(MESSAGE_HIDE_VIEW);
            H.removeMessages(MESSAGE_UPDATE_PROGRESS);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //seek到滚动位置
        mCurrPosition = (int) (getDuration() * 1.0 * seekBar.getProgress() / MAX_VIDEO_SEEK);
        // The drag target is saved in mCurrPosition, so a later restoreInstanceState returns to
        // it.
        seekTo(mCurrPosition);
        mIsDragSeekBar = false;
        if (H != null) {
            // Restarts the progress loop 1 s after the seek, after mIsDragSeekBar has been cleared
            // so the loop is allowed to run.
            H.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS, INTERVAL_TIME);
        }
        sendMessageToHideView();
        showBufferProgressBar();
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up. Example: 3725000 gives 3725 s,
     * so 1 h, 2 min, 5 s and "01:02:05"; 65000 gives "01:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Minutes are taken modulo 60 only for the hour form; hours are not wrapped.
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }



    /**
     * set animation to show the controller view
     */
    private void startAnimationToShowView() {
        // Sets an entry animation on the controller bar; setAnimation starts it when the view is
        // next drawn.
        if (mControllerView != null) {
            mControllerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_bottombar_in_short));
        }

    }

    /**
     * set animation to hide the controller view
     */
    private void startAnimationToHideView() {
        if (mControllerView != null) {
            mControllerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_bottombar_out_short));
        }
    }
    /**
     * Builds the clarity popup once; later calls sync the selected row and label to
     * mVideoClarityType. Each call toggles the popup between shown and dismissed.
     */
    private void showVideoClarityOptionWindow(){
        if(mVideoClarityWindow == null){
            // Fixed 350 px width and a height of the startup screen width, which matches the
            // landscape screen height.
            mVideoClarityWindow = new PopupWindow(this,350,mScreenWidth);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_video_clarity_option,null);
            mTvHD = (TextView) view.findViewById(R.id.tv_hd);
            mTvHD.setOnClickListener(this);
            mTvSD = (TextView) view.findViewById(R.id.tv_sd);
            mTvSD.setOnClickListener(this);
            mTvFluent = (TextView) view.findViewById(R.id.tv_fluent);
            mTvFluent.setOnClickListener(this);
            // A newly built popup marks SD as selected, matching the TYPE_SD default of
            // mVideoClarityType.
            mTvSD.setSelected(true);

            mVideoClarityWindow.setContentView(view);
            mVideoClarityWindow.setOutsideTouchable(true);
            mVideoClarityWindow.setTouchable(true);
            mVideoClarityWindow.setAnimationStyle(R.style.window_translationx_anim);

        }else{

            switch (mVideoClarityType){ //判断当前视频是哪个清晰度
                case TYPE_HD:
                    mTvHD.setSelected(true);
                    mTvSD.setSelected(false);
                    mTvFluent.setSelected(false);
                    mTvClarity.setText(ResourceUtils.getString(R.string.hd));
                    break;
                case TYPE_SD:
                    mTvHD.setSelected(false);
                    mTvSD.setSelected(true);
                    mTvFluent.setSelected(false);
                    mTvClarity.setText(ResourceUtils.getString(R.string.sd));
                    break;
                case TYPE_FLUENT:
                    mTvHD.setSelected(false);
                    mTvSD.setSelected(false);
                    mTvFluent.setSelected(true);
                    mTvClarity.setText(ResourceUtils.getString(R.string.fhd));
                    break;
            }

        }
        if(mVideoClarityWindow.isShowing()){
            mVideoClarityWindow.dismiss();
        }else{
            // Anchored to the end edge of the window, so it slides in beside the video in
            // landscape.
            mVideoClarityWindow.showAtLocation(WelsaViaVideoView.this, Gravity.END, 0, 0);
        }


    }

    private void dismissVideoClarityWindow(){
        if(mVideoClarityWindow != null && mVideoClarityWindow.isShowing()) {
            mVideoClarityWindow.dismiss();
        }
    }



    /**
     * With no episodes it shows a toast instead of a popup; otherwise it builds the grid once and
     * toggles it on each call.
     */
    private void showVideoAnthologyWindow() {
        if (mVideoAnthologyList == null || mVideoAnthologyList.size() == 0) {
            Toast.makeText(mContext, ResourceUtils.getString(R.string.error_no_video_anthology), Toast.LENGTH_LONG).show();
        } else {
            if (mVideoAnthologyWindow == null) {
                // The last argument makes the popup focusable, so it takes touches and key input
                // while shown.
                mVideoAnthologyWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, mScreenWidth,true);
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_video_anthology, null);
                AutoRecyclerView recyclerView = (AutoRecyclerView) view.findViewById(R.id.recyclerView);
                mVideoAnthologyAdapter = new VideoAnthologyAdapter(mContext, mVideoAnthologyList);
                recyclerView.addItemDecoration(new AutoRecyclerItemDecoration(5,24,false));
                recyclerView.setAdapter(mVideoAnthologyAdapter);
                // Five episodes per row, matching the 5-column item decoration above.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                recyclerView.setOnItemClickListener(new AutoRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        dismissAnthologyWindow();
                        // Tapping an episode posts its entity over the event bus for the host to
                        // play.
                        EventBusUtils.post(mVideoAnthologyList.get(position));
                    }
                });


                mVideoAnthologyWindow.setContentView(view);
                mVideoAnthologyWindow.setOutsideTouchable(true);
                mVideoAnthologyWindow.setTouchable(true);
                mVideoAnthologyWindow.setAnimationStyle(R.style.window_translationx_anim);
                // Series numbers are 1-based and adapter positions 0-based. Example: series "3"
                // selects position 2.
                if (!StringUtils2.isEmpty(mCurrentPlaySeries)) {
                    mVideoAnthologyAdapter.setSelectedPosition(Integer.parseInt(mCurrentPlaySeries) - 1);
                }
            }


            if (mVideoAnthologyWindow.isShowing()) {
                mVideoAnthologyWindow.dismiss();
            } else {
                mVideoAnthologyWindow.showAtLocation(WelsaViaVideoView.this, Gravity.END, 0, 0);
            }


        }


    }

    private void dismissAnthologyWindow(){
        if (mVideoAnthologyWindow != null && mVideoAnthologyWindow.isShowing()) {
            mVideoAnthologyWindow.dismiss();
        }
    }

    /**
     * Built once and then toggled; each share row routes through onClick, which dismisses the
     * popup and calls mOnShareClickListener.
     */
    public void showShareWindow() {
        if (mShareVideoWindow == null) {
            mShareVideoWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, mScreenWidth, true);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_share_video, null);
            TextView tvShareWeChat = (TextView) view.findViewById(R.id.tv_share_wechat);
            tvShareWeChat.setOnClickListener(this);

            TextView tvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
            tvShareQQ.setOnClickListener(this);

            TextView tvShareFriend = (TextView) view.findViewById(R.id.tv_share_friend);
            tvShareFriend.setOnClickListener(this);

            TextView tvShareWeibo = (TextView) view.findViewById(R.id.tv_share_weibo);
            tvShareWeibo.setOnClickListener(this);

            TextView tvShareCopy = (TextView) view.findViewById(R.id.tv_copy_link);
            tvShareCopy.setOnClickListener(this);

            mShareVideoWindow.setContentView(view);
            mShareVideoWindow.setOutsideTouchable(true);
            mShareVideoWindow.setTouchable(true);
            mShareVideoWindow.setAnimationStyle(R.style.window_translationx_anim);
        }

        // Calling again while shown dismisses the popup.
        if (mShareVideoWindow.isShowing()) {
            mShareVideoWindow.dismiss();
        } else {
            mShareVideoWindow.showAtLocation(WelsaViaVideoView.this, Gravity.END, 0, 0);
        }

    }

    public void dismissShareWindow() {
        if (mShareVideoWindow != null && mShareVideoWindow.isShowing()) {
            mShareVideoWindow.dismiss();
        }
    }

    /**
     * 设置视频选集列表
     * @param list
     */
    public void setVideoAnthologyList(List<FastVideoEntity> list){
        // The list is stored by reference; an existing adapter is refreshed so an open popup shows
        // the new episodes.
        this.mVideoAnthologyList = list;

        if(mVideoAnthologyAdapter != null){
            mVideoAnthologyAdapter.setVideos(list);
        }
    }

    /**
     * 当前播放到几集
     * @param serieser
     */
    public void setPlaySeries(String serieser){
        // Stored for the next-episode index in startPlayNextVideo and the selection shown in the
        // episode popup.
        this.mCurrentPlaySeries = serieser;
        if(mVideoAnthologyAdapter != null){
            // Parses the series as an integer and highlights series minus 1, so "1" selects the
            // first cell.
            mVideoAnthologyAdapter.setSelectedPosition(Integer.parseInt(serieser)-1);
        }
    }


    /**
     * 监听视频控制条显示隐藏的回调函数
     */
    public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener){
        // The listener receives every show and hide of the controller bar.
        this.mOnViewChangeListener = onViewChangeListener;
    }

    /**
     * 监听点击下一集的回调
     * @param listener
     */
    public void setOnNextVideoClickListener(OnNextVideoClickListener listener) {
        this.onNextVideoClickListener = listener;
    }

    /**
     * 分享事件的监听函数
     * @param onShareClickListener
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.mOnShareClickListener = onShareClickListener;
    }

    /**
     * 点击继续播放按钮的监听函数
     * @param onContinuePlayClickListener
     */
    public void setOnContinuePlayClickListener(OnContinuePlayClickListener onContinuePlayClickListener) {
        this.onContinuePlayClickListener = onContinuePlayClickListener;
    }
}
