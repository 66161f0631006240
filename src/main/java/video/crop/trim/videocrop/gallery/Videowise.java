/*
 * Shows the videos of one media-store folder, named by the "album" intent extra, newest first.
 * onCreate reads the name, attaches a VideoCursorAdapter to the list and starts a
 * CursorLoaderManager load with this activity as the callbacks. createLoader builds the folder
 * query, onLoaded swaps the resulting cursor into the adapter and onReset clears it. Taps go to
 * VideoItemClickListener, which reads file paths back through getVideoPath.
 */
package video.crop.trim.videocrop.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import cursoradapter.ColumnCursorAdapter;
import loader.CursorLoaderManager;
import mediaquery.MediaQueryLoader;
import video.crop.trim.videocrop.R;

public class Videowise extends AppCompatActivity implements CursorLoaderManager.Callbacks<Cursor> {
    public ListView videoListView;
    public String albumName;
    public VideoCursorAdapter videoAdapter;

    @Override
    public final void onReset() {
        // Swapping in null leaves the list with no rows once the loaded data is reset.
        videoAdapter.swapCursor(null);
    }

    /**
     * Binds each row's display name and resolution columns to its two text views and loads a
     * thumbnail from the file path.
     */
    public final class VideoCursorAdapter extends ColumnCursorAdapter {
        @Override
        public final void setViewImage(ImageView imageHolder, String imagePath) {
            try {
                // A string that parses as an integer is used as a drawable resource id; anything
                // else, such as a file path, is loaded as a URI.
                imageHolder.setImageResource(Integer.parseInt(imagePath));
            } catch (NumberFormatException e) {
                imageHolder.setImageURI(Uri.parse(imagePath));
            }

        }

        @Override
        public final void setViewText(TextView viewHolder, String text) {
            viewHolder.setText(text);
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            ImageView imageView = (ImageView)view.findViewById(R.id.iv_video_thumb);
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
            // Glide loads the thumbnail from the DATA column path, and then the superclass binds
            // the mapped text columns.
            Glide.with(context).load(path).into(imageView);
            super.bindView(view, context, cursor);
        }

        @Override
        public final long getItemId(int position) {
            Cursor cursor = this.cursor;
            // Returns 0 when the cursor is null or empty or the position is at or past its count;
            // otherwise column 0 of that row is the id.
            if (cursor != null && cursor.getCount() != 0 && position < cursor.getCount()) {
                cursor.moveToPosition(position);
                return cursor.getLong(0);
            }
            return 0L;
        }

        public final String getVideoPath(int position) {
            Cursor cursor = this.cursor;

            // An empty cursor gives an empty string; otherwise this moves the adapter's cursor to
            // the row, changing the position that other reads of the same cursor start from.
            if (cursor.getCount() == 0 ) {
                return "";
            } else {
                cursor.moveToPosition(position);
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));

                return path;
            }
        }
        public VideoCursorAdapter(Context context) {
            // Pairs DISPLAY_NAME with tv_video_name and RESOLUTION with tv_video_time by array
            // index, so both arrays must keep the same length and order.
            super(context, new String[] {
                    MediaStore.Video.VideoColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.RESOLUTION},
                    new int[]{R.id.tv_video_name,
                            R.id.tv_video_time});
        }
    }

    @Override
    public final MediaQueryLoader createLoader() {
        // The folder name is bound as a query argument rather than joined into the selection text,
        // and rows are ordered by DATE_ADDED, newest first.
        String[] selectionArgs = { albumName };

        return new MediaQueryLoader(this,  MediaStore.Video.Media.getContentUri("external"),
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME+"=?", selectionArgs, MediaStore.Video.Media.DATE_ADDED+" DESC");
    }

    @Override
    public final void onLoaded(Object data) {
        Cursor cursor = (Cursor)data;
        videoAdapter.swapCursor(cursor);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        final ImageButton closeBtn = (ImageButton) findViewById(R.id.gallery_closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // albumName must be set before the load starts, because createLoader uses it as the query
        // argument; a missing extra leaves it null.
        albumName = getIntent().getStringExtra("album");
        setTitle(albumName);
        videoListView = (ListView)findViewById(R.id.list_video);
        videoAdapter = new VideoCursorAdapter(this);
        videoListView.setAdapter(videoAdapter);
        videoListView.setOnItemClickListener(new VideoItemClickListener(this));
        CursorLoaderManager.getInstance(this).load(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
