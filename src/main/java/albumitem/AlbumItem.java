/*
 * A named, mutable holder whose photos list starts empty and is filled by whoever builds the
 * album.
 */
package albumitem;

import java.util.ArrayList;

import video.crop.trim.videocrop.easyphotos.models.album.entity.Photo;

/**
 * A named album and its photos.
 */
public final class AlbumItem {
    public String name;
    public ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name) {
        this.name = name;
    }
}
