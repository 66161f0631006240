/*
 * Checks the settings screen as a user reaches it. Setup clears storage, grants video read
 * permission, builds the home activity, taps its settings button, and starts settings from the
 * very intent that tap produced. The tests then check three things: the output folder exists by
 * the time settings is shown and its path is displayed; Back finishes the screen; and each card
 * starts the expected intent, or quietly starts nothing when no app can handle it.
 */
package video.crop.trim.videocrop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.StoragePaths;
import testsupport.AppTestSupport;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.home.Vidtotalcrop;

@RunWith(RobolectricTestRunner.class)
public class VidAppSettingsTest {

    /**
     * Rebuilt before every test by openFromTheLauncher, so no activity state carries over between
     * tests.
     */
    VidAppSettings settings;

    @Before
    public void openFromTheLauncher() throws Exception {
        AppTestSupport.resetStorage();
        // The folder must be absent here, so the isDirectory check later proves that the launcher
        // or settings screen created it, not an earlier run.
        assertFalse(new File(StoragePaths.outputFolderPath).exists());
        // Granted before the launcher is built, so the launcher starts with the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Vidtotalcrop launcher = Robolectric.buildActivity(Vidtotalcrop.class).setup().get();
        launcher.findViewById(R.id.btn_settings).performClick();
        // getNextStartedActivity pops the recorded intent; settings is then built from that same
        // intent, with any extras it carries.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(VidAppSettings.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(VidAppSettings.class, intent).setup().get();
    }

    /**
     * Clicks a view and returns the intent it started, or null when nothing was started; popping
     * the intent keeps one tap from seeing another tap's intent.
     */
    Intent tap(int card) {
        settings.findViewById(card).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsTheCreatedOutputFolderAndBackCloses() {
        File folder = new File(StoragePaths.outputFolderPath);
        assertTrue(folder.isDirectory());
        // The expected text is the label, a newline, then the folder's File.toString path.
        assertEquals("Saved Folder :\n" + folder, ((TextView) settings.findViewById(R.id.txt_path)).getText().toString());
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cardsOpenTheListingShareAndPolicyOrNothingWhenNoAppTakesThem() {
        // With checking on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent. The null results and the unfinished activity show that every card
        // catches that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int card : new int[]{R.id.card_rate, R.id.like_us, R.id.friends, R.id.privacy}) {
            assertNull(tap(card));
        }
        assertFalse(settings.isFinishing());
        // With checking off, every intent is recorded so its contents can be inspected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Rate and like-us both open the same store listing.
        for (int card : new int[]{R.id.card_rate, R.id.like_us}) {
            Intent store = tap(card);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=video.crop.trim.videocrop", store.getDataString());
        }
        Intent chooser = tap(R.id.friends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which is read back from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Video Crop") && text.contains("details?id=video.crop.trim.videocrop"));
        Intent policy = tap(R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the scheme is checked, not the full address.
        assertTrue(policy.getDataString().startsWith("https://"));
    }
}
