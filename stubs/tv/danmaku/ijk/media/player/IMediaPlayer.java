// Stand-in for the outside ijkplayer library (tv.danmaku.ijk), not that library itself.
package tv.danmaku.ijk.media.player;

/**
 * Declares only the prepared listener in this stub, unlike ijkplayer's IMediaPlayer, which also
 * declares playback methods and more listeners.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
