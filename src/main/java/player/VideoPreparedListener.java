package player;

import android.view.View;
import android.view.ViewGroup;

import resource.ViewBackground;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import video.crop.trim.videocrop.CutBlurView;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.cropcut.VideoInfoLoader;
import video.crop.trim.videocrop.home.SquareCropVideoActivity;

/**
 * Does for the blur screen what cropcut.VideoPreparedListener does for CropVid: starts playback, takes
 * the whole length as the range, sizes the preview and puts the box over it. previewWidth and
 * previewHeight get the displayed video size in video pixels, which Save scales the box against.
 */
public final class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    public final SquareCropVideoActivity activity;

    public VideoPreparedListener(SquareCropVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(IMediaPlayer mp) {
        final SquareCropVideoActivity a = activity;
        try {
            a.mediaPlayer.start();
            a.playSpeed = 1;
            a.selectionStart = 0;
            a.selectionEnd = (int) a.mediaPlayer.getDuration();
            a.updateTimeLabels();
            // The metadata sizes already have the rotation applied; the player's sizes do not.
            if (SquareCropVideoActivity.videoWidth > 0 && SquareCropVideoActivity.videoHeight > 0) {
                a.previewWidth = SquareCropVideoActivity.videoWidth;
                a.previewHeight = SquareCropVideoActivity.videoHeight;
            } else if (a.rotation == 90 || a.rotation == 270) {
                a.previewWidth = a.mediaPlayer.getVideoHeight();
                a.previewHeight = a.mediaPlayer.getVideoWidth();
            } else {
                a.previewWidth = a.mediaPlayer.getVideoWidth();
                a.previewHeight = a.mediaPlayer.getVideoHeight();
            }
            // Height that keeps the aspect ratio at full screen width.
            int shownHeight = (a.previewHeight * a.screenWidth) / a.previewWidth;
            int shownWidth = a.screenWidth;
            ViewGroup.LayoutParams layoutParams = a.tvVideo.getLayoutParams();
            layoutParams.height = shownHeight;
            layoutParams.width = shownWidth;
            a.tvVideo.setLayoutParams(layoutParams);
            a.videoInfo = VideoInfoLoader.loadInfo(a.videoPath);
            a.durView.setMediaFileInfo(a.videoInfo);
            int linearHeight = a.cutSpeedLayout.getHeight();
            int maxHeight = a.screenHeight - linearHeight;
            // A video too tall for the free space is clamped to it, the width shrunk to match.
            if (shownHeight > maxHeight) {
                shownHeight = maxHeight;
                shownWidth = (a.previewWidth * maxHeight) / a.previewHeight;
                ViewGroup.LayoutParams layoutParams2 = a.videoLayout.getLayoutParams();
                layoutParams2.width = shownWidth;
                layoutParams2.height = maxHeight;
                a.videoLayout.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = a.blurView.getLayoutParams();
                layoutParams3.width = shownWidth;
                layoutParams3.height = maxHeight;
                a.blurView.setLayoutParams(layoutParams3);
                ViewGroup.LayoutParams layoutParams4 = a.tvVideo.getLayoutParams();
                layoutParams4.width = shownWidth;
                layoutParams4.height = maxHeight;
                a.tvVideo.setLayoutParams(layoutParams4);
            }
            int padding = ((a.screenHeight - linearHeight) - shownHeight) / 2;
            CutBlurView blurView = a.blurView;
            blurView.offsetLeft = 0.0f;
            blurView.offsetTop = padding;
            blurView.offsetRight = 0.0f;
            blurView.offsetBottom = padding;
            blurView.updateBounds();
            blurView.invalidate();
            blurView.setVisibility(View.VISIBLE);
            // Runs after this callback returns, so the box takes its content size from the final
            // texture params.
            blurView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ViewBackground.setColor(a, R.color.box_primary_color_7, a.btnFree);
                    a.blurView.setContentSize(a.tvVideo.getLayoutParams().width,
                            a.tvVideo.getLayoutParams().height);
                }
            }, 1);
        } catch (Exception e) {
        }
    }
}
