/*
 * Tests both video players, VidVideoPlayer and VidMyPlayer, against a clip made in the output
 * folder and a fake video table registered under the "media" authority. Each player opens with a
 * "video_path" extra. The tests check the info texts and VideoView state, the Share chooser and
 * its content URI, and the delete flow: a confirm dialog, then removal of the table row (or of the
 * file when no row exists), or a consent request when the table refuses, and finally which screen
 * is started. Duration formatting and the rate dialog shown on Back and Close are covered too.
 */
package video.crop.trim.videocrop.vidmyplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import storage.StoragePaths;
import testsupport.AppTestSupport;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.home.Vidtotalcrop;
import video.crop.trim.videocrop.vidmyvideo.VidMyVideo;

@RunWith(RobolectricTestRunner.class)
public class VidPlayersTest {

    /** MediaStore's video table: rows of _id and _data; it can refuse a delete so that the user must consent. */
    public static class MediaTable extends ContentProvider {
        /**
         * Each row is {Long id, String path}; setUp adds the test clip as id 7.
         */
        final List<Object[]> rows = new ArrayList<>();
        /**
         * When set, delete throws SecurityException, and the players must then ask for consent
         * through the PendingIntent that call returns.
         */
        boolean refuseDelete;
        PendingIntent consent;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // Only a "_data=?" selection matches, returning the ids whose path equals the
            // argument; any other selection yields no rows.
            for (Object[] row : rows) if (selection.equals("_data=?") && row[1].equals(args[0])) cursor.addRow(new Object[]{row[0]});
            return cursor;
        }
        @Override public int delete(Uri uri, String selection, String[] args) {
            if (refuseDelete) throw new SecurityException("owned by another app");
            // Deletes by the id at the end of the uri, so a uri ending in 7 removes setUp's row;
            // returns 1 when a row matched, else 0.
            return rows.removeIf(row -> (long) row[0] == ContentUris.parseId(uri)) ? 1 : 0;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Any method gets the consent PendingIntent under "result", which stays null unless a
            // test sets it.
            Bundle bundle = new Bundle();
            bundle.putParcelable("result", consent);
            return bundle;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    File video;
    MediaTable media;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStorage();
        video = AppTestSupport.makeVideo(new File(StoragePaths.outputFolderPath), "clip.mp4", 3);
        // Registered under the MediaStore authority "media", so the app's resolver queries and
        // deletes land in this table.
        media = Robolectric.setupContentProvider(MediaTable.class, "media");
        // Links the clip's path to id 7, so a lookup by path finds the row.
        media.rows.add(new Object[]{7L, video.getPath()});
    }

    <T extends Activity> T open(Class<T> player) {
        // Both players read the file to show from the "video_path" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player).putExtra("video_path", video.getPath());
        return Robolectric.buildActivity(player, intent).setup().get();
    }

