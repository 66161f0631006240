/*
 * Mutable holder for a video's path, rotation and duration, filled by VideoInfoLoader.
 */
package video.crop.trim.videocrop.cropcut;

public final class VideoInfo {

    public String path;
    public int rotation;
    public long duration;

}
