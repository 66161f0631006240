/*
 * Finishes hiding PuzzleSingleActivity's album drawer. albumRootView becomes GONE only at the
 * animation's end, so the slide plays in full and the view then leaves layout and touch handling.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import video.crop.trim.videocrop.easyphotos.ui.PuzzleSingleActivity;

/**
 * Hides the album drawer of PuzzleSingleActivity once its hide animation ends.
 */
public final class SingleDrawerListener extends AnimatorListenerAdapter {
    public final PuzzleSingleActivity activity;

    public SingleDrawerListener(PuzzleSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.albumRootView.setVisibility(View.GONE);
    }
}
