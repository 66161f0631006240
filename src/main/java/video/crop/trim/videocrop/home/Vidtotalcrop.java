/*
 * Home screen that wires six buttons to one click handler and, on creation, asks for the media
 * read permission if it is not yet granted. The crop, cut and blur buttons share openPicker. It
 * stores an edit mode in a static field of the single-pick screen, reloads the albums and starts
 * that screen. The multi-pick button also reloads the albums before opening its screen. The
 * saved-videos and settings buttons just start their activities.
 */
package video.crop.trim.videocrop.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import album.AlbumManager;

import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.easyphotos.ui.PuzzleSelectorActivity;
import video.crop.trim.videocrop.easyphotos.ui.PuzzleSingleActivity;
import video.crop.trim.videocrop.settings.VidAppSettings;
import video.crop.trim.videocrop.vidmyvideo.VidMyVideo;

/**
 * Launcher: asks for the media read permission and opens the crop, cut and blur pickers, the saved
 * videos, the multi-pick screen and the settings.
 */
public class Vidtotalcrop extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code sent with the permission request, so that its result can be matched to it.
     */
    public static final int REQUEST_PERMISSION = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_crop).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
        findViewById(R.id.btn_blur).setOnClickListener(this);
        findViewById(R.id.btn_my_videos).setOnClickListener(this);
        findViewById(R.id.btn_multi_pick).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);

        // Android 13 split the storage read permission; videos need READ_MEDIA_VIDEO there.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // The request is made only when the permission is not already granted, so a user who
        // granted it earlier sees no prompt.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    /**
     * Sets the editor that a picked video opens (1 crop, 2 cut, 3 blur), reloads the albums and
     * opens the picker.
     */
    public final void openPicker(int editMode) {
        // The mode goes into a static field before the screen starts, and it keeps that value
        // until the next call.
        PuzzleSingleActivity.editMode = editMode;
        AlbumManager.load(this);
        startActivity(new Intent(this, PuzzleSingleActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one screen, and an id not listed does nothing; 1, 2 and 3 are the
        // editor numbers that openPicker documents.
        switch (v.getId()) {
            case R.id.btn_crop:
                openPicker(1);
                break;
            case R.id.btn_cut:
                openPicker(2);
                break;
            case R.id.btn_blur:
                openPicker(3);
                break;
            case R.id.btn_multi_pick:
                AlbumManager.load(this);
                startActivity(new Intent(this, PuzzleSelectorActivity.class));
                break;
            case R.id.btn_my_videos:
                startActivity(new Intent(this, VidMyVideo.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, VidAppSettings.class));
                break;
        }
    }
}
