/*
 * Plays one saved video, given as a file path in the video_path extra, and shows its path, size,
 * resolution, duration and extension. It also offers close, share and delete. Delete runs in
 * stages: confirm dialog, a hop through TaskExecutor.executor to MainHandler.handler, the id
 * lookup in getMediaStoreUri, then deleteVideo. deleteVideo deletes directly, hands off to
 * deleteTask, or asks for user consent through intentSenderLauncher. Back and close both show a
 * rate dialog instead of leaving. The player pauses in onPause and on prompts, resumes in
 * onResume, and is released in onDestroy after deleteTask is cancelled.
 */
package video.crop.trim.videocrop.vidmyplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import callbacks.RateDialogCancelListener;
import callbacks.RateDialogSaveListener;

import java.io.File;
import java.util.ArrayList;

import playeractions.DeleteResultCallback;

import threading.MainHandler;
import threading.TaskExecutor;

import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.taskscheduler.BackgroundTask;
import video.crop.trim.videocrop.taskscheduler.TaskScheduler;
import video.crop.trim.videocrop.vidmyvideo.VidMyVideo;

public class VidMyPlayer
        extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;
    public String videoPath;
    public ImageButton closeButton, shareButton, deleteButton;
    public FrameLayout adPlaceholder;
    public TextView filePathText, sizeText, formatText;
    public Handler handler = new Handler();
    /**
     * removeCallbacks first drops any other pending posts of this runnable on handler, so queued
     * copies do not navigate again.
     */
    public Runnable returnRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(returnRunnable);
            Intent intent = new Intent(VidMyPlayer.this, VidMyVideo.class);
            // CLEAR_TOP reuses an existing VidMyVideo in the task and closes the activities above
            // it, so repeated returns do not stack copies.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };
    /**
     * Only deleteVideo starts this task, when the MediaStore delete removed no row. It runs on a
     * pool thread, and its callbacks arrive on the main thread through BackgroundTask.
     */
    public BackgroundTask deleteTask = new BackgroundTask() {
        @Override
        public Boolean doInBackground() {
            File file = new File(videoPath);
            if (file.exists()) {
                try {
                    // The file goes first, then its MediaStore row, matched on the _data path
                    // column. An exception skips removing the row, but true is still returned.
                    file.delete();
                    final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    getContentResolver().delete(contentUri,
                            MediaStore.Video.Media.DATA + "=?", new String[]{videoPath});
                } catch (Exception ex) {
                }
            }

            // Always true, whether or not anything was deleted, so onSuccess takes the branch that
            // returns to VidMyVideo.
            return true;
        }

        @Override
        public void onCancelled() {
            Log.e("Error ", "= cancel");
            // Reached when TaskScheduler.cancel posts CancelRunnable, which onDestroy does on
            // every destroy.
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("Error ", "=" + throwable.getMessage());
            finish();
        }

        @Override
        public void onSuccess(Object result) {
            // result is the Boolean from doInBackground, unboxed here.
            if ((boolean) result) {
                Intent i = new Intent(VidMyPlayer.this, VidMyVideo.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } else {
                finish();
            }
        }
    };
    public VideoView videoView;

    public VidMyPlayer() {
        // Activity-result launchers must be registered before the activity reaches STARTED.
        // Registering during construction meets that rule and lets the final field be assigned.
        intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new DeleteResultCallback(this));
    }

    /**
     * Finds the _id of the row whose _data equals the URI path. With no match the id stays 0 and
     * the URI ends in "/0".
     */
    public static Uri getMediaStoreUri(VidMyPlayer videoPlayer, Uri uri, VidMyPlayer myPlayer) {
        String[] projection = {"_id"};
        // For a Uri parsed from a plain file path, getPath() is that path, so the selection
        // compares it directly with the stored _data value.
        Cursor cursor = myPlayer.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data=?", new String[]{uri.getPath()}, null);
        long videoId = 0L;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            videoId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        }
        cursor.close();
        // Builds EXTERNAL_CONTENT_URI followed by /id, the per-item content URI that deleteVideo
        // passes to ContentResolver.delete.
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf((int) videoId));
    }

    public static String formatDuration(int duration) {
        // Example: 3,725,000 ms gives hours 1, total minutes 62, and seconds (3,725,000 −
        // 3,720,000) / 1000 = 5. minutes % 60 is 2, so the result is 01:02:05.
        int hours = (duration / (60 * 60 * 1000));
        // This counts all minutes, not the remainder after hours. That is why seconds subtracts
        // minutes alone and the output uses minutes % 60.
        int minutes = (duration / (60 * 1000));
        int seconds = (duration - (minutes * 60 * 1000)) / 1000;
        String time = "";
        if (hours < 10) time += "0";
        time += hours + ":";
        if (minutes % 60 < 10) time += "0";
        time += (minutes % 60) + ":";
        if (seconds < 10) time += "0";
        time += seconds;

        return time;
    }

    public static String formatFileSize(long size) {
        String hrSize;

        String sign = size < 0 ? "-" : "";
        long absSize;
        // Math.abs(Long.MIN_VALUE) stays negative, so the magnitude is clamped to Long.MAX_VALUE
        // to keep the comparisons below meaningful.
        if (size == Long.MIN_VALUE) {
            absSize = Long.MAX_VALUE;
        } else {
            absSize = Math.abs(size);
        }
        // Below 1000 the signed input is printed as is, so -5 gives -5 B. Each bound is 50 under a
        // million so that values %.1f would round to 1000.0 move up a unit. Integer division runs
        // before the double division: 999,960 bytes gives 999 / 1000.0 = 0.999, printed as 1.0 MB.
        // 1,500,000 gives 1.5 MB. String.format uses the default locale, so the decimal separator
        // can be a comma.
        if (absSize < 1000)
            hrSize = "" + size + " B";
            // convert -999950 - 999950 values to kB
        else if (absSize < (1000 * 1000 - 50))
            hrSize = String.format("%s%.1f kB", sign, (absSize / 1000.0));
            // convert -999.95 - 999.95 values to MB
        else if (absSize / 1000 < (1000 * 1000 - 50))
            hrSize = String.format("%s%.1f MB", sign, (absSize / 1000 / 1000.0));
            // convert -999.95 - 999.95 values to GB
        else if (absSize / 1000 / 1000 < (1000 * 1000 - 50))
            hrSize = String.format("%s%.1f GB", sign, (absSize / 1000 / 1000 / 1000.0));
            // convert -999.95 - 999.95 values to TB
        else if (absSize / 1000 / 1000 / 1000 < (1000 * 1000 - 50))
            hrSize = String.format("%s%.1f TB", sign, (absSize / 1000 / 1000 / 1000 / 1000.0));
        else if (absSize / 1000 / 1000 / 1000 / 1000 < (1000 * 1000 - 50))
            hrSize = String.format("%s%.1f PB", sign, (absSize / 1000 / 1000 / 1000 / 1000 / 1000.0));
        else
            hrSize = String.format("%s%.1f EB", sign, (absSize / 1000 / 1000 / 1000 / 1000 / 1000000.0));

        return hrSize;
    }

    /**
     * A direct delete returns to VidMyVideo on success; a file with no MediaStore row yet matches
     * no row, and deleteTask removes the file itself and returns the same way. Otherwise a
     * user-confirmation request is built and handed to deleteLauncher.
     */
    public final void deleteVideo(ActivityResultLauncher<IntentSenderRequest> deleteLauncher, Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        IntentSender intentSender = null;
        try {
            // delete returns the count of removed rows. A 0 here includes the /0 URI that
            // getMediaStoreUri builds when the path matched nothing.
            if (contentResolver.delete(uri, null, null) == 0) {
                TaskExecutor.executor.execute(deleteTask);
                return;
            }
            Intent intent = new Intent(VidMyPlayer.this, VidMyVideo.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            // Scoped storage: ask the user to confirm deletion of media the app does not own
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<Uri> arrayList = new ArrayList<>();
                arrayList.add(uri);
                // createDeleteRequest returns a PendingIntent whose system dialog asks the user to
                // approve deleting the listed URIs.
                intentSender = MediaStore.createDeleteRequest(contentResolver, arrayList).getIntentSender();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (e instanceof RecoverableSecurityException)) {
                intentSender = ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
            }
            // Below API 29, or on API 29 with any other exception, no sender exists and the
            // failure is told in a message.
            if (intentSender != null) {
                // The constructor registered this launcher with DeleteResultCallback, which
                // receives the outcome of the system dialog.
                deleteLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } else {
                Toast.makeText(this, "Video could not be deleted", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;
    @Override
    public final void onBackPressed() {
        // There is no super call, so back alone never finishes the activity; only the dialog's
        // listeners can act.
        if (videoView != null) {
            videoView.pause();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_rate_us_emoji);
        // Not cancelable, so back presses and outside touches leave the dialog open; only its two
        // buttons respond.
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        // Uses 320dp wide on screens at least 720 physical pixels wide; otherwise the dialog fills
        // the width.
        if (Resources.getSystem().getDisplayMetrics().widthPixels >= 720) {
            // This is 320 dp in pixels: at density 2.0 it is 640 px.
            layoutParams.width = (int) (320.0f * Resources.getSystem().getDisplayMetrics().density);
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        Button cancelButton = (Button) dialog.findViewById(R.id.tvCancel);
        Button saveButton = (Button) dialog.findViewById(R.id.tvSave);

        cancelButton.setOnClickListener(new RateDialogCancelListener(this, dialog));
        saveButton.setOnClickListener(new RateDialogSaveListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        // The close button reuses the back path, so it also shows the rate dialog.
        if (view == this.closeButton) {
            onBackPressed();

        } else if (view == this.deleteButton) {
            // Paused so playback does not keep running behind the confirmation.
            if (videoView != null) {
                videoView.pause();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialogTheme);
            builder.setMessage("Are you sure you want to delete this video permanently ?");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    try {
                        // The pool thread only posts the next step to MainHandler.handler. The
                        // existence check, MediaStore lookup and delete therefore run on that
                        // handler's thread, not on the pool thread.
                        Runnable background = new Runnable() {
                            @Override
                            public void run() {
                                Runnable postExecute = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs only if the file still exists, and a failure is
                                        // told in a message.
                                        if (new File(videoPath).exists()) {
                                            try {
                                                // Both activity arguments are this screen; the
                                                // lookup uses its ContentResolver.
                                                Uri singleMediaId = getMediaStoreUri(VidMyPlayer.this, Uri.parse(videoPath), VidMyPlayer.this);
                                                deleteVideo(intentSenderLauncher, singleMediaId, VidMyPlayer.this);
                                            } catch (Exception ex) {
                                                Toast.makeText(VidMyPlayer.this, "Video could not be deleted", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                };
                                Handler uiHandler = MainHandler.handler;
                                // If MainHandler.handler is null, the confirmed delete is
                                // dropped silently.
                                if (uiHandler != null) {
                                    uiHandler.post(postExecute);
                                }
                            }
                        };
                        // Any exception while handing the work to the executor is swallowed,
                        // leaving the dialog closed and the video in place.
                        TaskExecutor.executor.execute(background);
                    } catch (Exception e) {
                    }
                }
            });
            // Cancel only closes the confirmation; the video stays paused.
            builder.setNegativeButton("Cancel", new DismissListener());
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else if (view == shareButton) {
            File file = new File(videoPath);
            // The authority string must match the FileProvider the app declares. It yields a
            // content URI, so the receiver gets that instead of the raw file path.
            final Uri uri = FileProvider.getUriForFile(this, "video.crop.trim.videocrop.provider", file);
            try {
                String msgbody = getResources().getString(R.string.app_name) + " App Create Your Video By - https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, msgbody);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Grants read access on the content URI so the chosen app can open the stream.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            } catch (Exception localException) {

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo);

        Log.e("My Video Player", "=" + "My Video Player" + "=");
        this.videoView = (VideoView) findViewById(R.id.player);

        ((TextView) findViewById(R.id.gallery_title)).setText("Share");

        closeButton = (ImageButton) findViewById(R.id.gallery_closeBtn);
        closeButton.setOnClickListener(this);

        deleteButton = (ImageButton) findViewById(R.id.gallery_deletebtn);
        deleteButton.setOnClickListener(this);

        this.filePathText = (TextView) findViewById(R.id.videofilepath);
        shareButton = (ImageButton) findViewById(R.id.gallery_sharebtn);
        shareButton.setOnClickListener(this);

        // Every later step, from playback to metadata, reads this one path.
        videoPath = getIntent().getStringExtra("video_path");
        Log.e("file==", "==" + videoPath);
        this.filePathText.setText("Saved to: " + videoPath);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Hidden here, and no code on this screen shows it again.
        this.adPlaceholder.setVisibility(View.GONE);


        StandardVideoController controller = new StandardVideoController(this);
        controller.setTitle(getString(R.string.app_folder_name));
        videoView.setVideoController(controller);
        // The player gets the plain file path, and start begins playback at once.
        videoView.setUrl(videoPath);
        videoView.start();

        File file = new File(videoPath);
        long fileSizeInBytes = file.length();

        final TextView locationText = (TextView) this.findViewById(R.id.txt_location);
        locationText.setText(videoPath);

        sizeText = (TextView) this.findViewById(R.id.txt_size);
        File f2 = new File(videoPath);
        // File.length is 0 for a file that does not exist, which shows as 0 B.
        String fileSize = formatFileSize(f2.length());
        formatText = (TextView) this.findViewById(R.id.txt_format);
        File f3 = new File(videoPath);

        try {

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoPath);

            // extractMetadata returns null when a key is missing. The parse then throws, the outer
            // catch skips the rest, and the size and format views keep their layout text.
            long durationMillis = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Integer width = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            Integer height = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            metaRetriever.release();

            // Example: 65,000 ms becomes 00:01:05.
            String duration = formatDuration((int) durationMillis);

            // Example: a 1,500,000-byte file at 1920x1080 shows as 1.5 MB | 1920x1080.
            sizeText.setText(fileSize + " | " + width + "x" + height);

            String fileExtn = "";
            try {
                if (f3.exists()) {
                    String filename = f3.getName();
                    // Keeps the dot, so clip.mp4 gives .mp4. With no dot, lastIndexOf returns -1,
                    // substring throws, and fileExtn stays empty.
                    fileExtn = filename.substring(filename.lastIndexOf("."));
                }
            } catch (Exception e) {
            }


            formatText.setText(duration + " | " + fileExtn);

        } catch (Exception ex) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (videoView != null) {
            // Resumes the playback that onPause paused.
            videoView.resume();
        }

    }

    @Override
    public final void onDestroy() {

        // Runs before the player is released. It suppresses any pending onSuccess or onError from
        // deleteTask and posts onCancelled, which calls finish on this already-ending activity.
        TaskScheduler.cancel(deleteTask);

        if (videoView != null) {
            // Frees the player's resources; videoView is not used after this.
            videoView.release();
        }

        super.onDestroy();
    }

}
