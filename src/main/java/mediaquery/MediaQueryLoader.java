/*
 * Holds the arguments of one ContentResolver query and runs it on whatever thread calls
 * loadInBackground. CursorLoaderManager calls it from the TaskExecutor thread.
 */
package mediaquery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One content query, run by loadInBackground on the calling thread. All columns are returned.
 */
public final class MediaQueryLoader {
    public final Context context;
    public final Uri uri;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;

    public MediaQueryLoader(Context context, Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public Cursor loadInBackground() {
        // A null projection asks for every column. The resolver can return null, and callers must
        // handle that.
        return context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder);
    }
}
