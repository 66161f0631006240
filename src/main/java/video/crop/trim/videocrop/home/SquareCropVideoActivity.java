/*
 * Plays a video in a loop on a TextureView through IjkMediaPlayer. The user frames a rectangle in
 * CutBlurView with aspect-ratio buttons and a blur-radius slider, and picks a time range in
 * DurView; the activity then renders a copy with that rectangle blurred. DurView range callbacks
 * fill selectionStart and selectionEnd, and updateTimeLabels turns those into startCutTime and
 * endCutTime. The Save click reads the rectangle from CutBlurView, checks its size against
 * previewWidth and previewHeight, and hands off to cropAndBlurVideo, which runs an FFmpeg filter
 * command asynchronously with a progress dialog, gets the output scanned into the media store and
 * opens VidVideoPlayer on it. The player's surface follows the TextureView's SurfaceTexture
 * lifecycle, and playback follows the resume, stop and destroy callbacks.
 */
package video.crop.trim.videocrop.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import resource.ViewBackground;

import com.coder.ffmpeg.call.ICallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;

import storage.StoragePaths;

import player.VideoPreparedListener;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import video.crop.trim.videocrop.CutBlurView;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.cropcut.DurView;
import video.crop.trim.videocrop.cropcut.VideoInfo;
import video.crop.trim.videocrop.cropcut.VideoInfoLoader;
import video.crop.trim.videocrop.vidmyplayer.VidVideoPlayer;

/**
 * Acts as its own listener for clicks on Save and Close, for DurView range and seek events, for
 * the TextureView's surface events and for the blur-radius SeekBar; the aspect buttons use the
 * separate aspectClickListener instead.
 */
