/*
 * Receives the result of an activity launched for VidVideoPlayer. Only RESULT_OK runs the
 * activity's returnToMyVideos runnable; a cancel or any other result leaves the player as it is.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import video.crop.trim.videocrop.vidmyplayer.VidVideoPlayer;

/** Result of the system delete confirmation: on OK the player returns to My Videos. */
public final class DeleteResultCallback implements ActivityResultCallback<ActivityResult> {

    public final VidVideoPlayer activity;

    public DeleteResultCallback(VidVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.returnToMyVideos.run();
        }
    }
}
