/*
 * Runs the two video pickers that the launcher opens, against a fake media store installed by
 * VideoStoreProvider. The single picker opens the editor chosen by the static editMode, and the
 * multi picker counts a selection up to its limit. openFromLauncher clicks a launcher button,
 * checks which screen it would start and builds that screen from the same intent, so the
 * launcher's extras reach the picker. settle runs 500 ms of looper time after each tap, so
 * loading, list rebinds and panel changes are done before the next check.
 */
package video.crop.trim.videocrop.easyphotos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import listener.DoubleClickGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import testsupport.VideoStoreProvider;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.cropcut.CropVid;
import video.crop.trim.videocrop.cropcut.CutVid;
import video.crop.trim.videocrop.gallery.VideoFolderList;
import video.crop.trim.videocrop.home.SquareCropVideoActivity;
import video.crop.trim.videocrop.home.Vidtotalcrop;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Two of the paths are in a Camera folder and one is in Movies; NEW is the one given rotation
     * metadata.
     */
    static final String OLD = "/sdcard/DCIM/Camera/old.mp4", MID = "/sdcard/Movies/mid.mp4", NEW = "/sdcard/DCIM/Camera/new.mp4";
    VideoStoreProvider store;

    @Before
    public void setUp() {
        store = VideoStoreProvider.install();
        // The double-tap guard is static; Robolectric's clock starts again in every test.
        DoubleClickGuard.lastTag = null;
    }

    /** Three videos in two folders (Camera holds two); the newest one is recorded rotated by 90. */
    void fillStore() {
        // The third value rises OLD, MID, NEW, and position 0 of All Videos is NEW, so the list
        // puts the largest first; the last value is the size.
        store.add(OLD, "Camera", 100, 1000);
        store.add(MID, "Movies", 200, 1000);
        store.add(NEW, "Camera", 300, 1000);
        // Metadata is set for NEW only: these four keys get "320".
        for (int key : new int[]{9, 18, 19, 20}) {
            ShadowMediaMetadataRetriever.addMetadata(NEW, key, "320");
        }
        // Key 24 gets "90", which the single picker hands on as the rotation extra.
        ShadowMediaMetadataRetriever.addMetadata(NEW, 24, "90");
    }

    /** Clicks the launcher's button and starts the screen it opens, as the launcher does. */
    static <T extends Activity> T openFromLauncher(int buttonId, Class<T> screen) {
        // A new launcher for each call, so its queue of started screens holds only this click.
        Vidtotalcrop launcher = Robolectric.buildActivity(Vidtotalcrop.class).setup().get();
        launcher.findViewById(buttonId).performClick();
        // The click only records the intent; the screen is built from it below.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        shadowOf(launcher).clearNextStartedActivities();
        // Building the screen from that intent keeps any extras the launcher put in.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static void settle() {
        // 500 ms covers the picker's loading and its album panel changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void tap(RecyclerView list, int position) {
        // Works only for positions already laid out, because findViewHolderForAdapterPosition
        // returns null for the others.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void singlePickerBrowsesAlbumsAndOpensTheEditorOfTheMode() {
        fillStore();
        PuzzleSingleActivity activity = openFromLauncher(R.id.btn_crop, PuzzleSingleActivity.class);
        // The picker opens on All Videos with all three videos.
        assertEquals("All Videos", activity.albumTextView.getText().toString());
        assertEquals(3, activity.photosRecyclerView.getAdapter().getItemCount());

        Class<?>[] editors = {CropVid.class, CutVid.class, SquareCropVideoActivity.class};
        // Modes 1, 2 and 3 open CropVid, CutVid and SquareCropVideoActivity.
        for (int mode = 1; mode <= 3; mode++) {
            // editMode is static, so setting it here stands in for the launcher button that would
            // set it.
            PuzzleSingleActivity.editMode = mode;
            tap(activity.photosRecyclerView, 0);
            // Each tap starts one editor, which is taken off the queue before the next mode.
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(editors[mode - 1].getName(), editor.getComponent().getClassName());
            assertEquals(NEW, editor.getStringExtra("videoPath"));
            // Position 0 is NEW, carrying its path and a rotation of 90.
            assertEquals(90, editor.getIntExtra("rotation", -1));
        }

        View gallery = activity.findViewById(R.id.btn_gallery);
        // The first gallery click starts the folder list.
        gallery.performClick();
        assertEquals(VideoFolderList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second click with no time passed starts nothing.
        gallery.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the album title opens the album panel.
        activity.albumTextView.performClick();
        settle();
        assertEquals(View.VISIBLE, activity.albumRootView.getVisibility());
        // Position 2 of the album list is Movies; picking it retitles the list, shows its one
        // video and hides the panel.
        tap(activity.albumRecyclerView, 2);
        assertEquals("Movies", activity.albumTextView.getText().toString());
        assertEquals(1, activity.photosRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.albumRootView.getVisibility());

        // The drawer button also opens the panel.
        activity.findViewById(R.id.gallery_drawer).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.albumRootView.getVisibility());
        // Back with the panel open only closes the panel.
        activity.onBackPressed();
        settle();
        assertEquals(View.GONE, activity.albumRootView.getVisibility());
        assertFalse(activity.isFinishing());
        // A second Back finishes the picker.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void multiPickerCountsItsSelectionUpToTheLimit() {
        fillStore();
        PuzzleSelectorActivity activity = openFromLauncher(R.id.btn_multi_pick, PuzzleSelectorActivity.class);
        // The count text starts with a space.
        assertEquals(" 0 Selected", activity.messageText.getText().toString());

        // After one pick the count shows, but Done stays invisible.
        tap(activity.photosRecyclerView, 0);
        assertEquals(" 1 Selected", activity.messageText.getText().toString());
        // Done becomes visible only from two picks.
        assertEquals(View.INVISIBLE, activity.doneText.getVisibility());
        // Position 2 is OLD, the third in the newest-first list.
        tap(activity.photosRecyclerView, 2);
        assertEquals(2, activity.previewRecyclerView.getAdapter().getItemCount());
        assertEquals(" 2 Selected", activity.messageText.getText().toString());
        assertEquals("Done (2)", activity.doneText.getText().toString());
        assertEquals(View.VISIBLE, activity.doneText.getVisibility());

        // Tapping preview 0, the first picked video (NEW), removes it and leaves OLD.
        tap(activity.previewRecyclerView, 0);
        assertEquals(1, activity.previewRecyclerView.getAdapter().getItemCount());
        // With one pick left, Done hides again and its count drops to 1.
        assertEquals(OLD, activity.selectedPhotos.get(0).path);
        assertEquals(" 1 Selected", activity.messageText.getText().toString());
        assertEquals("Done (1)", activity.doneText.getText().toString());
        assertEquals(View.INVISIBLE, activity.doneText.getVisibility());

        // The limit is checked before a tap adds: the 100th video is taken, the next is not.
        View firstVideo = activity.photosRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The same video is added again on every click, so the loop reaches 100 entries; the
        // clicks go to the held row view without settling.
        while (activity.selectedPhotos.size() < 100) {
            firstVideo.performClick();
        }
        // No toast appears while the count is still under the limit.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Click 101 adds nothing and shows the limit toast.
        firstVideo.performClick();
        assertEquals(100, activity.selectedPhotos.size());
        assertEquals("You can select up to 100 videos", ShadowToast.getTextOfLatestToast());

        // The album items button opens the panel on this screen.
        activity.findViewById(R.id.iv_album_items).performClick();
        settle();
        // Position 1 is Camera, with its two videos.
        tap(activity.albumRecyclerView, 1);
        assertEquals("Camera", activity.albumTextView.getText().toString());
        assertEquals(2, activity.photosRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.albumRootView.getVisibility());
    }

    @Test
    public void pickersCloseWhenThereAreNoVideos() {
        // With an empty store, each picker finishes as soon as it starts.
        assertTrue(openFromLauncher(R.id.btn_crop, PuzzleSingleActivity.class).isFinishing());
        assertTrue(openFromLauncher(R.id.btn_multi_pick, PuzzleSelectorActivity.class).isFinishing());
    }
}
