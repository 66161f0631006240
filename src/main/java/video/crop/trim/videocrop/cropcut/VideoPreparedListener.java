/*
 * Runs when the player finishes preparing a video in CropVid: it starts playback and lays out the
 * crop screen. Speed is reset, and the selection is set to the whole clip. Width and height are
 * swapped for 90 and 270 degree rotations. The video is scaled to screen width, then shrunk to fit
 * above cutAndSpeedLayout if it is too tall. The crop overlay is centred vertically with equal top
 * and bottom offsets, and after a 1 ms post it receives the texture view's final size. Any
 * exception is swallowed, which leaves the remaining steps undone.
 */
package video.crop.trim.videocrop.cropcut;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import resource.ViewBackground;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import video.crop.trim.videocrop.CutView;
import video.crop.trim.videocrop.R;

public final class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    public final CropVid cropVid;

    public VideoPreparedListener(CropVid cropActivity) {
        cropVid = cropActivity;
    }

    @Override
    public final void onPrepared(IMediaPlayer mp) {
        try {
            cropVid.mediaPlayer.start();
            cropVid.playSpeed = 1.0f;
            cropVid.selectionStart = 0;
            cropVid.selectionEnd = (int) cropVid.mediaPlayer.getDuration();
            cropVid.updateTimeLabels();
            // Rotated clips report their dimensions before rotation, so these are swapped to match
            // the displayed orientation; for example, a 1920x1080 stream tagged 90 becomes 1080
            // wide and 1920 high.
            if (cropVid.rotation == 90 || cropVid.rotation == 270) {
                cropVid.videoWidth = cropVid.mediaPlayer.getVideoHeight();
                cropVid.videoHeight = cropVid.mediaPlayer.getVideoWidth();
            } else {
                cropVid.videoWidth = cropVid.mediaPlayer.getVideoWidth();
                cropVid.videoHeight = cropVid.mediaPlayer.getVideoHeight();
            }
            // Height at full screen width with the aspect ratio kept: a 720x1280 video on a 1080
            // px screen gives 1280 * 1080 / 720 = 1920. A zero width throws ArithmeticException,
            // which the catch below swallows.
            cropVid.shownHeight = (cropVid.videoHeight * cropVid.screenWidth) / cropVid.videoWidth;
            ViewGroup.LayoutParams layoutParams = cropVid.textureView.getLayoutParams();
            layoutParams.height = cropVid.shownHeight;
            layoutParams.width = cropVid.screenWidth;
            cropVid.textureView.setLayoutParams(layoutParams);
            cropVid.videoInfo = VideoInfoLoader.loadInfo(cropVid.videoPath);
            cropVid.durView.setMediaFileInfo(cropVid.videoInfo);
            // getHeight returns 0 if the bar has not been laid out yet, which leaves the whole
            // screen height as the limit.
            int linearHeight = cropVid.cutAndSpeedLayout.getHeight();
            int maxHeight = cropVid.screenHeight - linearHeight;
            cropVid.shownWidth = cropVid.screenWidth;
            // When the video is too tall, it is fitted to maxHeight and its width scaled down. For
            // example, a 1080x1920 video on a 1080x2000 screen with a 400 px bar gives maxHeight
            // 1600 and width 1080 * 1600 / 1920 = 900, so the container, overlay and texture view
            // all become 900x1600.
            if (cropVid.shownHeight > maxHeight) {
                cropVid.shownHeight = maxHeight;
                cropVid.shownWidth = ((cropVid.videoWidth * maxHeight) / cropVid.videoHeight);
                ViewGroup.LayoutParams layoutParams2 = cropVid.videoLayout.getLayoutParams();
                layoutParams2.width = cropVid.shownWidth;
                layoutParams2.height = maxHeight;
                cropVid.videoLayout.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = cropVid.cutView.getLayoutParams();
                layoutParams3.width = cropVid.shownWidth;
                layoutParams3.height = maxHeight;
                cropVid.cutView.setLayoutParams(layoutParams3);
                ViewGroup.LayoutParams layoutParams4 = cropVid.textureView.getLayoutParams();
                layoutParams4.width = cropVid.shownWidth;
                layoutParams4.height = maxHeight;
                cropVid.textureView.setLayoutParams(layoutParams4);
            }
            // Centres the shown video in the space above the bar. In the clipped case shownHeight
            // equals maxHeight, so the padding is 0. A 1920x1080 video on that same screen gives
            // shownHeight 607 and padding (1600 - 607) / 2 = 496.
            int padding = (((cropVid.screenHeight - linearHeight) - cropVid.shownHeight) / 2);
            CutView cutView = cropVid.cutView;
            cutView.offsetLeft = 0.0f;
            cutView.offsetTop = padding;
            cutView.offsetRight = 0.0f;
            cutView.offsetBottom = padding;
            cutView.updateBounds();
            cutView.invalidate();
            cropVid.cutView.setVisibility(View.VISIBLE);
            // Runs from the cut view's message queue after this callback returns, so the texture
            // view's layout params set above are the ones read and handed to the overlay as its
            // content size.
            cropVid.cutView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Log.e("===Width==", new StringBuilder("==")
                            .append(cropVid.textureView.getLayoutParams().width).toString());
                    Log.e("===Height==", "==" + cropVid.textureView.getLayoutParams().height);
                    ViewBackground.setColor(cropVid, R.color.colorPrimaryDark, cropVid.originalButton);
                    cropVid.cutView.setContentSize(cropVid.textureView.getLayoutParams().width,
                            cropVid.textureView.getLayoutParams().height);
                }
            }, 1);
        } catch (Exception e) {
        }
    }
}
