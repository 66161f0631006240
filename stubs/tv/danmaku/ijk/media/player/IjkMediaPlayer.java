// Stand-in for the outside ijkplayer library's native player (tv.danmaku.ijk), not that library
// itself: it neither decodes nor draws; it reports prepared with the file's duration and video size.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;

    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private long position;
    private long duration;
    private int videoWidth;
    private int videoHeight;

    /**
     * Options are ignored in this stub, unlike ijkplayer, which hands them to its native player.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void setLooping(boolean looping) {
    }

    public void setSurface(Surface surface) {
    }

    /**
     * Reads the duration and the coded video size (rotation not applied) as the platform reads
     * them, then posts onPrepared to the main looper with the listener set by then. A file the
     * platform cannot read leaves them 0.
     */
    public void prepareAsync() {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(dataSource);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * Start, pause and stop do nothing in this stub, so the position never advances; ijkplayer
     * drives real playback.
     */
    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void release() {
        onPreparedListener = null;
    }

    /**
     * Seeking only stores the value that getCurrentPosition returns.
     */
    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
