/*
 * Reads a video file's duration and rotation into a new VideoInfo using MediaMetadataRetriever,
 * and releases the retriever in a finally block. Failures are printed and swallowed. The caller
 * still gets an object with the path set, and any field not yet read stays at zero.
 */
package video.crop.trim.videocrop.cropcut;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public final class VideoInfoLoader {

    public final static VideoInfo loadInfo(String path) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.path = path;
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);
            videoInfo.path = path;
            // A missing key yields null, and Integer.valueOf then throws, so a missing duration
            // also leaves the rotation at 0.
            videoInfo.duration = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue();
            videoInfo.rotation = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // These values are parsed and discarded, after the rotation, so that a missing key
            // does not skip it.
            Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)).intValue();
            Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).intValue();
            Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).intValue();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                // release declares IOException, so it needs its own catch inside the finally
                // block.
                metaRetriever.release();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
        return videoInfo;
    }
}
