// Stand-in for jjdxm-ijkplayer (com.dou361.ijkplayer.widget, not served by any registry): only the members this app calls.
// The ijkplayer native renderer can't be had here: this view decodes and draws nothing, but keeps the
// playback state (prepared, playing, position, duration) the way the real view reports it.
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * setVideoPath prepares the video the way a player does before it has decoded a frame: it reads
 * the container's header (an MP4's moov/mvhd box, from a local file or over HTTP) on a worker
 * thread, then reports onPrepared on the main looper with the length found there, or onError when
 * the source can't be read or holds no MP4 header. While playing, the position follows the clock
 * (SystemClock), stops at the length and then reports completion.
 */
public class IjkVideoView extends FrameLayout {

    /** How much of a source is read to find its header. */
    private static final int HEADER_LIMIT = 1 << 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer player = new IMediaPlayer() {
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    private IRenderView renderView;
    private String path;
    /** Bumped by every new source, so a late header read of an earlier one is dropped. */
    private int generation;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;
    private int seekWhenPrepared;
    private int duration;
    /** Whether the whole source was read while preparing (so all of it is buffered). */
    private boolean wholeSource;
    /** Position at playStartedAt (or the position while not playing), in ms. */
    private int position;
    private long playStartedAt;

    /** What preparing found: the length in ms and whether the source was read to its end. */
    private static final class Header {
        int durationMs;
        boolean whole;
    }

    private void prepared(Header header) {
        prepared = true;
        duration = header.durationMs;
        wholeSource = header.whole;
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

    public void setVideoPath(final String path) {
        handler.removeCallbacks(completionTask);
        final int source = ++generation;
        this.path = path;
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
        wholeSource = false;
        if (path == null) {
            return;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Header header = readHeader(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source != generation) {
                            return;
                        }
                        if (header != null) {
                            prepared(header);
                        } else if (onErrorListener != null) {
                            startWhenPrepared = false;
                            onErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_IO, 0);
                        }
                    }
                });
            }
        }, "ijk-prepare");
        reader.setDaemon(true);
        reader.start();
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

    /** The video's length in ms, as its header gives it; -1 until prepared, as the real view answers. */
    public int getDuration() {
        return prepared ? duration : -1;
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

    /** How much is buffered, in percent: all of a source read to its end while preparing, else nothing. */
    public int getBufferPercentage() {
        return prepared && wholeSource ? 100 : 0;
    }

    public void stopPlayback() {
        generation++;
        handler.removeCallbacks(completionTask);
        path = null;
        prepared = false;
        playing = false;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        position = 0;
        duration = 0;
        wholeSource = false;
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

    /** Told when a source can't be read or holds no MP4 header. */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    /** Kept; nothing renders or buffers here, so there is no info to report. */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /** Reads the start of the source and the length its MP4 header gives; null when unreadable. */
    private static Header readHeader(String path) {
        InputStream in = null;
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                if (c.getResponseCode() / 100 != 2) {
                    return null;
                }
                in = c.getInputStream();
            } else {
                String filePath = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
                if (filePath == null) {
                    return null;
                }
                in = new FileInputStream(filePath);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (bytes.size() < HEADER_LIMIT && (n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            Header header = new Header();
            header.whole = bytes.size() < HEADER_LIMIT || in.read() == -1;
            byte[] data = bytes.toByteArray();
            long ms = movieDuration(data, 0, data.length);
            if (ms < 0) {
                return null;
            }
            header.durationMs = (int) Math.min(ms, Integer.MAX_VALUE);
            return header;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // already read what was needed
                }
            }
        }
    }

    /** The movie length in ms from the mvhd box inside moov, searching the boxes in [from, to); -1 if none. */
    private static long movieDuration(byte[] b, int from, int to) {
        int i = from;
        while (i + 8 <= to) {
            long size = u32(b, i);
            String type = new String(b, i + 4, 4, StandardCharsets.ISO_8859_1);
            int head = 8;
            if (size == 1 && i + 16 <= to) {
                size = u64(b, i + 8);
                head = 16;
            } else if (size == 0) {
                size = to - i;
            }
            if (size < head || i + size > to) {
                return -1;
            }
            int body = i + head;
            if ("moov".equals(type)) {
                return movieDuration(b, body, (int) (i + size));
            }
            if ("mvhd".equals(type)) {
                boolean wide = b[body] == 1;
                int at = body + 4 + (wide ? 16 : 8);
                long timescale = u32(b, at);
                long length = wide ? u64(b, at + 4) : u32(b, at + 4);
                return timescale > 0 ? length * 1000 / timescale : -1;
            }
            i += (int) size;
        }
        return -1;
    }

    private static long u32(byte[] b, int i) {
        return ((b[i] & 0xffL) << 24) | ((b[i + 1] & 0xffL) << 16) | ((b[i + 2] & 0xffL) << 8) | (b[i + 3] & 0xffL);
    }

    private static long u64(byte[] b, int i) {
        return (u32(b, i) << 32) | u32(b, i + 4);
    }
}
