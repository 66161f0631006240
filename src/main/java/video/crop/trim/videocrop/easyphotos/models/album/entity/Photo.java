/*
 * Holds one media item's content uri and file path as public fields, set together by the
 * constructor with no null checks.
 */
package video.crop.trim.videocrop.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * One media file: its content uri and its file path.
 */
public final class Photo {
    public String path;
    public Uri uri;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
