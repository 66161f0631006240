/*
 * Runs the crop screen under Robolectric on a real eight-second clip made fresh for each test,
 * then checks the written file's width, height, length and pixels with AppTestSupport's probe and
 * frame helpers. Every test opens the screen through open(), which passes the clip path and a
 * rotation of 0 and lets startup work run. Saves finish off the main thread, so tests poll the
 * media scanner shadow's saved paths or the latest toast with waitFor instead of idling the
 * looper. Storage is reset first, so the output folder starts empty.
 */
package video.crop.trim.videocrop.cropcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import storage.StoragePaths;
import testsupport.AppTestSupport;
import video.crop.trim.videocrop.CutView;
import video.crop.trim.videocrop.R;

@RunWith(RobolectricTestRunner.class)
public class CropVidTest {

    /**
     * A new clip for each test; a test may delete it to make the next save fail.
     */
    File video;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStorage();
        // The clip lives in the app cache; the tests treat it as 320x240, which is why Original
        // expects a 4:3 box.
        video = AppTestSupport.makeVideo(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4", 8);
    }

    CropVid open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropVid.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0);
        // setup() takes the activity through create, start and resume, so the views and the player
        // exist before any test step.
        CropVid activity = Robolectric.buildActivity(CropVid.class, intent).setup().get();
        // Runs 50 ms of looper time so work posted during startup is done before the test touches
        // the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    @Test
    public void squareCropOfARangeWritesASquareVideoOfTheRangesLengthAndASecondSaveTakesTheNewBox() throws Exception {
        CropVid activity = open();
        // Square is picked before the range is set.
        activity.findViewById(R.id.btn_square).performClick();
        // Calls the range callback directly, as the range bar would, with 2000 to 6000 ms, so the
        // output should last 4000 ms.
        activity.onRangeChanged(2000, 6000);
        activity.findViewById(R.id.btn_save).performClick();
        // The save ends on another thread; a path reaching the scanner marks the end, with up to
        // 30 s allowed.
        assertTrue(AppTestSupport.waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty(), 30000));
        File output = new File(activity.outputPath);
        // The file must land in a folder whose path ends in VideoCrop.
        assertTrue(output.getParentFile().getPath().endsWith("VideoCrop"));
        int[] info = AppTestSupport.probe(output);
        // A square box over the full 240 px height gives 240x240.
        assertEquals(240, info[0]);
        assertEquals(240, info[1]);
        // The length may be off by up to 150 ms.
        assertEquals(4000, info[2], 150);

        // A second Save on the same screen takes the new box's share of the 320x240 source, at its
        // place, rounded down to an even width as 4:2:0 video needs.
        activity.findViewById(R.id.btn_portrait).performClick();
        // Box edges come back in view pixels and are scaled to the 320 px source by the preview
        // rect's width.
        float[] box = activity.cutView.getCutArr();
        // The int cast truncates: a box half the rect wide gives 160.
        int width = (int) ((box[2] - box[0]) / activity.cutView.getRectWidth() * 320);
        int left = (int) (box[0] / activity.cutView.getRectWidth() * 320);
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 2, 30000));
        File second = new File(activity.outputPath);
        info = AppTestSupport.probe(second);
        // width / 2 * 2 drops an odd last pixel, so 135 becomes 134.
        assertEquals(width / 2 * 2, info[0]);
        assertEquals(240, info[1]);
        // The range still starts at 2 s, so second 1 of the output lines up with second 3 of the
        // source.
        byte[] source = AppTestSupport.frame(video, 3);
        byte[] result = AppTestSupport.frame(second, 1);
        long difference = 0;
        // Output byte i is channel i % 3 of pixel i / 3; its row is pixel / width and its column
        // is shifted right by left into the source, which has 320 pixels of 3 bytes per row.
        for (int i = 0; i < result.length; i++) {
            int pixel = i / 3;
            int x = left + pixel % info[0];
            // Example: width 134, left 93, i 500 gives pixel 166, row 1, column 93 + 32 = 125,
            // source byte (320 + 125) * 3 + 2 = 1337.
            difference += Math.abs((result[i] & 0xff) - (source[((pixel / info[0]) * 320 + x) * 3 + i % 3] & 0xff));
        }
        // Integer division gives the mean difference per byte, and it must stay under 8 to allow
        // for encoding loss.
        assertTrue("difference " + difference / result.length, difference / result.length < 8);
    }

    @Test
    public void aFailedCropClosesTheDialogAndSaysSo() throws Exception {
        CropVid activity = open();
        // Removing the source after the screen has opened makes the save itself fail.
        assertTrue(video.delete());
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "Crop video failed".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // On failure the progress dialog must be closed and nothing must reach the scanner.
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void boxPastTheVideoShowsTheAlertWritesNothingAndOkResumesPlayback() {
        CropVid activity = open();
        CutView cutView = activity.cutView;
        // The view is taller than the video rect, so the box has room to reach past the video.
        assertTrue(cutView.getHeight() > cutView.getRectHeight());
        // All four offsets at 0 put the box edges at the view's edges, which lie beyond the rect;
        // updateBounds applies them.
        cutView.offsetLeft = cutView.offsetTop = cutView.offsetRight = cutView.offsetBottom = 0;
        cutView.updateBounds();
        // The player is left at 3000 ms before Save, so the position that OK restores can be
        // checked.
        activity.mediaPlayer.seekTo(3000);
        activity.findViewById(R.id.btn_save).performClick();
        // Idling lets the alert show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Please Crop Video Properly"));
        // The refused save sets no output path and writes no file.
        assertNull(activity.outputPath);
        assertEquals(0, new File(StoragePaths.outputFolderPath).list().length);
        // Seeking to 0 before OK shows that OK itself returns playback to 3000 ms, the position it
        // had when Save was pressed.
        activity.mediaPlayer.seekTo(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void eachRatioButtonAloneIsHighlightedAndSetsTheBoxToItsRatio() {
        CropVid activity = open();
        // Each row holds a button id and the width and height of the ratio it must set; WhatsApp
        // expects 9:16, the same as portrait.
        int[][] buttons = {{R.id.btn_original, 4, 3}, {R.id.btn_square, 1, 1}, {R.id.btn_landscape, 16, 9},
                {R.id.btn_portrait, 9, 16}, {R.id.btn_univision, 18, 9}, {R.id.btn_ultrawide, 22, 9},
                {R.id.btn_43, 4, 3}, {R.id.btn_32, 3, 2}, {R.id.btn_23, 2, 3}, {R.id.btn_54, 5, 4},
                {R.id.btn_45, 4, 5}, {R.id.btn_75, 7, 5}, {R.id.btn_57, 5, 7}, {R.id.btn_21, 2, 1},
                {R.id.btn_12, 1, 2}, {R.id.btn_whatsapp, 9, 16}};
        int highlighted = activity.getColor(R.color.colorPrimaryDark);
        int plain = activity.getColor(R.color.windowBackground);
        // After every press all buttons are checked, and only the pressed one may have the
        // highlight colour.
        for (int[] pressed : buttons) {
            Button button = activity.findViewById(pressed[0]);
            button.performClick();
            for (int[] other : buttons) {
                ColorDrawable background = (ColorDrawable) activity.findViewById(other[0]).getBackground();
                // Rows are matched by identity, so two buttons with the same ratio are still told
                // apart.
                assertEquals(button.getText() + " pressed", other == pressed ? highlighted : plain, background.getColor());
            }
            float[] box = activity.cutView.getCutArr();
            // Box width over height must be within 0.01 of the ratio, so 16:9 has to give between
            // 1.768 and 1.788.
            assertEquals(button.getText().toString(), (float) pressed[1] / pressed[2], (box[2] - box[0]) / (box[3] - box[1]), 0.01);
        }
    }
}
