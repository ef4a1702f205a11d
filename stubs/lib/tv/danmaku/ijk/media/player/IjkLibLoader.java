// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, not served by any registry): only the members this app calls.
package tv.danmaku.ijk.media.player;

/** Loads ijkplayer's native libraries; the app only ever passes null (the default loader). */
public interface IjkLibLoader {
}
