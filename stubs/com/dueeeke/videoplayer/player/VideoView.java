// Stand-in for the outside DKVideoPlayer library's player view (com.dueeeke.videoplayer), not that
// library itself: it hands on to the platform's VideoView.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView videoView;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        videoView.setVideoPath(url);
    }

    /**
     * Each call adds one more child view and never links it to playback, whereas DKVideoPlayer's
     * VideoView replaces the previous controller and connects the new one to the player.
     */
    public void setVideoController(StandardVideoController controller) {
        addView(controller);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public void resume() {
        videoView.start();
    }
}
