// Stand-in for jjdxm-ijkplayer (com.dou361.ijkplayer.widget, not served by any registry): only the members this app calls.
// The ijkplayer native renderer can't be had here: this view decodes and draws nothing, but keeps the
// playback state (prepared, playing, position, duration) the way the real view reports it.
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * setVideoPath prepares the video at once (onPrepared is posted on the main looper). The duration
 * is read from a local, readable file with MediaMetadataRetriever; for anything else it is 0
 * (unknown). While playing, the position follows the wall clock, stops at a known duration and
 * then reports completion.
 */
public class IjkVideoView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer player = new IMediaPlayer() {
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    private IRenderView renderView;
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;
    private int seekWhenPrepared;
    private int duration;
    private boolean localFile;
    /** Position at playStartedAt (or the position while not playing), in ms. */
    private int position;
    private long playStartedAt;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            position = Math.max(0, seekWhenPrepared);
            seekWhenPrepared = 0;
            if (duration > 0 && position > duration) {
                position = duration;
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
            if (startWhenPrepared) {
                startWhenPrepared = false;
                start();
            }
        }
    };

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || duration <= 0) {
                return;
            }
            int now = getCurrentPosition();
            if (now < duration) {
                handler.postDelayed(this, duration - now);
                return;
            }
            playing = false;
            position = duration;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the render view's view under the other children, replacing an earlier render view. */
    public void setRenderView(IRenderView renderView) {
        if (this.renderView != null) {
            View old = this.renderView.getView();
            if (old.getParent() == this) {
                removeView(old);
            }
        }
        this.renderView = renderView;
        if (renderView == null) {
            return;
        }
        View view = renderView.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
        addView(view, 0, lp);
    }

    public void setVideoPath(String path) {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        this.path = path;
        prepared = false;
        playing = false;
        position = 0;
        File file = localFile(path);
        localFile = file != null;
        duration = localFile ? readDuration(file) : 0;
        if (path != null) {
            handler.post(prepareTask);
        }
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = path != null;
            return;
        }
        if (playing) {
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        playing = true;
        playStartedAt = SystemClock.elapsedRealtime();
        if (duration > 0) {
            handler.postDelayed(completionTask, duration - position);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completionTask);
        }
    }

    public boolean isPlaying() {
        return prepared && playing;
    }

    public void seekTo(int msec) {
        if (!prepared) {
            seekWhenPrepared = msec;
            return;
        }
        int target = Math.max(0, msec);
        if (duration > 0 && target > duration) {
            target = duration;
        }
        position = target;
        if (playing) {
            playStartedAt = SystemClock.elapsedRealtime();
            handler.removeCallbacks(completionTask);
            if (duration > 0) {
                handler.postDelayed(completionTask, Math.max(0, duration - position));
            }
        }
    }

    /** The video's length in ms; 0 while unknown (not prepared, or not a readable local file). */
    public int getDuration() {
        return prepared ? duration : 0;
    }

    public int getCurrentPosition() {
        if (!prepared) {
            return 0;
        }
        if (!playing) {
            return position;
        }
        long now = position + (SystemClock.elapsedRealtime() - playStartedAt);
        if (duration > 0 && now > duration) {
            now = duration;
        }
        return (int) Math.min(now, Integer.MAX_VALUE);
    }

    /** How much is buffered, in percent: all of a prepared local file, nothing of anything else. */
    public int getBufferPercentage() {
        return prepared && localFile ? 100 : 0;
    }

    public void stopPlayback() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        path = null;
        prepared = false;
        playing = false;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        position = 0;
        duration = 0;
        localFile = false;
    }

    public void onResume() {
    }

    public void onPause() {
        pause();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    /** Kept; this view never fails, as it plays nothing. */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    /** Kept; nothing renders or buffers here, so there is no info to report. */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    private static File localFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        String filePath = path;
        if (path.startsWith("file:")) {
            filePath = Uri.parse(path).getPath();
        } else if (path.contains("://")) {
            return null;
        }
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        return file.isFile() && file.canRead() ? file : null;
    }

    private static int readDuration(File file) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (RuntimeException | LinkageError e) {
            // not a media file this device can read
            return 0;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
        }
    }
}
