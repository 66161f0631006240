package video.crop.trim.videocrop.cropcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import testsupport.AppTestSupport;
import video.crop.trim.videocrop.R;

@RunWith(RobolectricTestRunner.class)
public class CropVidTest {

    File video;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStorage();
        video = AppTestSupport.makeVideo(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4", 8);
    }

    CropVid open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropVid.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0);
        CropVid activity = Robolectric.buildActivity(CropVid.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    @Test
    public void squareCropOfARangeWritesASquareVideoOfTheRangesLength() throws Exception {
        CropVid activity = open();
        System.out.println("texture " + activity.textureView.getLayoutParams().width + "x" + activity.textureView.getLayoutParams().height
                + " cut " + activity.cutView.getWidth() + "x" + activity.cutView.getHeight() + " video " + activity.videoWidth + "x" + activity.videoHeight);
        activity.findViewById(R.id.btn_square).performClick();
        activity.onRangeChanged(2000, 6000);
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty(), 30000));
        File output = new File(activity.outputPath);
        assertTrue(output.getParentFile().getPath().endsWith("VideoCrop"));
        int[] info = AppTestSupport.probe(output);
        System.out.println("out " + info[0] + "x" + info[1] + " " + info[2]);
        assertEquals(240, info[0]);
        assertEquals(240, info[1]);
        assertEquals(4000, info[2], 150);
    }
}
