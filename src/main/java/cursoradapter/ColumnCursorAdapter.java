/*
 * SimpleCursorAdapter for item_video rows that starts with no cursor and with flags 0, so nothing
 * requeries on its own. swapCursor records the new cursor, and the old cursor it returns is the
 * caller's to close.
 */
package cursoradapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import video.crop.trim.videocrop.R;

/**
 * Binds the columns named in from to the views in to, pairing them by index, in item_video rows.
 * cursor always holds the current cursor.
 */
public class ColumnCursorAdapter extends SimpleCursorAdapter {
    public Cursor cursor;

    public ColumnCursorAdapter(Context context, String[] from, int[] to) {
        super(context, R.layout.item_video, null, from, to, 0);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        cursor = newCursor;
        return super.swapCursor(newCursor);
    }
}
