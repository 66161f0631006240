/*
 * Runs the cut screen, which trims a range of a fresh eight-second clip, under Robolectric. open()
 * returns the activity controller rather than the activity, so the frame strip test can take the
 * screen down to destroy. Saves finish off the main thread and are awaited through the media
 * scanner shadow or the latest toast. The frame strip is checked against bitmaps registered with
 * the metadata retriever shadow at the times the screen asks for.
 */
package video.crop.trim.videocrop.cropcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import storage.StoragePaths;
import testsupport.AppTestSupport;
import video.crop.trim.videocrop.R;

@RunWith(RobolectricTestRunner.class)
public class CutVidTest {

    /**
     * A new clip for each test; the failure test deletes it.
     */
    File video;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStorage();
        video = AppTestSupport.makeVideo(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4", 8);
    }

    ActivityController<CutVid> open() {
        // Unlike the crop screen, no rotation extra is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutVid.class).putExtra("videoPath", video.getPath());
        ActivityController<CutVid> controller = Robolectric.buildActivity(CutVid.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return controller;
    }

    @Test
    public void rangeUnderFiveSecondsIsRefusedAndASixSecondRangeIsCut() throws Exception {
        CutVid activity = open().get();
        // A 3000 ms range is under the 5 s minimum.
        activity.onRangeChanged(1000, 4000);
        activity.findViewById(R.id.btn_save).performClick();
        // The toast text ends in a space and must match exactly; no output path is set and the
        // folder stays empty.
        assertEquals("Minimum cutting duration 5 seconds ! ", ShadowToast.getTextOfLatestToast());
        assertNull(activity.outputPath);
        assertEquals(0, new File(StoragePaths.outputFolderPath).list().length);
        // A 6000 ms range passes, and the written length may be off by up to 200 ms.
        activity.onRangeChanged(1000, 7000);
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty(), 30000));
        File output = new File(activity.outputPath);
        // The output goes straight into the output folder, with no subfolder.
        assertEquals(new File(StoragePaths.outputFolderPath), output.getParentFile());
        assertEquals(6000, AppTestSupport.probe(output)[2], 200);
        // The scanner gets the plain path, which it indexes.
        assertEquals(Set.of(output.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void aFailedCutClosesTheDialogAndSaysSo() throws Exception {
        CutVid activity = open().get();
        // The range is valid, so the failure can only come from the missing source.
        activity.onRangeChanged(1000, 7000);
        // Deleting the clip after the screen opened makes the cut fail at save time.
        assertTrue(video.delete());
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "Cut video failed".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void frameStripHoldsTheVideosFramesAndClosingFreesThem() throws Exception {
        // CutVid asks for ten frames spread evenly over the length given by the metadata.
        long duration = AppTestSupport.probe(video)[2];
        // Frame times are i tenths of the length, times 1000: for a length of 8000, i 3 gives
        // 2,400,000.
        for (int i = 0; i < 10; i++) {
            Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
            // A red level of 25 * i marks each frame, from 0 to 225.
            frame.eraseColor(Color.rgb(25 * i, 0, 0));
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), duration * i / 10 * 1000, frame);
        }
        ActivityController<CutVid> controller = open();
        CutVid activity = controller.get();
        // The strip fills in the background, so the test waits until it holds ten frames.
        assertTrue(AppTestSupport.waitFor(() -> activity.frameAdapter.getItemCount() == 10, 10000));
        // A copy of the list is kept, because the adapter empties on destroy and the bitmaps must
        // still be reachable.
        List<Bitmap> frames = new ArrayList<>(activity.frameAdapter.bitmaps);
        for (int i = 0; i < 10; i++) {
            // Pixel (0, 0) of each frame shows that the strip keeps time order.
            assertEquals(Color.rgb(25 * i, 0, 0), frames.get(i).getPixel(0, 0));
        }
        // The close button finishes the screen.
        activity.findViewById(R.id.gallery_closeBtn).performClick();
        assertTrue(activity.isFinishing());
        // The adapter is emptied and every bitmap recycled only once the lifecycle reaches
        // destroy.
        controller.pause().stop().destroy();
        assertEquals(0, activity.frameAdapter.getItemCount());
        for (Bitmap frame : frames) {
            assertTrue(frame.isRecycled());
        }
    }
}
