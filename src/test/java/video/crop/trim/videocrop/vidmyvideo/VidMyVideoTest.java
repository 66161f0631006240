/*
 * Checks the my-videos screen. It must list the two mp4 files in the output folder but not a text
 * file beside them. Tapping an entry must start VidMyPlayer with that file's absolute path in
 * "video_path".
 */
package video.crop.trim.videocrop.vidmyvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.StoragePaths;
import testsupport.AppTestSupport;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.vidmyplayer.VidMyPlayer;

@RunWith(RobolectricTestRunner.class)
public class VidMyVideoTest {

    @Test
    public void listsTheSavedVideosAndPlaysTheTappedOne() throws Exception {
        AppTestSupport.resetStorage();
        File folder = new File(StoragePaths.outputFolderPath);
        File first = AppTestSupport.makeVideo(folder, "first.mp4", 1);
        File second = new File(folder, "second.mp4");
        // A byte copy, so both files are valid videos that differ only in name.
        Files.copy(first.toPath(), second.toPath());
        // A non-video file that must not appear in the list.
        Files.writeString(new File(folder, "notes.txt").toPath(), "not a video");

        VidMyVideo activity = Robolectric.buildActivity(VidMyVideo.class).setup().get();
        ListView list = activity.findViewById(R.id.list_my_video);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        // Each item's toString is its file name.
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i).toString());
        // The listing order is not fixed, so the names are sorted before comparing.
        names.sort(null);
        assertEquals(List.of("first.mp4", "second.mp4"), names);

        // Finds whichever position holds second.mp4.
        int position = adapter.getItem(0).equals("second.mp4") ? 0 : 1;
        // The click goes through the list's item listener, as a real tap would.
        list.performItemClick(adapter.getView(position, null, list), position, position);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VidMyPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), play.getStringExtra("video_path"));
    }
}
