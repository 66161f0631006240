/*
 * A media provider for Robolectric tests under the "media" authority. onCreate makes a video table
 * in an in-memory SQLite database, and add inserts rows using the MediaStore column names. query
 * passes the projection, selection, arguments and sort order straight to SQLite, so filtering and
 * ordering behave as real SQL. Writes through the provider itself change nothing, and getType
 * gives no type.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * A MediaStore for tests: the "media" authority over an in-memory table of videos, answering
 * queries with their projection, selection and sort order as the platform's provider does.
 */
public final class VideoStoreProvider extends ContentProvider {
    /**
     * A null path gives a database that lives only in memory and goes away with this provider.
     */
    final SQLiteDatabase database = SQLiteDatabase.create(null);

    /** Registers an empty store for this test. */
    public static VideoStoreProvider install() {
        // setupContentProvider creates the provider, runs onCreate and registers it for the
        // authority, so the table exists once this returns.
        return Robolectric.setupContentProvider(VideoStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        database.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                + " album TEXT, _display_name TEXT, resolution TEXT, date_added INTEGER, _size INTEGER)");
        return true;
    }

    /** Adds a 320x240 video of the given folder, age and size; its file name is its display name. */
    public void add(String path, String folder, long dateAdded, long size) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("bucket_display_name", folder);
        values.put("album", folder);
        // Takes everything after the last slash; a path with no slash keeps its whole text, since
        // lastIndexOf gives -1.
        values.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        // Every row reports the same resolution, whatever the file holds.
        values.put("resolution", "320x240");
        values.put("date_added", dateAdded);
        values.put("_size", size);
        database.insert("video", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored, so every uri under the authority reads the one video table; row
        // order is defined only when sortOrder is given.
        return database.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts through a ContentResolver store nothing and return null; tests add rows with add
        // instead.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
