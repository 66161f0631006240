/*
 * Receives FFmpeg callbacks for a cut job run by a CutVid activity and drives that activity's UI.
 * onStart builds and shows a horizontal 0–100 progress dialog stored on the activity. onProgress
 * posts each value to that dialog through the activity's handler, and onError closes it and shows
 * a toast. onComplete broadcasts the output file to the media scanner and also scans it directly;
 * when the scan finishes, the dialog is closed and VidVideoPlayer is opened on the output path.
 * The other callbacks use the dialog that onStart creates.
 */
package video.crop.trim.videocrop.cropcut;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.coder.ffmpeg.call.ICallBack;

import java.io.File;

import video.crop.trim.videocrop.vidmyplayer.VidVideoPlayer;

public final class CutCallback implements ICallBack {

    public final CutVid cutVid;

    public CutCallback(CutVid cutVidActivity) {
        cutVid = cutVidActivity;
    }

    @Override
    public final void onComplete() {
        File file = new File(cutVid.outputPath);
        // Logs the content URI for the output; FileProvider.getUriForFile throws
        // IllegalArgumentException if the path lies outside the provider's configured roots.
        Log.e("===Fileprovide ==", "==" + FileProvider.getUriForFile(cutVid, "video.crop.trim.videocrop.provider", file));
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(cutVid.outputPath)));
        cutVid.sendBroadcast(intent);
        MediaScannerConnection.scanFile(cutVid,
                new String[]{cutVid.outputPath},
                new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String str, Uri uri) {
                if (cutVid.progressDialog.isShowing()) {
                    cutVid.progressDialog.dismiss();
                }
                // The player receives the same output path under the "video_path" extra.
                Intent intent = new Intent(cutVid, VidVideoPlayer.class);
                intent.putExtra("video_path", cutVid.outputPath);
                cutVid.startActivity(intent);
            }
        });
    }

    @Override
    public void onError(Throwable error) {
        // FFmpeg reports from its own thread; the dialog is closed and the failure shown on the
        // activity's handler.
        cutVid.handler.post(new Runnable() {
            @Override
            public void run() {
                cutVid.progressDialog.dismiss();
                Toast.makeText(cutVid, "Cut video failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onProgress(final int progress) {
        // Any exception from posting is swallowed, so a failed progress update is dropped silently
        // instead of propagating into the FFmpeg callback.
        try {
            cutVid.handler.post(new Runnable() {
                @Override
                public void run() {
                    cutVid.progressDialog.setProgress(progress);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStart() {
        // A fresh dialog is created for each job and replaces any earlier reference on the
        // activity; setCancelable(false) stops the user from dismissing it while the cut runs.
        cutVid.progressDialog = new ProgressDialog(cutVid);
        cutVid.progressDialog.setCancelable(false);
        cutVid.progressDialog.setTitle("Please Wait");
        cutVid.progressDialog.setMessage("Cut video file ...");
        cutVid.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        cutVid.progressDialog.setProgress(0);
        cutVid.progressDialog.setMax(100);
        cutVid.progressDialog.show();
    }
}
