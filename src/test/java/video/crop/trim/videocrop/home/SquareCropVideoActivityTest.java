/*
 * Runs the blur screen, which blurs a box of a fresh clip over a chosen range, on a taller
 * configured screen. Box corners are moved by real touch sequences through drag. The output is
 * checked for size and length with probe, and for where it changed by comparing RGB24 frames with
 * meanDifference over chosen pixel regions. Saves finish off the main thread and are awaited
 * through the media scanner shadow or the latest toast, and a second save on the same screen must
 * use the moved box. The ratio test also checks each button's highlight and text colour, and Free
 * mode.
 */
package video.crop.trim.videocrop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BiPredicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import storage.StoragePaths;
import testsupport.AppTestSupport;
import video.crop.trim.videocrop.CutBlurView;
import video.crop.trim.videocrop.R;

/**
 * On Robolectric's default 470dp-high screen the blur screen's controls leave the preview 212 px for
 * the 240 px video, so these tests run on a taller phone, where the preview holds the whole video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class SquareCropVideoActivityTest {

    File video;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStorage();
        video = AppTestSupport.makeVideo(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4", 8);
    }

    SquareCropVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareCropVideoActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0);
        SquareCropVideoActivity activity = Robolectric.buildActivity(SquareCropVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    /** Drags the box's corner at (x, y) by (dx, dy) with the finger, as a user does. */
    static void drag(CutBlurView view, float x, float y, float dx, float dy) {
        // Down, move and up share one timestamp; the view takes the corner under (x, y) and moves
        // it by the delta.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Mean absolute difference of two RGB24 frames of width 320 over the pixels the filter picks. */
    static double meanDifference(byte[] a, byte[] b, BiPredicate<Integer, Integer> pick) {
        // Byte i is a channel of pixel i / 3, at column pixel % 320 and row pixel / 320: byte 1000
        // is pixel 333, at (13, 1).
        long sum = 0;
        int count = 0;
        for (int i = 0; i < a.length; i++) {
            int pixel = i / 3;
            // Only pixels the filter picks are counted, so the result is the mean over that region
            // alone.
            if (pick.test(pixel % 320, pixel / 320)) {
                sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
                count++;
            }
        }
        // If the filter picks nothing, count is 0 and the result is NaN, which fails both the
        // greater-than and the less-than checks.
        return (double) sum / count;
    }

    @Test
    public void blurOfABoxOverARangeChangesOnlyTheBoxForTheRangesLengthAndASecondSaveBlursTheNewBox() throws Exception {
        SquareCropVideoActivity activity = open();
        // The seek bar's progress sets the blur radius and its label.
        activity.radiusSeekBar.setProgress(10);
        assertEquals(10, activity.blurView.getBlurRadius());
        assertEquals("Blur Radius :10", activity.radiusText.getText().toString());
        CutBlurView box = activity.blurView;
        // Box from (80, 40) to (240, 180) of the 320x240 frame.
        drag(box, box.offsetLeft, box.offsetTop, 80, 40);
        // The second drag starts at the bottom-right corner, found as the view size minus the
        // right and bottom offsets, and moves it 80 left and 60 up.
        drag(box, box.getWidth() - box.offsetRight, box.getHeight() - box.offsetBottom, -80, -60);
        activity.onRangeChanged(2000, 6000);
        // A 4000 ms range is shown as 00:00:04, with a leading space.
        assertEquals(" 00:00:04", activity.tvSelectedTime.getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        // The progress dialog shows as soon as Save is pressed, before the work ends.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(AppTestSupport.waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty(), 30000));
        File output = new File(activity.outPutCutPath);
        assertEquals(new File(StoragePaths.outputFolderPath), output.getParentFile());
        int[] info = AppTestSupport.probe(output);
        // Blurring keeps the full 320x240 frame.
        assertEquals(320, info[0]);
        assertEquals(240, info[1]);
        // The length follows the 4000 ms range, give or take 150 ms.
        assertEquals(4000, info[2], 150);
        byte[] source = AppTestSupport.frame(video, 3);
        byte[] result = AppTestSupport.frame(output, 1);
        // Inside is the box shrunk by 15 px on each side (95 to 225, 55 to 165) and outside lies
        // 15 px beyond it (under 65, from 255, under 25, from 195), so the soft blur edge falls in
        // neither.
        double inside = meanDifference(source, result, (x, y) -> x >= 95 && x < 225 && y >= 55 && y < 165);
        double outside = meanDifference(source, result, (x, y) -> x < 65 || x >= 255 || y < 25 || y >= 195);
        // The blurred area must differ by more than 15 on average and the rest by less than 8.
        assertTrue("inside " + inside, inside > 15);
        assertTrue("outside " + outside, outside < 8);

        // A second Save on the same screen blurs the new box, at its place in the 320x240 frame.
        activity.findViewById(R.id.btn_portrait).performClick();
        float[] edges = box.getCutArr();
        // Horizontal edges scale by 320 over the rect width, truncated; an edge at half the rect
        // width gives 160.
        int left = (int) (edges[0] / box.getRectWidth() * 320);
        int right = (int) (edges[2] / box.getRectWidth() * 320);
        // Vertical edges scale by 240 over the rect height, so an edge three quarters down gives
        // 180.
        int top = (int) (edges[1] / box.getRectHeight() * 240);
        int bottom = (int) (edges[3] / box.getRectHeight() * 240);
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 2, 30000));
        result = AppTestSupport.frame(new File(activity.outPutCutPath), 1);
        // The same 15 px margin is used for the second box.
        inside = meanDifference(source, result, (x, y) -> x >= left + 15 && x < right - 15 && y >= top + 15 && y < bottom - 15);
        outside = meanDifference(source, result, (x, y) -> x < left - 15 || x >= right + 15 || y < top - 15 || y >= bottom + 15);
        assertTrue("second inside " + inside, inside > 15);
        assertTrue("second outside " + outside, outside < 8);
    }

    @Test
    public void aVideoWithoutSoundIsBlurredAndAFailedBlurClosesTheDialogAndSaysSo() throws Exception {
        File silent = new File(video.getParentFile(), "silent.mp4");
        // ffmpeg's -an drops the audio and -c copy copies the video stream unchanged, giving a
        // clip with no sound.
        AppTestSupport.run("ffmpeg", "-v", "error", "-nostdin", "-y", "-i", video.getPath(), "-an", "-c", "copy", silent.getPath());
        AppTestSupport.register(silent);
        video = silent;
        SquareCropVideoActivity activity = open();
        // Save with the untouched range, which covers the whole clip.
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty(), 30000));
        // The full clip gives about 8000 ms.
        assertEquals(8000, AppTestSupport.probe(new File(activity.outPutCutPath))[2], 150);

        // Deleting the silent source makes the next save fail.
        assertTrue(silent.delete());
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "Blur video failed".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(activity.progressDialog.isShowing());
        // The count stays at the one file from the first save.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void boxPastThePreviewShowsTheAlertWritesNothingAndOkResumesPlayback() {
        SquareCropVideoActivity activity = open();
        CutBlurView box = activity.blurView;
        // The view is taller than the video rect, so zeroed offsets push the box past the video.
        assertTrue(box.getHeight() > box.getRectHeight());
        // All four offsets at 0 put the box on the view's edges; updateBounds applies them.
        box.offsetLeft = box.offsetTop = box.offsetRight = box.offsetBottom = 0;
        box.updateBounds();
        activity.mediaPlayer.seekTo(3000);
        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Please Crop Video Properly"));
        assertNull(activity.outPutCutPath);
        assertEquals(0, new File(StoragePaths.outputFolderPath).list().length);
        // Moving to 0 before OK shows that OK restores the 3000 ms held when Save was pressed.
        activity.mediaPlayer.seekTo(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Playback is back where it was when Save was pressed.
        assertEquals(3000, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void eachRatioButtonAloneIsHighlightedAndSetsTheBoxWhileFreeLetsItFillTheVideo() {
        SquareCropVideoActivity activity = open();
        // Free comes last: after 9:16 only a free box can take the video's 4:3 shape again.
        int[][] buttons = {{R.id.btn_original, 4, 3}, {R.id.btn_square, 1, 1}, {R.id.btn_landscape, 16, 9},
                {R.id.btn_portrait, 9, 16}, {R.id.btn_univision, 18, 9}, {R.id.btn_ultrawide, 22, 9},
                {R.id.btn_43, 4, 3}, {R.id.btn_32, 3, 2}, {R.id.btn_23, 2, 3}, {R.id.btn_54, 5, 4},
                {R.id.btn_45, 4, 5}, {R.id.btn_75, 7, 5}, {R.id.btn_57, 5, 7}, {R.id.btn_21, 2, 1},
                {R.id.btn_12, 1, 2}, {R.id.btn_whatsapp, 9, 16}, {R.id.btn_free, 4, 3}};
        // Highlight and plain colours differ from the crop screen's.
        int highlighted = activity.getColor(R.color.box_primary_color_7);
        int plain = activity.getColor(R.color.primary_color_7);
        for (int[] pressed : buttons) {
            Button button = activity.findViewById(pressed[0]);
            button.performClick();
            for (int[] other : buttons) {
                Button each = activity.findViewById(other[0]);
                assertEquals(button.getText() + " pressed", other == pressed ? highlighted : plain,
                        ((ColorDrawable) each.getBackground()).getColor());
                // Every button's text stays white, pressed or not.
                assertEquals(activity.getColor(R.color.white), each.getCurrentTextColor());
            }
            float[] box = activity.blurView.getCutArr();
            // Free expects 4:3, because a free box fills the whole 4:3 video.
            assertEquals(button.getText().toString(), (float) pressed[1] / pressed[2], (box[2] - box[0]) / (box[3] - box[1]), 0.01);
        }
    }
}
