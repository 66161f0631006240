/*
 * Lets the user choose a time range and a crop box on a looping video preview, then crops that
 * range with FFmpeg and opens the result in VidVideoPlayer. An IjkMediaPlayer draws into the
 * TextureView's Surface. DurView range changes fill selectionStart and selectionEnd, which
 * updateTimeLabels scales into startCutTime and endCutTime, and the ratio buttons set the
 * CutView's aspect ratio. On save, onClick checks the box against videoWidth and videoHeight, then
 * cropVideo maps the box to source pixels and runs FFmpeg asynchronously. Its callbacks share
 * outputPath, progressDialog and handler: they show progress, start a media scan and then launch
 * the player.
 */
package video.crop.trim.videocrop.cropcut;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import resource.ViewBackground;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.coder.ffmpeg.call.ICallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;

import storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import video.crop.trim.videocrop.CutView;
import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.vidmyplayer.VidVideoPlayer;

/**
 * Acts as its own click, range and surface listener, so one object receives button taps, DurView
 * selection changes and TextureView lifecycle events.
 */
public class CropVid extends Activity implements View.OnClickListener, DurView.RangeChangeListener,
        TextureView.SurfaceTextureListener {

    /**
     * Set to this in onCreate, so anonymous listeners can pass the activity where their own this
     * would be the listener object.
     */
    public CropVid activity;
    public String videoPath;
    public TextureView textureView;
    public Surface surface;
    public TextView selectedTimeView;
    public DurView durView;
    public RelativeLayout videoLayout;
    public Button  originalButton;

    /**
     * Source video size in pixels, used as the multiplier when the on-screen crop box is turned
     * into FFmpeg crop values.
     */
    public int videoWidth;
    public int videoHeight;
    public CutView cutView;
    public TextView cutStartTimeView;
    public TextView cutEndTimeView;
    public LinearLayout cutAndSpeedLayout;
    /**
     * Cut times in milliseconds after scaling by playSpeed; cropVideo reads them for -ss and -t.
     */
    public int  startCutTime;
    public int endCutTime;
    /**
     * Raw selection bounds as reported by DurView, before speed scaling.
     */
    public int selectionStart;
    public int selectionEnd;
    public int shownWidth;
    public int screenWidth;
    public int screenHeight;
    /**
     * Ends with a slash so cropVideo can append a file name directly.
     */
    public String outputDir = StoragePaths.outputFolderPath+"/";   //file folder to save the file processed
    public String outputPath;
    public IjkMediaPlayer mediaPlayer;
    public static final int ZERO = 0;
    /**
     * Read from the launching intent in onCreate, falling back to ZERO when the extra is absent.
     */
    public int rotation = 0;
    public int shownHeight;
    /**
     * With the default 1.0, updateTimeLabels gets a factor of 1.0 and passes selection times
     * through unchanged.
     */
    public float playSpeed = 1.0f;
    public ProgressDialog progressDialog;
    public VideoInfo videoInfo;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    public Handler handler = new Handler();
    public Button squareButton,landscapeButton,portraitButton,univisionButton;
    public Button ultrawideButton, ratio43Button, ratio32Button,ratio23Button;
    public Button ratio54Button,ratio45Button,ratio75Button,ratio57Button,whatsappButton;
    public Button ratio21Button,ratio12Button;

    //format time to hour:minute:seconds
    public static String formatTime(int time) {
        // Worked example: 3725000 ms gives hour 1 and minute 62 (total minutes), second 5, and
        // minute % 60 is 2, so the result is "01:02:05". Hours are not wrapped, so values past 99
        // hours print with three digits.
        int hour = time / (60 * 60 * 1000);
        int minute = time / (60 * 1000);
        // Seconds are taken from what is left after removing whole total minutes, which keeps them
        // in 0 to 59.
        int second = (time - minute * 60 * 1000) / 1000;
        String tmp1 = "";
        String tmp2 = "";
        String tmp3 = "";
        tmp1 = (hour < 10) ? "0" : "";

        tmp2 = ((minute % 60) < 10) ? "0" : "";

        tmp3 = ((second < 10) ? "0" : "");
        String finalFormatTime = tmp1 + hour + ":" + tmp2 + (minute % 60) + ":" + tmp3 + second;
        return finalFormatTime;
    }

    @Override
    public final void onDragStart() {

    }

    @Override
    public final void onRangeChanged(int start, int end) {
        // Stores the raw bounds, refreshes the three time labels, and seeks the preview to the new
        // start so the user sees the first frame of the range.
        selectionStart = start;
        selectionEnd = end;
        updateTimeLabels();
        mediaPlayer.seekTo(start);
    }

    // calculation for crop
    public final void cropVideo() {
        // The array is read as left, top, right and bottom in the crop box's own coordinates,
        // which getRectWidth and getRectHeight measure against.
        float[] cut = cutView.getCutArr();
        float leftx = cut[0];
        float topy = cut[1];
        float rightx = cut[2];
        float bottomy = cut[3];
        float rectWidth = cutView.getRectWidth();
        float rectHeight = cutView.getRectHeight();
        float startXRatio = leftx / rectWidth;
        float startYRatio = topy / rectHeight;
        int cropWidth = (int) ((rightx / rectWidth - startXRatio) * videoWidth);
        // The on-screen crop box is turned into source pixels: each edge is divided by the box
        // size and multiplied by the video size. For example, with rectWidth 1080, left 270, right
        // 810 and videoWidth 1920, the start ratio is 0.25, cropWidth is (0.75 - 0.25) * 1920 =
        // 960 and cropStartX is 480. The int casts truncate, so a crop can come out one pixel
        // smaller than the exact value, and the command rounds the size down to even numbers,
        // which 4:2:0 video needs.
        int cropHeight = (int) ((bottomy / rectHeight - startYRatio) * videoHeight);
        int cropStartX = (int) (startXRatio * videoWidth);
        int cropStartY = (int) (startYRatio * videoHeight);
        // The millisecond timestamp keeps each output name distinct between runs, and the field is
        // shared with the FFmpeg and scan callbacks below.
        outputPath = outputDir + System.currentTimeMillis() + "-crop.mp4";//output file name and path to save file

        //log
        Log.e("==videoPath=", "==="+videoPath);
        Log.e("=outPutCutPath==", "==="+outputPath);
        Log.e("==startCutTime=", "==="+startCutTime);
        Log.e("==endCutTime=", "==="+endCutTime);
        //log
        Log.e("==cropWidth=", "==="+cropWidth);
        Log.e("==cropHeight=", "==="+cropHeight);
        Log.e("==x=", "==="+cropStartX);
        Log.e("==y=", "==="+cropStartY);

        try {
            //FFmpeg run in async
            int startTime = startCutTime / 1000;
            int endTime = endCutTime / 1000;
            int contentTime = endTime - startTime;

            String startTimeStr = String.valueOf(startTime);
            String contentTimeStr = String.valueOf(contentTime);

            // -y overwrites an existing output, -ss and -t after -i trim the range, the crop
            // filter takes width:height:x:y, -acodec copy keeps the audio stream as is, -strict -2
            // allows experimental encoders and -preset ultrafast favours encoding speed over file
            // size.
            String[] commandAac = new String[]{"-y", "-i", videoPath, "-ss", startTimeStr, "-t",
                    contentTimeStr, "-strict", "-2", "-vf", "crop=" + cropWidth / 2 * 2 + ":" + cropHeight / 2 * 2 + ":" + cropStartX + ":" + cropStartY, "-acodec", "copy", "-preset", "ultrafast", outputPath};
            // runAsync returns immediately, and the result arrives through onStart, onProgress,
            // onComplete or onError.
            FFmpegCommand.runAsync(commandAac, new ICallBack() {
                @Override
                public void onStart() {
                    // The dialog is created when FFmpeg starts and cannot be cancelled, so the
                    // user waits until the scan callback or onError dismisses it.
                    progressDialog = new ProgressDialog(CropVid.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Crop video file ...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(0);
                    progressDialog.setMax(100);
                    progressDialog.show();
                }

                @Override
                public void onProgress(final int progress) {
                    try {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted through handler so the dialog is changed on the main
                                // thread that owns it.
                                progressDialog.setProgress(progress);
                            }
                        });
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onComplete() {

                    // The authority must match a provider declared in the manifest and the file
                    // must lie under one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException; here the URI is only logged.
                    File file = new File(outputPath);
                    //here is provider
                    Uri contentUri = FileProvider.getUriForFile(activity, "video.crop.trim.videocrop.provider", file);

                    Log.e("===Fileprovide ==", "=="+contentUri);
                    //This is just for gallery scanner
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(outputPath)));
                    CropVid.this.sendBroadcast(mediaScanIntent);

                    // This is for media scanner scan after video cut!!
                    MediaScannerConnection.scanFile(CropVid.this, new String[]{outputPath},
                            new String[]{"video/mp4"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    if (progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    // The player screen receives the output file path under the
                                    // "video_path" extra.
                                    Intent i = new Intent(CropVid.this, VidVideoPlayer.class);
                                    i.putExtra("video_path", outputPath);
                                    startActivity(i);
                                }
                            });

                }

                @Override
                public void onError(Throwable error) {
                    // Reported from FFmpeg's thread, so the dialog is closed on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(CropVid.this, "Crop video failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e("==Exception","="+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Called on every range change. It turns the raw DurView selection into speed-scaled cut times
     * and writes start, end and selected length into the labels.
     */
    public final void updateTimeLabels() {
        // 1 / playSpeed is rounded half-up to two decimals, built from strings so float noise
        // does not enter the division. For example, playSpeed 1.5 gives 0.67, and a selection end
        // of 9000 becomes 6030 ms. A playSpeed of 0 makes divide throw ArithmeticException.
        BigDecimal one = new BigDecimal(String.valueOf(1.0f));
        BigDecimal speed = new BigDecimal(String.valueOf(playSpeed));
        float factor = one.divide(speed, 2, BigDecimal.ROUND_HALF_UP).floatValue();
        startCutTime = (int) (selectionStart * factor);
        endCutTime = (int) (factor * selectionEnd);

        cutStartTimeView.setText(" " + formatTime(startCutTime));
        cutEndTimeView.setText(" " + formatTime(endCutTime));
        // The selected-length label is end minus start after scaling, so it shows the length of
        // the cut that will actually be made.
        selectedTimeView.setText(" " + formatTime(endCutTime - startCutTime));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
         finish();
    }

    @Override
    public void onClick(View v) {
        // Handles the save button, which validates and then crops, and the close button, which
        // finishes the activity.
        switch (v.getId()) {
            case R.id.btn_save:
                Log.e("===========", "NEXT");
                try {

                    if (mediaPlayer != null) {
                        // The position is saved before pausing so the dialog's Ok button can
                        // resume the preview from the same frame.
                        savedPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                    }
                    //crop area
                    float[] cut = cutView.getCutArr();
                    float leftx = cut[0];
                    float topy = cut[1];
                    float rightx = cut[2];
                    float bottomy = cut[3];
                    float rectWidth = cutView.getRectWidth();
                    float rectHeight = cutView.getRectHeight();
                    //crop width and height
                    int cropWidth = (int) ((rightx / rectWidth - leftx / rectWidth) * videoWidth);
                    int cropHeight = (int) ((bottomy / rectHeight - topy / rectHeight) * videoHeight);

                    try {
                        // check for crop properly
                        if (cropWidth > videoWidth || cropHeight > videoHeight) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setMessage("Please Crop Video Properly (please scale and crop some width & height pixels) !");
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.seekTo(savedPosition);
                                        mediaPlayer.start();
                                    }
                                }
                            });
                            alertDialog.create().show();
                            Log.e("==== false=======", "==2==");
                        } else {
                            Log.e("==== true=======", "==1==");
                            //Crop Video
                            cropVideo();
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    Log.e("===========", "e" + e.getMessage());
                }

                break;
            case R.id.gallery_closeBtn:
                finish();
                break;
        }
    }

    //on Create Methods all Initialize and Declarations
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_video);
        activity = this;

        // Creates the output folder and any missing parents before FFmpeg is asked to write into
        // it.
        File f = new File(outputDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        // The source path and rotation come from the launching intent under "videoPath" and
        // "rotation".
        videoPath = getIntent().getStringExtra("videoPath");
        rotation = getIntent().getIntExtra("rotation", ZERO);
        Log.e("File path", "===" + videoPath);

        VideoInfoLoader.loadInfo(videoPath);

        ((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.gallery_closeBtn)).setOnClickListener(this);

        // Screen width and height are read once here from the default display's metrics.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        Display display1 = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics1 = new DisplayMetrics();
        display1.getMetrics(outMetrics1);
        screenHeight = outMetrics1.heightPixels;

        textureView = (TextureView) findViewById(R.id.tv_video);
        textureView.setSurfaceTextureListener(this);
        durView = (DurView) findViewById(R.id.dv_view);
        durView.setRangeChangeListener(this);
        selectedTimeView = (TextView) findViewById(R.id.tv_selected_time);
        cutView = (CutView) findViewById(R.id.cv_view);
        cutStartTimeView = (TextView) findViewById(R.id.tv_cut_start_time);
        cutEndTimeView = (TextView) findViewById(R.id.tv_cut_end_time);
        cutAndSpeedLayout = (LinearLayout) findViewById(R.id.ll_cut_and_speed);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        // Drags on the crop overlay are handled by CropTouchListener, which receives this
        // activity.
        cutView.setOnTouchListener(new CropTouchListener(this));

        // ratioClickListener is a field initializer, so it already exists when the activity is
        // constructed, before onCreate runs, even though it appears later in the class.
        View.OnClickListener onClickListener = ratioClickListener;
        originalButton = (Button) findViewById(R.id.btn_original);
        originalButton.setOnClickListener(onClickListener);
        squareButton = (Button) findViewById(R.id.btn_square);
        squareButton.setOnClickListener(onClickListener);
        landscapeButton = (Button) findViewById(R.id.btn_landscape);
        landscapeButton.setOnClickListener(onClickListener);
        portraitButton = (Button) findViewById(R.id.btn_portrait);
        portraitButton.setOnClickListener(onClickListener);
        univisionButton = (Button) findViewById(R.id.btn_univision);
        univisionButton.setOnClickListener(onClickListener);
        ultrawideButton = (Button) findViewById(R.id.btn_ultrawide);
        ultrawideButton.setOnClickListener(onClickListener);
        ratio43Button = (Button) findViewById(R.id.btn_43);
        ratio43Button.setOnClickListener(onClickListener);
        ratio32Button = (Button) findViewById(R.id.btn_32);
        ratio32Button.setOnClickListener(onClickListener);
        ratio23Button = (Button) findViewById(R.id.btn_23);
        ratio23Button.setOnClickListener(onClickListener);
        ratio54Button = (Button) findViewById(R.id.btn_54);
        ratio54Button.setOnClickListener(onClickListener);
        ratio45Button = (Button) findViewById(R.id.btn_45);
        ratio45Button.setOnClickListener(onClickListener);
        ratio75Button = (Button) findViewById(R.id.btn_75);
        ratio75Button.setOnClickListener(onClickListener);
        ratio57Button = (Button) findViewById(R.id.btn_57);
        ratio57Button.setOnClickListener(onClickListener);
        ratio21Button = (Button) findViewById(R.id.btn_21);
        ratio21Button.setOnClickListener(onClickListener);
        ratio12Button = (Button) findViewById(R.id.btn_12);
        ratio12Button.setOnClickListener(onClickListener);
        whatsappButton=(Button) findViewById(R.id.btn_whatsapp);
        whatsappButton.setOnClickListener(onClickListener);

        //media player for show video
        mediaPlayer = new IjkMediaPlayer();
        try {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setLooping(true);
            // The Surface comes from onSurfaceTextureAvailable, which calls setSurface again once
            // the TextureView has its texture.
            mediaPlayer.setSurface(surface);
            // prepareAsync returns at once, and readiness is reported to the VideoPreparedListener
            // registered on the next line.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    //destroy the player
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // release player
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback restarts each time the activity returns to the foreground.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

    }

    /**
     * Last preview position in milliseconds, written when save is tapped and read by the Ok button
     * of the crop warning dialog.
     */
    public long savedPosition = 0;

    @Override
    public final void onStop() {
        super.onStop();
        // Playback pauses whenever the activity is no longer visible, and onResume starts it
        // again.
        if (mediaPlayer != null) {

            mediaPlayer.pause();
        }

    }
    //SurfaceTextureListener
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is wrapped around each texture the TextureView provides and handed to the
        // player, so video keeps drawing after the view is recreated.
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The Surface made in onSurfaceTextureAvailable is released here, and returning true lets
        // the TextureView release the SurfaceTexture; a new one comes with the next
        // onSurfaceTextureAvailable.
        surface.release();
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    //SeekBar
    @Override
    public final void onSeekRequest(int time) {
        // Moves the preview to the requested time; IjkMediaPlayer's seekTo takes milliseconds.
        mediaPlayer.seekTo(time);
    }


    /**
     * Shared by every aspect-ratio button. It first clears the highlight on all of them, then
     * marks the tapped one and passes its ratio to the CutView.
     */
    public final View.OnClickListener ratioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//set custom colour to button
            // Resetting every button first means exactly one ratio button is highlighted after
            // each tap.
            ViewBackground.setColor(activity, R.color.windowBackground, originalButton);
            ViewBackground.setColor(activity, R.color.windowBackground, squareButton);
            ViewBackground.setColor(activity, R.color.windowBackground, landscapeButton);
            ViewBackground.setColor(activity, R.color.windowBackground, portraitButton);
            ViewBackground.setColor(activity, R.color.windowBackground, univisionButton);
            ViewBackground.setColor(activity, R.color.windowBackground, ultrawideButton);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio43Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio32Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio23Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio54Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio45Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio75Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio57Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio21Button);
            ViewBackground.setColor(activity, R.color.windowBackground, ratio12Button);
            // This button's background is reset with setBackgroundColor directly instead of
            // through ViewBackground.
            whatsappButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));


            switch (v.getId()) {
                case R.id.btn_original:
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, originalButton);
                    // Original passes the TextureView's layout width and height as the ratio, so
                    // the box follows the shape of the displayed video.
                    cutView.setAspectRatio(textureView.getLayoutParams().width, textureView.getLayoutParams().height);
                    break;
                case R.id.btn_square:
                    cutView.setAspectRatio(1, 1);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, squareButton);
                    break;
                case R.id.btn_landscape://16:9
                    cutView.setAspectRatio(16, 9);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, landscapeButton);
                    break;
                case R.id.btn_portrait:
                    cutView.setAspectRatio(9, 16);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, portraitButton);
                    break;
                case R.id.btn_univision:
                    cutView.setAspectRatio(18, 9);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, univisionButton);
                    break;
                case R.id.btn_ultrawide:
                    cutView.setAspectRatio(22, 9);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ultrawideButton);
                    break;
                case R.id.btn_43:
                    cutView.setAspectRatio(4, 3);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio43Button);
                    break;
                case R.id.btn_32:
                    cutView.setAspectRatio(3, 2);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio32Button);
                    break;
                case R.id.btn_23:
                    cutView.setAspectRatio(2, 3);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio23Button);
                    break;
                case R.id.btn_54:
                    cutView.setAspectRatio(5, 4);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio54Button);
                    break;
                case R.id.btn_45:
                    cutView.setAspectRatio(4, 5);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio45Button);
                    break;
                case R.id.btn_75:
                    cutView.setAspectRatio(7, 5);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio75Button);
                    break;
                case R.id.btn_57:
                    cutView.setAspectRatio(5, 7);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio57Button);
                    break;
                case R.id.btn_21:
                    cutView.setAspectRatio(2, 1);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio21Button);
                    break;
                case R.id.btn_12:
                    cutView.setAspectRatio(1, 2);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, ratio12Button);
                    break;
                case R.id.btn_whatsapp:
                    // Uses 9:16, the same ratio as the portrait button.
                    cutView.setAspectRatio(9, 16);
                    ViewBackground.setColor(activity, R.color.colorPrimaryDark, whatsappButton);
                    break;
            }
        }
    };


}
