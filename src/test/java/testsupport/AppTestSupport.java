/*
 * Helpers for tests that need real video files. resetStorage points the app's output folder into
 * the test's own storage. makeVideo runs ffmpeg to write a clip, then register copies ffprobe's
 * numbers into Robolectric's metadata retriever so that app code reading duration or size sees
 * them. frame decodes one frame for pixel checks, waitFor drives the main looper while background
 * work finishes, and run executes a command and fails on a non-zero exit. ffmpeg and ffprobe are
 * started by bare name, so they must be on the PATH.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import storage.StoragePaths;

/** Shared test helpers: test videos made by Debian's ffmpeg, their metadata, and per-test storage. */
public final class AppTestSupport {

    /**
     * Points the output folder at this test's external storage, as the app's own initializer does,
     * puts the public folders under the external storage root as a device has them, and clears
     * FileProvider's cached roots, which outlive Robolectric's per-test folders.
     */
    public static void resetStorage() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        ShadowEnvironment.setExternalStorageDirectory(movies.getParentFile().toPath());
        StoragePaths.outputFolderPath = movies.getAbsolutePath() + "/VideoCrop";
        // Reflection is needed because sCache is private; get(null) reads it as a static field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A 320x240 video with audio, of the given length, with its metadata registered. */
    public static File makeVideo(File dir, String name, int seconds) throws Exception {
        // mkdirs also creates missing parent folders, and its result is not checked, so an
        // existing folder is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        // Two lavfi inputs give a generated test pattern at 25 frames per second and a sine tone,
        // both of the given length. -shortest ends the file with the shorter stream, -y overwrites
        // an earlier file, and -nostdin keeps ffmpeg off the test's input.
        run("ffmpeg", "-v", "error", "-nostdin", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=320x240:rate=25", "-f", "lavfi", "-i",
                "sine=duration=" + seconds, "-shortest", "-c:v", "libx264", "-c:a", "aac", file.getPath());
        register(file);
        return file;
    }

    /**
     * Registers the file's real metadata with Robolectric's MediaMetadataRetriever, which otherwise
     * answers only what a test registered.
     */
    public static void register(File file) throws Exception {
        // probe returns width, height, duration and bit rate in that order, and the indexes below
        // follow it.
        int[] info = probe(file);
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + info[2]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + info[0]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + info[1]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "" + info[3]);
        // Rotation is always registered as 0, whatever the file holds.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    /** ffprobe's width, height, duration in ms and bit rate of the file. */
    public static int[] probe(File file) throws Exception {
        // Asks only for the first video stream's size and the container's duration and bit rate,
        // printed one key=value per line with no section headers.
        String out = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration,bit_rate", "-of", "default=nw=1", file.getPath());
        // A key missing from the output leaves its slot at 0.
        int[] info = new int[4];
        for (String line : out.split("\n")) {
            // Each line splits into key and value around "="; keys other than the four are
            // ignored.
            String[] kv = line.trim().split("=");
            switch (kv[0]) {
                case "width": info[0] = Integer.parseInt(kv[1]); break;
                case "height": info[1] = Integer.parseInt(kv[1]); break;
                // Fractional seconds become whole milliseconds by rounding: "duration=3.040000"
                // gives 3040.
                case "duration": info[2] = (int) Math.round(Double.parseDouble(kv[1]) * 1000); break;
                case "bit_rate": info[3] = Integer.parseInt(kv[1]); break;
                default: break;
            }
        }
        return info;
    }

    /** One decoded RGB24 frame of the file at the given second. */
    public static byte[] frame(File file, double second) throws Exception {
        // With -ss before -i, ffmpeg seeks in the input before decoding. The output is raw rgb24
        // on stdout at three bytes per pixel, so a 320x240 frame is 230400 bytes.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-ss", "" + second, "-i",
                file.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] data = process.getInputStream().readAllBytes();
        // The stream is read to its end before waiting, so the process cannot block on a full
        // pipe.
        process.waitFor();
        return data;
    }

    /** Runs the main looper until the condition holds (FFmpeg reports from its own thread). */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each pass runs the main-thread tasks queued so far, then sleeps 50 ms so that work
            // on other threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle after success runs whatever was posted by then, before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    public static String run(String... command) throws IOException, InterruptedException {
        // stderr is merged into stdout so a failure message carries the tool's errors, and the
        // output is read to its end before waiting so the pipe cannot fill.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            // A non-zero exit becomes an IOException naming the command and quoting its output.
            throw new IOException(String.join(" ", command) + " failed: " + out);
        }
        return out;
    }
}