    /** Info, title, playback and Share, which both players show alike. */
    void assertShowsAndShares(Activity activity) throws Exception {
        ViewGroup player = activity.findViewById(R.id.player);
        // Child 0 of the player layout is the VideoView; child 1 is a group whose first child is
        // the title text.
        ShadowVideoView playback = shadowOf((android.widget.VideoView) player.getChildAt(0));
        assertEquals(video.getPath(), playback.getVideoPath());
        // START shows that playback was already started by setup.
        assertEquals(ShadowVideoView.START, playback.getCurrentVideoState());
        assertEquals("VideoCrop", ((TextView) ((ViewGroup) player.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals(video.getPath(), ((TextView) activity.findViewById(R.id.txt_location)).getText().toString());
        // The size allows either decimal separator, so the check holds under any default locale;
        // 00:00:03 below matches the 3 passed to makeVideo.
        assertTrue(((TextView) activity.findViewById(R.id.txt_size)).getText().toString().matches("\\d+[.,]\\d kB \\| 320x240"));
        assertEquals("00:00:03 | .mp4", ((TextView) activity.findViewById(R.id.txt_format)).getText().toString());

        activity.findViewById(R.id.gallery_sharebtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Video Crop App"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared as a content URI under the app's own provider authority, not as a file path.
        assertEquals("content://video.crop.trim.videocrop.provider/external/Movies/VideoCrop/clip.mp4", stream.toString());
        // Opening the URI and comparing sizes proves it resolves to the same file.
        assertEquals(video.length(), activity.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    /** Delete, then Cancel (only closes), then Delete and OK: returns the activity that OK starts. */
    Intent cancelThenConfirmDelete(Activity activity) throws Exception {
        activity.findViewById(R.id.gallery_deletebtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the click's dismissal take effect before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        // Cancel must leave the table row untouched.
        assertEquals(1, media.rows.size());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.gallery_deletebtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Deletion finishes asynchronously, so poll for up to 5 seconds. peek does not consume the
        // intent, so the get below still returns it.
        assertTrue(AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null, 5000));
        return shadow.getNextStartedActivity();
    }

    @Test
    public void videoPlayerShowsSharesDeletesAndReturnsHome() throws Exception {
        VidVideoPlayer activity = open(VidVideoPlayer.class);
        assertShowsAndShares(activity);
        Intent next = cancelThenConfirmDelete(activity);
        // The id-7 row was removed through the provider's delete.
        assertTrue(media.rows.isEmpty());
        // After a direct delete this player goes home to Vidtotalcrop, while VidMyPlayer returns
        // to VidMyVideo.
        assertEquals(Vidtotalcrop.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myPlayerShowsSharesDeletesAndReturnsToMyVideos() throws Exception {
        VidMyPlayer activity = open(VidMyPlayer.class);
        assertShowsAndShares(activity);
        Intent next = cancelThenConfirmDelete(activity);
        assertTrue(media.rows.isEmpty());
        assertEquals(VidMyVideo.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteTheSystemMustConfirmReturnsOnlyWhenAllowed() throws Exception {
        // With delete refused, OK launches the consent PendingIntent, whose action is
        // "confirm.delete", and the row remains.
        media.refuseDelete = true;
        media.consent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("confirm.delete"), PendingIntent.FLAG_IMMUTABLE);
        for (Class<? extends ComponentActivity> player : List.of(VidVideoPlayer.class, VidMyPlayer.class)) {
            ComponentActivity activity = open(player);
            assertEquals("confirm.delete", cancelThenConfirmDelete(activity).getAction());
            assertEquals(1, media.rows.size());
            // The sender request's code lets the test feed answers back through the result
            // registry, as if the consent screen had replied.
            ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
            activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_CANCELED, null);
            // A cancelled consent starts nothing and leaves the player open.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
            // After consent both players go to VidMyVideo, unlike the direct delete, where
            // VidVideoPlayer goes home.
            assertEquals(VidMyVideo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void deleteOfAVideoWithNoMediaStoreRowYetRemovesTheFile() throws Exception {
        // With no row the lookup finds nothing, and the players must delete the file itself.
        media.rows.clear();
        for (Class<? extends Activity> player : List.of(VidVideoPlayer.class, VidMyPlayer.class)) {
            Activity activity = open(player);
            activity.findViewById(R.id.gallery_deletebtn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
            assertFalse(video.exists());
            assertEquals(player == VidMyPlayer.class ? VidMyVideo.class.getName() : Vidtotalcrop.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // Recreated at the same path so the next player in the loop has a file to open.
            video = AppTestSupport.makeVideo(video.getParentFile(), "clip.mp4", 3);
        }
    }

    @Test
    public void durationsOfAnHourOrMoreKeepTwoDigitMinutes() {
        // 3_665_000 ms is 3665 s: 1 hour, 1 minute and 5 seconds, with hours and minutes both
        // padded to two digits.
        assertEquals("01:01:05", VidVideoPlayer.formatDuration(3_665_000));
        assertEquals("01:01:05", VidMyPlayer.formatDuration(3_665_000));
    }

    @Test
    public void backAndCloseOpenTheRateDialogWhoseButtonsLeave() {
        VidVideoPlayer activity = open(VidVideoPlayer.class);
        // Back pauses the video and shows the rate dialog.
        activity.onBackPressed();
        // videoView is a ViewGroup whose first child holds the VideoView.
        ShadowVideoView playback = shadowOf((android.widget.VideoView) ((ViewGroup) activity.videoView).getChildAt(0));
        assertEquals(ShadowVideoView.PAUSE, playback.getCurrentVideoState());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Cancel closes the dialog and finishes the player without starting anything.
        rate.findViewById(R.id.tvCancel).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        activity = open(VidVideoPlayer.class);
        // Close shows the same dialog, and the player stays open until a button is chosen.
        activity.findViewById(R.id.gallery_closeBtn).performClick();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(activity.isFinishing());
        // Save opens the store listing, then finishes.
        rate.findViewById(R.id.tvSave).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=video.crop.trim.videocrop", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
