/*
 * Lists the video folders found in the external media store, with the number of videos in each.
 * onCreate creates empty name and count collections, hands them to a FolderListAdapter and starts
 * a CursorLoaderManager load with this activity as the callbacks. createLoader supplies the query,
 * and onLoaded rebuilds the collections from the returned cursor and refreshes the adapter. Taps
 * on a folder go to a FolderItemClickListener built with this activity.
 */
package video.crop.trim.videocrop.gallery;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.FolderListAdapter;
import folderlist.FolderItemClickListener;
import loader.CursorLoaderManager;
import mediaquery.MediaQueryLoader;
import video.crop.trim.videocrop.R;

public class VideoFolderList extends AppCompatActivity implements CursorLoaderManager.Callbacks<Cursor> {
    public ListView folderListView;
    public FolderListAdapter folderAdapter;
    /**
     * Maps each folder name to its video count as an Integer; folderNames keeps the same names
     * once each, in the order the cursor first returns them.
     */
    public HashMap folderCounts;
    public ArrayList folderNames;
    public VideoFolderList activity;

    @Override
    public final MediaQueryLoader createLoader() {
        String[] selectionArgs = {"0"};

        // Keeps only videos whose _size is greater than the bound argument 0, sorted
        // case-insensitively by album.
        return new MediaQueryLoader(this, MediaStore.Video.Media.getContentUri("external"), "_size > ?", selectionArgs, "UPPER(album)");
    }

    @Override
    public final void onLoaded(Object data) {
        Cursor cursor = (Cursor) data;
        
        // A null or empty cursor skips the rebuild, so the previous names and counts stay in place
        // when the adapter is refreshed below.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            folderCounts.clear();
            folderNames.clear();

            while (!cursor.isAfterLast()) {
                String videoDirName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                // Rows with a null or empty folder name are skipped and counted nowhere.
                if (videoDirName != null && videoDirName.length() > 0) {
                    // The first row for a folder adds its name with count 1 and later rows add
                    // one, so three rows for the same folder give one list entry with count 3.
                    if (!folderCounts.containsKey(videoDirName)) {
                        folderCounts.put(videoDirName, 1);
                        folderNames.add(videoDirName);

                    } else {
                        folderCounts.put(videoDirName, ((int)folderCounts.get(videoDirName))+1);
                    }
                }

                cursor.moveToNext();
            }
        }

        // These are the same collection objects the adapter was given in onCreate; notifying it
        // makes the list redraw with the rebuilt contents.
        folderAdapter.names = folderNames;
        folderAdapter.counts = folderCounts;

        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.f_videogallery);

        final ImageButton closeBtn = (ImageButton) findViewById(R.id.gallery_closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        activity = this;
        folderCounts = new HashMap();
        folderNames = new ArrayList();
        folderListView = (ListView) findViewById(R.id.fileListView);
        folderAdapter = new FolderListAdapter();

        folderAdapter.names = folderNames;
        folderAdapter.counts = folderCounts;

        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new FolderItemClickListener(this));

        // This activity is passed as the loader callbacks, so the collections and adapter set up
        // above must exist before the load starts.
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
