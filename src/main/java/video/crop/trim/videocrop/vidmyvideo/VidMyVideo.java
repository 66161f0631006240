/*
 * Builds, once in onCreate, two parallel lists from the output folder: the absolute paths and the
 * file names of its .mp4 files. The names feed a simple list view. A tap uses the same position to
 * pick the path, which is passed to the player under the "video_path" extra.
 */
package video.crop.trim.videocrop.vidmyvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import storage.StoragePaths;

import video.crop.trim.videocrop.vidmyplayer.VidMyPlayer;
import video.crop.trim.videocrop.R;

/**
 * Lists the videos saved in the output folder by name; a tap plays the video in VidMyPlayer.
 */
public class VidMyVideo extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept index-aligned with videoNames: each file adds to both lists together, so a list
     * position finds the path of the name shown there.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<String> videoNames = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);

        // listFiles gives null when the folder does not exist yet, which leaves the list empty.
        File[] files = new File(StoragePaths.outputFolderPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files whose name ends exactly in ".mp4" count; endsWith is
                // case-sensitive, so subfolders and names ending in ".MP4" are skipped.
                if (file.isFile() && file.getName().endsWith(".mp4")) {
                    videoPaths.add(file.getAbsolutePath());
                    videoNames.add(file.getName());
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.list_my_video);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoNames));
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VidMyPlayer.class);
        // The position is valid for videoPaths because the adapter shows videoNames, which were
        // filled in the same order.
        intent.putExtra("video_path", videoPaths.get(position));
        startActivity(intent);
    }
}
