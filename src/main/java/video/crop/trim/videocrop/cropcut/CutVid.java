/*
 * Runs the cut screen. onCreate wires the views, starts extracting preview frames on the
 * TaskExecutor thread, and prepares a looping IjkMediaPlayer whose surface arrives later through
 * the TextureView callbacks. Once the player is prepared, it starts, the preview is sized and the
 * range is set to the whole video. DurView then reports range changes and seeks, which update
 * startCutTime, endCutTime, the labels and the playback position. The lifecycle methods pause,
 * resume and release the player.
 */
package video.crop.trim.videocrop.cropcut;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;
import java.io.IOException;

import storage.StoragePaths;
import threading.TaskExecutor;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import video.crop.trim.videocrop.R;

/**
 * The cut screen: a looping preview, a strip of ten frames and a DurView range; Save cuts the
 * range into the output folder with FFmpeg, refusing ranges under 5 seconds.
 */
public class CutVid extends Activity implements View.OnClickListener, DurView.RangeChangeListener,
        TextureView.SurfaceTextureListener {

    public String videoPath;
    /**
     * Ends with a slash so cutVideo can append a file name directly.
     */
    public String outputDir = StoragePaths.outputFolderPath + "/";
    public String outputPath;
    public ProgressDialog progressDialog;
    /**
     * Created on the main thread together with the activity, so posts from the frame loader run on
     * the UI thread.
     */
    public Handler handler = new Handler();
    public IjkMediaPlayer mediaPlayer;
    public Surface surface;
    public TextureView textureView;
    public DurView durView;
    public FrameAdapter frameAdapter;
    public TextView cutStartTimeView;
    public TextView cutEndTimeView;
    public TextView selectedTimeView;
    /**
     * The two ends of the range, in milliseconds: first from the player's duration, then from
     * DurView.
     */
    public int startCutTime;
    public int endCutTime;
    /**
     * Degrees taken from the intent; 90 and 270 make sizePreview swap the video's width and
     * height.
     */
    public int rotation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_video);

        // The output folder exists before any cut, so FFmpeg has somewhere to write.
        File f = new File(outputDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        videoPath = getIntent().getStringExtra("videoPath");
        rotation = getIntent().getIntExtra("rotation", 0);
        Log.e("File path", "===" + videoPath);

        ((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.gallery_closeBtn)).setOnClickListener(this);
        textureView = (TextureView) findViewById(R.id.tv_video);
        textureView.setSurfaceTextureListener(this);
        durView = (DurView) findViewById(R.id.dv_view);
        durView.setRangeChangeListener(this);
        cutStartTimeView = (TextView) findViewById(R.id.tv_cut_start_time);
        cutEndTimeView = (TextView) findViewById(R.id.tv_cut_end_time);
        selectedTimeView = (TextView) findViewById(R.id.tv_selected_time);

        RecyclerView frames = (RecyclerView) findViewById(R.id.rv_frames);
        frames.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        frameAdapter = new FrameAdapter(this);
        frames.setAdapter(frameAdapter);
        // Frame extraction runs in the background while the player is still being set up.
        loadFrames();

        mediaPlayer = new IjkMediaPlayer();
        try {
            // Player options are set before the data source and prepare, which read them.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setLooping(true);
            // The real surface is attached in onSurfaceTextureAvailable.
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mediaPlayer.start();
                    // Runs once the preview's free area is laid out.
                    textureView.post(new Runnable() {
                        @Override
                        public void run() {
                            sizePreview();
                        }
                    });
                    // The initial range is the whole video, for example 0 to 42000 for a 42-second
                    // clip.
                    startCutTime = 0;
                    endCutTime = (int) mediaPlayer.getDuration();
                    // DurView gets the video info to draw its range control.
                    durView.setMediaFileInfo(VideoInfoLoader.loadInfo(videoPath));
                    updateTimeLabels();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the preview the video's shape: full width, or the free height when that is too tall;
     * rotation 90 or 270 swaps width and height.
     */
    public final void sizePreview() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        if (rotation == 90 || rotation == 270) {
            videoWidth = mediaPlayer.getVideoHeight();
            videoHeight = mediaPlayer.getVideoWidth();
        }
        View freeArea = (View) textureView.getParent();
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = freeArea.getWidth();
        // Example: a 1920 x 1080 video at rotation 90 counts as 1080 x 1920. In a 1080 x 1500 area
        // the height of 1920 is too tall, so it becomes 1500 and the width becomes 1080 x 1500 /
        // 1920 = 843.
        params.height = videoHeight * freeArea.getWidth() / videoWidth;
        if (params.height > freeArea.getHeight()) {
            params.height = freeArea.getHeight();
            params.width = videoWidth * freeArea.getHeight() / videoHeight;
        }
        textureView.setLayoutParams(params);
    }

    /** Takes ten frames evenly over the length off the main thread and hands each to the strip. */
    public final void loadFrames() {
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                long duration = VideoInfoLoader.loadInfo(videoPath).duration;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    for (int i = 0; i < 10; i++) {
                        // getFrameAtTime takes microseconds, hence the factor of 1000: a duration
                        // of 20000 gives frame 3 at 6000, and so at 6000000.
                        final Bitmap bitmap = retriever.getFrameAtTime(duration * i / 10 * 1000);
                        // Positions that cannot be decoded are skipped, so the strip can hold
                        // fewer than ten frames.
                        if (bitmap == null) {
                            continue;
                        }
                        // The adapter's list is changed only on the main thread, through handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                frameAdapter.bitmaps.add(bitmap);
                                frameAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Released in finally, so the retriever is freed even when extraction throws.
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final void updateTimeLabels() {
        cutStartTimeView.setText(" " + CropVid.formatTime(startCutTime));
        cutEndTimeView.setText(" " + CropVid.formatTime(endCutTime));
        selectedTimeView.setText(" " + CropVid.formatTime(endCutTime - startCutTime));
    }

    /** Cuts the chosen range, in whole seconds, without re-encoding the audio. */
    public final void cutVideo() {
        outputPath = outputDir + System.currentTimeMillis() + "-cut.mp4";
        // Converts to whole seconds by truncation: 2500 to 9900 ms becomes -ss 2 and -t 7.
        int startTime = startCutTime / 1000;
        int endTime = endCutTime / 1000;
        int contentTime = endTime - startTime;
        // -y overwrites an existing file and -t sets the length. Because -ss comes after -i,
        // FFmpeg seeks by decoding from the start, which is accurate. The audio stream is copied
        // as is, and -preset ultrafast asks the video encoder for its fastest setting.
        String[] command = new String[]{"-y", "-i", videoPath, "-ss", String.valueOf(startTime), "-t",
                String.valueOf(contentTime), "-acodec", "copy", "-preset", "ultrafast", outputPath};
        // Runs without blocking the UI; CutCallback, given this activity, receives the outcome of
        // the run.
        FFmpegCommand.runAsync(command, new CutCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Playback stops before the check, so the preview stays paused even when the range
                // is refused.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                // The check uses milliseconds, before cutVideo truncates to seconds.
                if (endCutTime - startCutTime < 5000) {
                    new MinDurationToast(this).run();
                } else {
                    cutVideo();
                }
                break;
            case R.id.gallery_closeBtn:
                finish();
                break;
        }
    }

    @Override
    public final void onDragStart() {
    }

    @Override
    public final void onRangeChanged(int start, int end) {
        startCutTime = start;
        endCutTime = end;
        updateTimeLabels();
        // Seeks to the new start so the preview shows where the cut begins.
        mediaPlayer.seekTo(start);
    }

    @Override
    public final void onSeekRequest(int time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        frameAdapter.clearBitmaps();
        if (mediaPlayer != null) {
            // Pause, stop, then release; after release the player cannot be used again.
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the SurfaceTexture in a Surface. The field keeps the Surface so it can be released
        // in onSurfaceTextureDestroyed.
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface.release();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
