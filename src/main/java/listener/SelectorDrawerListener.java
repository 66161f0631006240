/*
 * Animator listener for PuzzleSelectorActivity. When the drawer's hide animation ends, it sets
 * albumRootView to GONE, so the drawer stays visible while it slides away and afterwards takes no
 * space and no touches.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import video.crop.trim.videocrop.easyphotos.ui.PuzzleSelectorActivity;

/**
 * Hides the album drawer of PuzzleSelectorActivity once its hide animation ends.
 */
public final class SelectorDrawerListener extends AnimatorListenerAdapter {
    public final PuzzleSelectorActivity activity;

    public SelectorDrawerListener(PuzzleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.albumRootView.setVisibility(View.GONE);
    }
}
