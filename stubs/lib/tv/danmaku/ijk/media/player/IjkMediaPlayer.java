// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, not served by any registry): only the members this app calls.
package tv.danmaku.ijk.media.player;

/**
 * ijkplayer's FFmpeg-based player. Its native libraries can't be had here, so there is nothing to
 * load and no native profiler to start or stop.
 */
public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
