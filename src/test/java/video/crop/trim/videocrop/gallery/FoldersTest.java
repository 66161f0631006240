/*
 * Walks from the launcher through the single picker's gallery button to the folder list, then into
 * one folder's video list, and checks that a video there opens the editor chosen by the static
 * editMode. Each screen is built from the intent the one before it started, so extras such as the
 * album name arrive as the app sends them. rows reads the texts of the rows on screen depth-first,
 * so the asserted strings match what a user sees. Both lists fill in the background, hence the
 * waits on adapter counts.
 */
package video.crop.trim.videocrop.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import listener.DoubleClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;
import testsupport.VideoStoreProvider;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.cropcut.CropVid;
import video.crop.trim.videocrop.cropcut.CutVid;
import video.crop.trim.videocrop.easyphotos.ui.PuzzleSingleActivity;
import video.crop.trim.videocrop.home.SquareCropVideoActivity;
import video.crop.trim.videocrop.home.Vidtotalcrop;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    @Test
    public void folderListCountsFoldersAndAFolderOpensTheEditorOfTheMode() throws Exception {
        // Installs a fresh fake store for this test.
        VideoStoreProvider store = VideoStoreProvider.install();
        // Stored out of order, so only the queries' sort orders put them right; the empty file
        // is left out by the folder list's size selection.
        store.add("/sdcard/Movies/mid.mp4", "Movies", 200, 1000);
        store.add("/sdcard/DCIM/Camera/old.mp4", "Camera", 100, 1000);
        store.add("/sdcard/DCIM/Camera/new.mp4", "Camera", 300, 1000);
        // A size of 0 keeps this file out of the folder list.
        store.add("/sdcard/Empty/zero.mp4", "Empty", 400, 0);
        // Clears the static double-tap guard so the first click goes through.
        DoubleClickGuard.lastTag = null;

        Vidtotalcrop launcher = Robolectric.buildActivity(Vidtotalcrop.class).setup().get();
        launcher.findViewById(R.id.btn_crop).performClick();
        PuzzleSingleActivity picker = Robolectric.buildActivity(PuzzleSingleActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.btn_gallery).performClick();
        VideoFolderList folders = Robolectric.buildActivity(VideoFolderList.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // The folder list fills in the background; up to 5 s is allowed.
        assertTrue(AppTestSupport.waitFor(() -> folders.folderAdapter.getCount() > 0, 5000));
        // Each row shows a folder name and count: Camera has two videos, Movies has one, and Empty
        // does not appear.
        assertEquals(List.of("Camera 2", "Movies 1"), rows(folders.folderListView));

        clickRow(folders.folderListView, 0);
        Intent opened = shadowOf(folders).getNextStartedActivity();
        // The folder row passes its name as the album extra.
        assertEquals("Camera", opened.getStringExtra("album"));
        Videowise videos = Robolectric.buildActivity(Videowise.class, opened).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> videos.videoAdapter.getCount() > 0, 5000));
        // Newest first by the store's third value, so new.mp4 (300) comes before old.mp4 (100),
        // each followed by its size text.
        assertEquals(List.of("new.mp4 320x240", "old.mp4 320x240"), rows(videos.videoListView));

        Class<?>[] editors = {CropVid.class, CutVid.class, SquareCropVideoActivity.class};
        for (int mode = 1; mode <= 3; mode++) {
            PuzzleSingleActivity.editMode = mode;
            // Row 0 is new.mp4 in every mode.
            clickRow(videos.videoListView, 0);
            Intent editor = shadowOf(videos).getNextStartedActivity();
            assertEquals(editors[mode - 1].getName(), editor.getComponent().getClassName());
            assertEquals("/sdcard/DCIM/Camera/new.mp4", editor.getStringExtra("videoPath"));
        }
    }

    static void clickRow(ListView list, int position) {
        // The row view is needed, and it exists only for laid-out rows, so positions must be on
        // screen.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** The texts of each shown row, joined by spaces. */
    static List<String> rows(ListView list) {
        // Idles so the rows are laid out before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            // A row's texts are joined with single spaces, for example "Camera 2".
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    static void collectTexts(View view, List<String> texts) {
        // Button extends TextView, so button labels are collected too; views of any other kind are
        // skipped.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