public class SquareCropVideoActivity extends Activity implements View.OnClickListener,
        DurView.RangeChangeListener,
        TextureView.SurfaceTextureListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Points back to this same activity and serves as the Context for ViewBackground and the
     * window service lookup.
     */
    public SquareCropVideoActivity activity;

    public LinearLayout cutSpeedLayout;
    public Surface surface;
    public IjkMediaPlayer mediaPlayer;
    public Button btnFree, btnOriginal, btnSquare, btnLandscape, btnPortrait, btnUnivision, btnUltrawide, btn43, btn32, btn23, btn54, btn45, btn75,
            btn57, btn21, btn12, btnWhatsapp;
    public TextView tvStartTime, tvEndTime, tvSelectedTime;
    public FrameLayout actionBarLayout;
    public SeekBar radiusSeekBar;
    public TextView radiusText;
    /**
     * Holds the selected range exactly as DurView reports it, in player milliseconds before any
     * speed adjustment; onRangeChanged also seeks to the start value.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * These four sizes are static, so they are shared by every instance; onCreate clears them
     * before reading the new video's metadata.
     */
    public static int videoWidth;
    public static int videoHeight;
    public static int rotatedWidth;
    public static int rotatedHeight;
    public int seekPending;
    public String videoPath;
    public String outPutCutPath;
    /**
     * Always ends with a slash, so a file name can be appended directly; onCreate creates the
     * folder if it is missing.
     */
    public String outputDir = StoragePaths.outputFolderPath + "/";
    public ProgressDialog progressDialog;

    /**
     * Holds the speed-adjusted selection in milliseconds, written only by updateTimeLabels; these
     * values set FFmpeg's -ss and -t, so they stay 0 until DurView reports a range.
     */
    public int startCutTime;
    public int endCutTime;

    /**
     * Created while the activity is built on the UI thread, so Runnables posted to it run there;
     * the FFmpeg callbacks use it to update the dialog.
     */
    public Handler mHandler = new Handler();
    public ExecutorService executorService = Executors.newSingleThreadExecutor();

    public TextureView tvVideo;
    public DurView durView;
    public CutBlurView blurView;
    public RelativeLayout videoLayout;

    /**
     * Holds the size that turns CutBlurView's rectangle into crop pixels; it must be set before
     * Save is pressed, because at 0 the crop size and offsets all come out as 0.
     */
    public int previewWidth;
    public int previewHeight;
    public int screenWidth;//实际的宽度
    public int screenHeight;

    public int rangeOffset;
    public int rotation = 0;

    public VideoInfo videoInfo;

    /**
     * Serves as the divisor for the selection in updateTimeLabels; at 1 the times pass through
     * unchanged, and it must not be 0, because the BigDecimal division would then throw.
     */
    public float playSpeed = 1;


    /**
     * Wires up views and listeners, reads the video's size and rotation, and starts preparing the
     * player. Playback itself begins in onResume, and the picture appears only once
     * onSurfaceTextureAvailable supplies a Surface.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur_video);

        activity = SquareCropVideoActivity.this;


        // Creates the output folder so FFmpeg can write into it; the result of mkdirs is not
        // checked.
        File file = new File(outputDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        actionBarLayout = (FrameLayout) findViewById(R.id.gallery_actionBar);
        // Takes the path from the launching Intent's "videoPath" extra; the same path feeds the
        // player and both FFmpeg inputs.
        videoPath = getIntent().getStringExtra("videoPath");
        rotation = getIntent().getIntExtra("rotation", 0);
        Log.e("File path", "===" + videoPath);


        VideoInfoLoader.loadInfo(videoPath);

        videoWidth = videoHeight = rotatedWidth = rotatedHeight = 0;
        try {
            MediaMetadataRetriever retriver = new MediaMetadataRetriever();
            retriver.setDataSource(videoPath);
            // extractMetadata can yield null, and parseInt then throws; the empty catch below
            // swallows it and the sizes stay 0, so the player's own sizes are used instead.
            int w = Integer.parseInt(retriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // For a 1920x1080 file tagged 90 degrees, the branches below store 1080 as the width
            // and 1920 as the height, which is the upright display size that the FFmpeg scale step
            // later uses.
            int degree = Integer.parseInt(retriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            Log.e("Original Video width:", "==" + w);
            Log.e("Original Video height:", "==" + h);
            Log.e("degree:", "==" + degree);
            // Any rotation other than 0, 90, 180 or 270 leaves the sizes at 0.
            if (degree == 0 || degree == 180) {
                // update width & height
                videoWidth = w;
                videoHeight = h;
                rotatedWidth = w;
                rotatedHeight = h;
            } else if (degree == 90 || degree == 270) {
                //update width & height
                videoWidth = h;
                videoHeight = w;
                rotatedWidth = h;
                rotatedHeight = w;
            }
            retriver.release();
        } catch (Exception e) {
        }


        radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        // Sets the progress before the listener is attached, so onProgressChanged does not fire
        // for it; the blur view gets the same 50 separately below, and the radius label keeps its
        // layout text until the slider moves.
        radiusSeekBar.setProgress(50);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        radiusText = (TextView) findViewById(R.id.blur_radius);


        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        ImageButton btn_close = (ImageButton) findViewById(R.id.gallery_close_button);
        btn_close.setOnClickListener(this);

        // Stores the display's pixel width, and the next lookup stores its height, for sizing the
        // preview.
        Display display = ((WindowManager) activity.getSystemService(activity.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        Display displays = ((WindowManager) activity.getSystemService(activity.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetric = new DisplayMetrics();
        displays.getMetrics(outMetric);
        screenHeight = outMetric.heightPixels;


        // Has the TextureView report its SurfaceTexture to this activity, which hands the player a
        // Surface in onSurfaceTextureAvailable.
        tvVideo = (TextureView) findViewById(R.id.tv_video);
        tvVideo.setSurfaceTextureListener(this);
        durView = (DurView) findViewById(R.id.dv_view);
        durView.setRangeChangeListener(this);
        tvSelectedTime = (TextView) findViewById(R.id.tv_selected_time);
        blurView = (CutBlurView) findViewById(R.id.cv_view);
        blurView.setBlurRadius(50);
        tvStartTime = (TextView) findViewById(R.id.tv_cut_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_cut_end_time);

        cutSpeedLayout = (LinearLayout) findViewById(R.id.ll_cut_and_speed);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);

        btnFree = (Button) findViewById(R.id.btn_free);
        btnFree.setOnClickListener(aspectClickListener);


        btnOriginal = (Button) findViewById(R.id.btn_original);
        btnOriginal.setOnClickListener(aspectClickListener);

        btnSquare = (Button) findViewById(R.id.btn_square);
        btnSquare.setOnClickListener(aspectClickListener);

        btnLandscape = (Button) findViewById(R.id.btn_landscape);
        btnLandscape.setOnClickListener(aspectClickListener);

        btnPortrait = (Button) findViewById(R.id.btn_portrait);
        btnPortrait.setOnClickListener(aspectClickListener);

        btnUnivision = (Button) findViewById(R.id.btn_univision);
        btnUnivision.setOnClickListener(aspectClickListener);

        btnUltrawide = (Button) findViewById(R.id.btn_ultrawide);
        btnUltrawide.setOnClickListener(aspectClickListener);

        btn43 = (Button) findViewById(R.id.btn_43);
        btn43.setOnClickListener(aspectClickListener);

        btn32 = (Button) findViewById(R.id.btn_32);
        btn32.setOnClickListener(aspectClickListener);

        btn23 = (Button) findViewById(R.id.btn_23);
        btn23.setOnClickListener(aspectClickListener);

        btn54 = (Button) findViewById(R.id.btn_54);
        btn54.setOnClickListener(aspectClickListener);

        btn45 = (Button) findViewById(R.id.btn_45);
        btn45.setOnClickListener(aspectClickListener);

        btn75 = (Button) findViewById(R.id.btn_75);
        btn75.setOnClickListener(aspectClickListener);

        btn57 = (Button) findViewById(R.id.btn_57);
        btn57.setOnClickListener(aspectClickListener);

        btn21 = (Button) findViewById(R.id.btn_21);
        btn21.setOnClickListener(aspectClickListener);

        btn12 = (Button) findViewById(R.id.btn_12);
        btn12.setOnClickListener(aspectClickListener);

        btnWhatsapp = (Button) findViewById(R.id.btn_whatsapp);
        btnWhatsapp.setOnClickListener(aspectClickListener);


        // Creates one player per activity instance; onDestroy releases it.
        mediaPlayer = new IjkMediaPlayer();
        try {
            // Asks ijkplayer to decode with MediaCodec and to apply the stream's rotation itself,
            // so the preview shows upright.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);


            mediaPlayer.setDataSource(videoPath);

            mediaPlayer.setLooping(true);
            // surface is still null here, because a TextureView reports its texture only after it
            // is attached; onSurfaceTextureAvailable sets the real Surface later.
            mediaPlayer.setSurface(surface);
            // Runs preparation in the background; the prepared event goes to a
            // VideoPreparedListener built with this activity.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }


    /**
     * Serves all 17 aspect buttons. It first resets every button to the plain background and white
     * text, then highlights only the clicked one and gives CutBlurView the matching
     * width-to-height pair.
     */
    public final View.OnClickListener aspectClickListener = view -> {

        Log.e("====", "==Cluick");
        ViewBackground.setColor(activity, R.color.primary_color_7, btnFree);
        ViewBackground.setColor(activity, R.color.primary_color_7, btnOriginal);
        ViewBackground.setColor(activity, R.color.primary_color_7, btnSquare);
        ViewBackground.setColor(activity, R.color.primary_color_7, btnLandscape);
        ViewBackground.setColor(activity, R.color.primary_color_7, btnPortrait);
        ViewBackground.setColor(activity, R.color.primary_color_7, btnUnivision);
        ViewBackground.setColor(activity, R.color.primary_color_7, btnUltrawide);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn43);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn32);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn23);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn54);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn45);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn75);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn57);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn21);
        ViewBackground.setColor(activity, R.color.primary_color_7, btn12);
        ViewBackground.setColor(activity, R.color.primary_color_7, btnWhatsapp);

        btnFree.setTextColor(getResources().getColor(R.color.white));
        btnOriginal.setTextColor(getResources().getColor(R.color.white));
        btnSquare.setTextColor(getResources().getColor(R.color.white));
        btnLandscape.setTextColor(getResources().getColor(R.color.white));
        btnPortrait.setTextColor(getResources().getColor(R.color.white));
        btnUnivision.setTextColor(getResources().getColor(R.color.white));
        btnUltrawide.setTextColor(getResources().getColor(R.color.white));
        btn43.setTextColor(getResources().getColor(R.color.white));
        btn32.setTextColor(getResources().getColor(R.color.white));
        btn23.setTextColor(getResources().getColor(R.color.white));
        btn54.setTextColor(getResources().getColor(R.color.white));
        btn45.setTextColor(getResources().getColor(R.color.white));
        btn75.setTextColor(getResources().getColor(R.color.white));
        btn57.setTextColor(getResources().getColor(R.color.white));
        btn21.setTextColor(getResources().getColor(R.color.white));
        btn12.setTextColor(getResources().getColor(R.color.white));
        btnWhatsapp.setTextColor(getResources().getColor(R.color.white));

        switch (view.getId()) {
            case R.id.btn_free:
                blurView.setAspectRatio(0, 0);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnFree);
                break;
            case R.id.btn_original:
                // Uses the TextureView's laid-out width and height as the ratio, so it follows the
                // preview's layout size rather than the file's metadata.
                blurView.setAspectRatio(tvVideo.getLayoutParams().width, tvVideo.getLayoutParams().height);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnOriginal);
                break;
            case R.id.btn_square:
                blurView.setAspectRatio(1, 1);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnSquare);
                break;
            case R.id.btn_landscape:
                blurView.setAspectRatio(16, 9);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnLandscape);
                break;
            case R.id.btn_portrait:
                blurView.setAspectRatio(9, 16);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnPortrait);
                break;
            case R.id.btn_univision:
                blurView.setAspectRatio(18, 9);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnUnivision);
                break;
            case R.id.btn_ultrawide:
                blurView.setAspectRatio(22, 9);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnUltrawide);
                break;
            case R.id.btn_43:
                blurView.setAspectRatio(4, 3);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn43);
                break;
            case R.id.btn_32:
                blurView.setAspectRatio(3, 2);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn32);
                break;
            case R.id.btn_23:
                blurView.setAspectRatio(2, 3);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn23);
                break;
            case R.id.btn_54:
                blurView.setAspectRatio(5, 4);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn54);
                break;
            case R.id.btn_45:
                blurView.setAspectRatio(4, 5);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn45);
                break;
            case R.id.btn_75:
                blurView.setAspectRatio(7, 5);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn75);
                break;
            case R.id.btn_57:
                blurView.setAspectRatio(5, 7);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn57);
                break;
            case R.id.btn_21:
                blurView.setAspectRatio(2, 1);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn21);
                break;
            case R.id.btn_12:
                blurView.setAspectRatio(1, 2);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btn12);
                break;
            case R.id.btn_whatsapp:
                // Uses the same 9 by 16 ratio as the portrait button; only the highlighted button
                // differs.
                blurView.setAspectRatio(9, 16);
                ViewBackground.setColor(activity, R.color.box_primary_color_7, btnWhatsapp);
                break;

            default:
                break;
        }
    };

    /**
     * Handles DurView's request for a preview position by passing the time straight to the player
     * in milliseconds.
     */
    @Override
    public final void onSeekRequest(int time) {
        mediaPlayer.seekTo(time);
    }

    /**
     * Stores the raw range, refreshes the labels and the speed-adjusted cut times, then moves the
     * preview to the new start so the first frame of the selection shows.
     */
    @Override
    public final void onRangeChanged(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
        updateTimeLabels();
        mediaPlayer.seekTo(start);
    }

    @Override
    public final void onDragStart() {
    }


    /**
     * Records the position at the moment Save was pressed, so the warning dialog can resume
     * playback from there.
     */
    public long savedPosition = 0;

    /**
     * On Save, pauses playback and checks that the chosen rectangle fits inside the preview before
     * exporting; on Close, finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                Log.e("===========", "NEXT");
                int newPreviewWidth;
                int newPreviewHeight;
                try {
                    if (mediaPlayer != null) {
                        savedPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                    }

                    // getCutArr gives the rectangle's left, top, right and bottom in CutBlurView's
                    // own coordinates; dividing by the view's rect size turns them into fractions
                    // of the frame.
                    float borderArr[] = blurView.getCutArr();
                    float startRatioX = borderArr[0];
                    float startRatioY = borderArr[1];
                    float endRatioX = borderArr[2];
                    float endRatioY = borderArr[3];

                    int cutRectWidth = blurView.getRectWidth();
                    int cutRectHeight = blurView.getRectHeight();

                    // Example: with a rect 1000 wide, edges at 250 and 750 and previewWidth 720,
                    // the crop is 720 * (0.75 - 0.25) = 360 pixels wide. Any exception here
                    // returns before the size check.
                    newPreviewWidth = (int) (previewWidth * (endRatioX / cutRectWidth - startRatioX / cutRectWidth));
                    newPreviewHeight = (int) (previewHeight * (endRatioY / cutRectHeight - startRatioY / cutRectHeight));
                } catch (Exception e) {
                    Log.e("===========", "e"+e.getMessage());
                    return;
                }

                try {
                    // Stops the export with a dialog when the rectangle is wider or taller than
                    // the preview; a rectangle exactly the preview's size passes.
                    if (newPreviewWidth > previewWidth || newPreviewHeight > previewHeight) {

                        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(SquareCropVideoActivity.this);
                        alert_dialog.setMessage("Please Crop Video Properly (please scale and crop some width & height pixels) !").setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (mediaPlayer != null) {
                                            // Resumes from the saved position, because Save had
                                            // paused playback.
                                            mediaPlayer.seekTo(savedPosition);
                                            mediaPlayer.start();
                                        }
                                    }

                                });

                        alert_dialog.create().show();
                        Log.e("==== false=======", "==2==");
                    } else {
                        Log.e("==== true=======", "==1==");
                        // The player stays paused while the export runs.
                        cropAndBlurVideo();
                    }

                } catch (Exception e) {
                }
                break;
            case R.id.gallery_close_button:

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the crop from CutBlurView, builds the FFmpeg command and starts it. Results
     * arrive through the ICallBack methods, where onStart creates the dialog that the other
     * callbacks update.
     */
    public final void cropAndBlurVideo() {
        float borderArr[] = blurView.getCutArr();
        float startRatioX = borderArr[0];
        float startRatioY = borderArr[1];
        float endRatioX = borderArr[2];
        float endRatioY = borderArr[3];

        int cutRectWidth = blurView.getRectWidth();
        int cutRectHeight = blurView.getRectHeight();

        int newPreviewWidth = (int) (previewWidth * (endRatioX / cutRectWidth - startRatioX / cutRectWidth));
        int newPreviewHeight = (int) (previewHeight * (endRatioY / cutRectHeight - startRatioY / cutRectHeight));

        // Gives the crop's top-left corner in the same units as its size: with previewWidth 720
        // and a left edge at 250 of a 1000-wide rect, x = 180. The same x and y place the blurred
        // patch in the overlay, so it lands back where it was cut.
        int x = (int) (previewWidth * (startRatioX / cutRectWidth));
        int y = (int) (previewHeight * (startRatioY / cutRectHeight));

        // The file name is the timestamp plus a fixed suffix; outputDir already ends in a slash.
        outPutCutPath = outputDir + System.currentTimeMillis() + "-blur.mp4";


        Log.e("==videoPath=", "===" + videoPath);
        Log.e("=outPutCutPath==", "===" + outPutCutPath);
        Log.e("==startCutTime=", "===" + startCutTime);
        Log.e("==endCutTime=", "===" + endCutTime);
        Log.e("==cropWidth=", "===" + newPreviewWidth);
        Log.e("==cropHeight=", "===" + newPreviewHeight);
        Log.e("==x=", "===" + x);
        Log.e("==y=", "===" + y);

        try {
            // Truncates both ends to whole seconds before subtracting: a range from 1500 ms to
            // 4200 ms gives 4 - 1 = 3 seconds, starting at second 1.
            int durationSeconds = (endCutTime / 1000) - (startCutTime / 1000);

            String String_startime = String.valueOf(startCutTime / 1000);
            String String_duration = String.valueOf(durationSeconds);


            Log.e("==String_startime=", "===" + String_startime);
            Log.e("==String_duration=", "===" + String_duration);
            Log.e("==Blur Radius=", "===" + blurView.getBlurRadius());


            // Uses the slider's progress as the boxblur radius, which is 50 unless the user moved
            // it.
            int blurRadius = blurView.getBlurRadius();

            Log.e("==Blur Radius=", "===" + blurRadius);


            // Blurs the cropped region and overlays it on the full-size video at the crop position
            String[] complexFilterCommand = {"-y", "-ss", String_startime, "-t", String_duration, "-i", videoPath,
                    "-ss", String_startime, "-t", String_duration, "-i", videoPath,
                    "-filter_complex", "[0:v] setpts=PTS-STARTPTS, " +
                    "crop=" + newPreviewWidth + ":" + newPreviewHeight + ":" + x + ":" + y + "[one]; " +
                    "[1:v] setpts=PTS-STARTPTS, scale=" + rotatedWidth + "x" + rotatedHeight + "[two]; " +
                    "[one]boxblur=" + blurRadius + "[blur]; [two][blur] " +
                    "overlay=shortest=1:x=" + x + ":y=" + y, "-map", "0:a?", "-c:a", "copy", "-strict", "experimental",
                    "-t", String_duration, outPutCutPath};

            // Both inputs read the same file and time range. Input 0 is cropped and blurred. Input 1
            // is scaled to the size of the rotated video and used as the base, and the blurred
            // region goes on top of it at x,y. Audio, if the file has any, is copied from input 0,
            // and -y replaces any existing output file.
            FFmpegCommand.runAsync(complexFilterCommand, new ICallBack() {
                @Override
                public void onComplete() {

                    File fls = new File(outPutCutPath);


                    Uri dest = FileProvider.getUriForFile(SquareCropVideoActivity.this, "video.crop.trim.videocrop.provider", fls);
                    Log.e("===Fileprovide ==", "==" + dest);

                    // Asks the media scanner to index the new file both by broadcast and through
                    // MediaScannerConnection; only the connection's callback carries the flow on.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(outPutCutPath));
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);

                    MediaScannerConnection.scanFile(SquareCropVideoActivity.this,
                            new String[]{outPutCutPath},
                            new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    // Dismisses the dialog only if it is still showing, then opens
                                    // VidVideoPlayer with the output path under the "video_path"
                                    // extra.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Intent intent = new Intent(SquareCropVideoActivity.this, VidVideoPlayer.class);
                                    intent.putExtra("video_path", outPutCutPath);
                                    startActivity(intent);
                                }
                            });
                }

                @Override
                public void onError(Throwable error) {
                    // Reported from FFmpeg's thread, so the dialog is closed on the UI thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(SquareCropVideoActivity.this, "Blur video failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onProgress(int progress) {

                    // Copies the value into a local so the posted Runnable can capture it; the
                    // dialog's max is 100, so the value is treated as a percentage.
                    int percentage = progress;
                    try {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("==Percentage=", "===" + percentage);
                                progressDialog.setProgress(percentage);

                            }
                        });

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onStart() {
                    // Builds a new non-cancelable horizontal dialog for each export; onProgress,
                    // onError and the scan callback all use this field, so it has to exist before
                    // they run.
                    progressDialog = new ProgressDialog(SquareCropVideoActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Blur video file ...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(0);
                    progressDialog.setMax(100);
                    progressDialog.show();

                }
            });


        } catch (Exception ex) {
            // Catches only exceptions raised while building or starting the command; failures
            // during the run come through onError instead.
            Log.e("==Exception", "=" + ex.getMessage());
            ex.printStackTrace();
        }
    }


    /**
     * Turns the raw DurView range into cut times by scaling with 1 / playSpeed rounded to two
     * decimals, then shows the start, the end and the length. At speed 1 the factor is 1.00; at
     * speed 2 it is 0.50, so a start of 10000 ms becomes 5000.
     */
    public final void updateTimeLabels() {
        float factor = new BigDecimal(String.valueOf(1.0F)).divide(
                new BigDecimal(String.valueOf(playSpeed)), 2, BigDecimal.ROUND_HALF_UP).floatValue();

        startCutTime = (int) (selectionStart * factor);
        endCutTime = (int) (selectionEnd * factor);

        tvStartTime.setText(" " + formatTime(startCutTime));
        tvEndTime.setText(" " + formatTime(endCutTime));
        tvSelectedTime.setText(" " + formatTime(endCutTime - startCutTime));
    }

    /**
     * Formats milliseconds as HH:MM:SS with zero padding, though hours of 10 or more print
     * unpadded. Example: 3725000 ms gives hour 1, minute 62 and second 5, shown as "01:02:05".
     */
    public static String formatTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        hour = time / 3600000;
        // Counts all whole minutes, not just the minutes within the hour; the % 60 below removes
        // the hours.
        minute = time / 60000;

        // Subtracts the whole minutes, leaving only the seconds within the current minute.
        second = (time - minute * 60 * 1000) / 1000;
        if (hour < 10) {
            timeStr = "0";
            timeStr = timeStr + hour + ":";
        } else {
            timeStr = hour + ":";
        }
        if (minute % 60 < 10) {
            timeStr = timeStr + "0";
            timeStr = timeStr + minute % 60 + ":";
        } else {
            timeStr = timeStr + minute % 60 + ":";
        }
        if (second < 10) {
            timeStr += "0";
            timeStr = timeStr + second;
        } else {
            timeStr += second;
        }
        return timeStr;
    }




    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Wraps each new SurfaceTexture in a Surface and gives it to the player; the field keeps that
     * Surface so onSurfaceTextureDestroyed can release it.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        mediaPlayer.setSurface(this.surface);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The wrapping Surface is released here, and returning true lets the TextureView release
        // the SurfaceTexture; onSurfaceTextureAvailable wraps the next one.
        this.surface.release();
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Pauses, stops and releases the player so its native resources end with the activity; the
     * player can't be used after this.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Updates both the blur preview and the label on every slider change, whether it comes from
     * the user or from code.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        blurView.setBlurRadius(progress);
        radiusText.setText("Blur Radius :" + progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Starts or resumes playback each time the activity comes to the front, paired with the pause
     * in onStop.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Pauses playback while the activity is hidden, keeping the current position for onResume.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
