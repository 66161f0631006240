/*
 * Plays the video whose file path arrives in the "video_path" intent extra, shows that path along
 * with its size, resolution, duration and extension, and offers close, delete and share buttons.
 * Delete asks for confirmation, looks up the MediaStore id for the path and passes that URI to
 * deleteMediaUri. If that delete throws, deleteMediaUri may launch a system confirmation through
 * deleteLauncher. If it removes zero rows, deleteCallback runs on TaskExecutor.executor to delete
 * the file and its row by path. The player pauses, resumes and is released with the activity
 * lifecycle, and back or close shows a non-cancelable rating dialog instead of leaving.
 */
package video.crop.trim.videocrop.vidmyplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import callbacks.DeleteResultCallback;
import callbacks.RateDialogCancelListener;
import callbacks.RateDialogSaveListener;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import java.io.File;
import java.util.ArrayList;

import threading.MainHandler;
import threading.TaskExecutor;

import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.home.Vidtotalcrop;
import video.crop.trim.videocrop.taskscheduler.BackgroundTask;
import video.crop.trim.videocrop.taskscheduler.TaskScheduler;
import video.crop.trim.videocrop.vidmyvideo.VidMyVideo;

public class VidVideoPlayer
        extends AppCompatActivity
        implements View.OnClickListener
{
    public static final int REQUEST_CODE = 0;
    public VideoView videoView;
    /**
     * Absolute file path from the "video_path" extra; playback, metadata, delete and share all
     * build on this one string.
     */
    public String videoPath;
    public ImageButton deleteButton;
    public ImageButton closeButton;
    public ImageButton shareButton;
    public TextView filePathText;
    public FrameLayout adContainer;
    /**
     * Created during construction, so it is bound to that thread's looper; returnToMyVideos
     * removes itself from this handler.
     */
    public Handler handler = new Handler();
    /**
     * Registered in the constructor so it exists before the activity reaches STARTED, as the
     * AndroidX result API requires; results go to DeleteResultCallback.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher;

    public VidVideoPlayer() {
        deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                new DeleteResultCallback(this));
    }

    /**
     * Opens VidMyVideo with CLEAR_TOP and finishes this activity; removing its own callbacks first
     * drops any further pending posts of this runnable.
     */
    public Runnable returnToMyVideos = new Runnable() {
        @Override
        public final void run() {
            handler.removeCallbacks(returnToMyVideos);
            Intent intent = new Intent(VidVideoPlayer.this, VidMyVideo.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Builds the screen, starts playback of videoPath, then fills the size and format labels from
     * file metadata; a failure anywhere in the metadata block leaves both labels as the layout
     * defines them.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.playvideo);
        Log.e("My Created Player", "=My Created Player=");
        videoView = findViewById(R.id.player);
        ((TextView) findViewById(R.id.gallery_title)).setText("Share");
        closeButton = findViewById(R.id.gallery_closeBtn);
        closeButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.gallery_deletebtn);
        deleteButton.setOnClickListener(this);
        filePathText = findViewById(R.id.videofilepath);
        shareButton = findViewById(R.id.gallery_sharebtn);
        shareButton.setOnClickListener(this);


        videoPath = getIntent().getStringExtra("video_path");
        Log.e("file==", "==" + videoPath);
        filePathText.setText("Saved to: " + videoPath);


        adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.setVisibility(View.GONE);


        // The controller gets the app folder name as its title and is attached before the URL is
        // set and playback starts.
        StandardVideoController videoController = new StandardVideoController(this);
        videoController.setTitle(getString(R.string.app_folder_name));

        videoView.setVideoController(videoController);
        videoView.setUrl(videoPath);

        videoView.start();



        File file = new File(videoPath);
        file.length();


        TextView location_TextView = findViewById(R.id.txt_location);//txt_location
        location_TextView.setText(videoPath);



        // For Size
        sizeText = findViewById(R.id.txt_size);
        File file1 = new File(videoPath);

        formatText = findViewById(R.id.txt_format);

        File fileToGetExtension = new File(videoPath);

        // extractMetadata can return null for a file without that key; parseLong or valueOf then
        // throws and the catch below skips all label updates.
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoPath);
            long duration =  Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            int width = Integer.valueOf(metaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.valueOf(metaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            metaRetriever.release();
            String formattedDuration = formatDuration((int) duration);
            String formattedSize = formatFileSize(file1.length());
            // Example: a 12,345,678 byte file at 1920x1080 reads "12.3 MB | 1920x1080".
            sizeText.setText(formattedSize + " | " + width + "x" + height);

            String extractedString = "" ;
            // For "clip.mp4" the extension is ".mp4", dot included; a name with no dot makes
            // lastIndexOf return -1, substring(-1) throws, and the extension stays "".
            try {
                if (fileToGetExtension.exists())
                {
                    String file_name = fileToGetExtension.getName();
                    extractedString = file_name.substring(file_name.lastIndexOf("."));
                }

            } catch (Exception ignored) {
            }
            // Example: 65,000 ms and ".mp4" read "00:01:05 | .mp4".
            formatText.setText(formattedDuration + " | " + extractedString);
        } catch (Exception ignored) {
        }
    }

    public TextView sizeText;
    public TextView formatText;


    /**
     * Formats milliseconds as HH:MM:SS with two-digit minutes and seconds; hours are not wrapped,
     * so 100 hours prints as "100". Example: 3,725,000 ms gives hours 1, minutes 62 (shown as 62 %
     * 60 = 2) and seconds 3725 - 62*60 = 5, which reads "01:02:05".
     */
    public static String formatDuration(int millis) {

        String formattedTime = "";

        int hours = millis / (1000 * 60 * 60);
        if (hours < 10) {
            formattedTime += "0" + hours + ":";
        } else {
            formattedTime += hours + ":";
        }

        int minutes = millis / (1000 * 60);
        if (minutes % 60 < 10) {
            formattedTime += "0" + minutes % 60 + ":";
        } else {
            formattedTime += minutes % 60 + ":";
        }

        int totalSeconds = millis / 1000;
        // Same as totalSeconds % 60 for non-negative input.
        int seconds = totalSeconds - totalSeconds / 60 * 60;
        if (seconds < 10) {
            formattedTime += "0" + seconds;
        } else {
            formattedTime += seconds;
        }

        return formattedTime ;
    }

    /**
     * Decimal (SI) units, each step dividing by 1000, with one decimal place; values under 1000
     * print as plain bytes with their own sign.
     */
    public static String formatFileSize(long size) {
        String hrSize;

        String sign = size < 0 ? "-" : "";
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is mapped to Long.MAX_VALUE
        // to keep b non-negative.
        long b = size == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(size);

        if (b < 1000) {
            hrSize = size + " B";
        } else if (b < 999_950) {
            hrSize = String.format("%s%.1f kB", sign, b / 1000.0);
        } else {
            // each step drops three digits before the next unit is tried
            long k = b / 1000;
            if (k < 999_950) {
                hrSize = String.format("%s%.1f MB", sign, k / 1000.0);
            } else {
                long m = k / 1000;
                if (m < 999_950) {
                    hrSize = String.format("%s%.1f GB", sign, m / 1000.0);
                } else {
                    long g = m / 1000;
                    if (g < 999_950) {
                        hrSize = String.format("%s%.1f TB", sign, g / 1000.0);
                    } else {
                        long t = g / 1000;
                        // t is the size in units of 1e12 bytes, so t / 1000 is petabytes and t /
                        // 1E06 is exabytes; a long tops out near 9.2 EB.
                        hrSize = t < 999_950 ? String.format("%s%.1f PB", sign, t / 1000.0)
                                : String.format("%s%.1f EB", sign, t / 1E06);
                    }
                }
            }
        }
        return hrSize;
    }


    /**
     * Tries a direct delete first. On success it returns to Vidtotalcrop with the activities above
     * it cleared. A file with no MediaStore row yet matches no row; deleteCallback then removes the
     * file itself and returns the same way.
     */
    public final void deleteMediaUri(final ActivityResultLauncher<IntentSenderRequest> deleteLauncher, final Uri uri, Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // A zero row count hands the work to deleteCallback on the executor, which deletes by
            // file path instead of by URI.
            if (resolver.delete(uri, null, null) == 0) {
                TaskExecutor.executor.execute(deleteCallback);
                return;
            }
            Intent intent = new Intent(this, Vidtotalcrop.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (final Exception e) {

            // On API 30+ a delete request is built whatever the exception was. On API 29 it is
            // built only for a RecoverableSecurityException. Below 29 the failure ends here with
            // a message.
            PendingIntent pi = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<Uri> list = new ArrayList<>();
                list.add(uri);
                PendingIntent deleteRequest = MediaStore.createDeleteRequest(resolver, list);
                pi = deleteRequest;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (e instanceof RecoverableSecurityException) {
                    RecoverableSecurityException re = (RecoverableSecurityException) e;
                    PendingIntent actionIntent = re.getUserAction().getActionIntent();
                    pi = actionIntent;
                }
            }

            // pi stays null below API 29, and on API 29 for any exception other than
            // RecoverableSecurityException, so only the toast is shown.
            if (pi != null) {
                IntentSenderRequest request = new IntentSenderRequest.Builder(pi.getIntentSender()).build();
                // let the user confirm the deletion
                deleteLauncher.launch(request);
            } else {
                Toast.makeText(this, "Video could not be deleted", Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Deletes the file at videoPath and then any MediaStore video row whose DATA column equals
     * that path; exceptions inside are swallowed and it returns true whether or not anything was
     * deleted.
     */
    public BackgroundTask deleteCallback = new BackgroundTask()
    {
        @Override
        public final Boolean doInBackground() {
            File filefromString = new File(videoPath);
            if (filefromString.exists())
            {
                try
                {
                    // The file is removed before the row, and a missing file skips both deletes.
                    filefromString.delete();

                    // delete file from mediaStore
                    Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    getContentResolver().delete(contentUri, MediaStore.Video.Media.DATA + "=?", new String[]{videoPath});
                }
                catch (Exception e)
                {
                }


            }


            return true;
        }

        @Override
        public final void onSuccess(Object result) {
            // Both branches start Vidtotalcrop with the same flags and finish, so the result value
            // does not change what happens.
            if ((Boolean) result) {
                Intent intent = new Intent(VidVideoPlayer.this, Vidtotalcrop.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(VidVideoPlayer.this, Vidtotalcrop.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }

        // Cancellation and errors only finish this activity, without navigating anywhere.
        @Override
        public final void onCancelled() {
            Log.e("Error ", "= cancel");
            finish();
        }

        @Override
        public final void onError(Throwable throwable) {
            Log.e("Error ", "=" + throwable.getMessage());
            finish();
        }
    };


    /**
     * Cancels any scheduled deleteCallback so it cannot start an activity after destruction, and
     * releases the player before super.onDestroy().
     */
    @Override
    public final void onDestroy() {
        TaskScheduler.cancel(deleteCallback);
        if (videoView != null) {
            videoView.release();
        }


        super.onDestroy();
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
            videoView.resume();
        }
    }

    /**
     * Does not call super, so back never closes the activity directly; it pauses playback and
     * shows a rating dialog whose buttons are handled by RateDialogCancelListener and
     * RateDialogSaveListener.
     */
    @Override
    public final void onBackPressed() {
        if (videoView != null) {
            videoView.pause();
        }


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_rate_us_emoji);
        // Non-cancelable, so back and outside touches do not dismiss it; only its two buttons can.
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        // Uses the system display metrics in raw pixels. Example: a 1080 px wide screen at density
        // 3.0 gets a 960 px (320 dp) dialog, while a 480 px screen gets full width.
        if (Resources.getSystem().getDisplayMetrics().widthPixels >= 720) {
            layoutParams.width = (int) (320 * Resources.getSystem().getDisplayMetrics().density);
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        window.setAttributes(layoutParams);




        Button tvCancel = (Button) dialog.findViewById(R.id.tvCancel);
        Button tvSave = (Button) dialog.findViewById(R.id.tvSave);






        tvCancel.setOnClickListener(new RateDialogCancelListener(this, dialog));
        tvSave.setOnClickListener(new RateDialogSaveListener(this, dialog));

        dialog.show();
    }


    /**
     * Finds the MediaStore _ID of the video whose DATA column matches uri.getPath(), and returns
     * the EXTERNAL_CONTENT_URI with that id appended.
     */
    public static Uri getVideoUriByPath(VidVideoPlayer videoPlayer, Uri uri, VidVideoPlayer context)
    {
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // With no matching row the id stays 0, so the returned URI ends in "/0"; deleting it then
        // typically removes nothing, and deleteMediaUri falls back to deleteCallback.
        long videoId = 0;
        String[] projection = { MediaStore.Video.Media._ID };
        String selection = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = { uri.getPath() };
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            videoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
        }
        cursor.close();
        Uri videoUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf((int) videoId));
        return videoUri;
    }


    /**
     * Routes taps from the three toolbar buttons; the close button behaves exactly like back.
     */
    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            onBackPressed();
        } else if (view == deleteButton) {
            if (videoView != null) {
                videoView.pause();
            }
            // Playback is paused before the confirmation appears, and the dialog is
            // non-cancelable, so only OK or Cancel closes it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppDialogTheme);
            dialog.setMessage("Are you sure you want to delete this video permanently ?");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    try {
                        // The executor task only posts postExecute to MainHandler.handler, so the
                        // MediaStore query and delete run on that handler's thread; if the handler
                        // is null, nothing happens.
                        Runnable background = new Runnable()
                        {
                            @Override
                            public final void run() {
                                Runnable postExecute = new Runnable()
                                {
                                    @Override
                                    public final void run() {


                                        File filefromString = new File(videoPath);
                                        // A file already gone from disk means no lookup or delete
                                        // is attempted and no message is shown.
                                        if (filefromString.exists())
                                        {
                                            try {
                                                Uri fileUri = Uri.parse(videoPath);
                                                // The path is parsed into a Uri only so
                                                // getVideoUriByPath can read its path part back for
                                                // the DATA match.
                                                Uri mediaUri = VidVideoPlayer.getVideoUriByPath(VidVideoPlayer.this, fileUri, VidVideoPlayer.this);
                                                deleteMediaUri(deleteLauncher, mediaUri, VidVideoPlayer.this);
                                            } catch (Exception e) {
                                                Toast.makeText(VidVideoPlayer.this, "Video could not be deleted", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                };

                                Handler mHandler = MainHandler.handler;
                                if (mHandler != null)
                                {
                                    mHandler.post(postExecute);
                                }
                            }
                        }; // end main runnable
                        TaskExecutor.executor.execute(background);
                    } catch (Exception e) {
                    }

                }
            });
            dialog.setNegativeButton("Cancel", new DismissClickListener());
            Dialog alertDialog = dialog.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else if (view == shareButton) {
            // The file is exposed through the app's FileProvider authority as a content URI rather
            // than a raw file path.
            File file = new File(videoPath);
            Uri uriForFile = FileProvider.getUriForFile(this,
                    "video.crop.trim.videocrop.provider", file);
            try {
                String str = getResources().getString(R.string.app_name) + " App Create Your Video By -" + " https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", str);
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Grants the receiving app read access to the content URI for this share only.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            } catch (Exception ignored) {
            }
        }
    }
}
