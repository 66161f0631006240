/*
 * Builds video albums from the MediaStore. load scans every video once, newest first, and files
 * each one both into the shared All Videos album and into its folder's album. It then publishes
 * the result through the static instance. Readers call getInstance and then getAlbumItems or
 * getPhotos(index), which index the same list.
 */
package album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import albumitem.AlbumItem;
import video.crop.trim.videocrop.easyphotos.models.album.entity.Photo;

/**
 * The device's videos as albums: album 0 "All Videos" holds all of them, then one album per
 * folder in the order the folders first appear. Both are newest first.
 */
public final class AlbumManager {
    /**
     * Replaced only after a scan is complete, so readers see the previous result until then.
     */
    public static AlbumManager instance;

    public final ArrayList<AlbumItem> albumItems = new ArrayList<>();

    /** The albums of the last load, or null before any load. */
    public static AlbumManager getInstance() {
        return instance;
    }

    /**
     * Queries the MediaStore on the calling thread and makes the result the loaded instance. With
     * no videos there are no albums at all.
     */
    public static void load(Context context) {
        AlbumManager manager = new AlbumManager();
        AlbumItem allVideos = new AlbumItem("All Videos");
        HashMap<String, AlbumItem> folders = new HashMap<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // A null cursor leaves the new manager empty, and it still replaces the old one.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int folderColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                Photo photo = new Photo(ContentUris.withAppendedId(uri, cursor.getLong(idColumn)), cursor.getString(dataColumn));
                // All Videos is added to the list on the first row only, so it is index 0 whenever
                // any video exists and is absent when none does.
                if (allVideos.photos.isEmpty()) {
                    manager.albumItems.add(allVideos);
                }
                allVideos.photos.add(photo);
                String folderName = cursor.getString(folderColumn);
                // Folders are keyed by their display name, so two folders with the same name end
                // up in one album.
                AlbumItem folder = folders.get(folderName);
                if (folder == null) {
                    folder = new AlbumItem(folderName);
                    folders.put(folderName, folder);
                    manager.albumItems.add(folder);
                }
                // The same Photo object sits in both All Videos and the folder album.
                folder.photos.add(photo);
            }
            cursor.close();
        }
        instance = manager;
    }

    public List<AlbumItem> getAlbumItems() {
        return albumItems;
    }

    public ArrayList<Photo> getPhotos(int index) {
        return albumItems.get(index).photos;
    }
}
