/*
 * Browses the AlbumManager albums as a grid of videos with a slide-in album list. On a tap it
 * reads the video's rotation and starts an editor with the path and rotation as extras. editMode
 * is static, so one value serves every instance and survives between screens. onAlbumItemClick and
 * a RESULT_OK with request code 13 both refill the shared photos list from another album index and
 * scroll the grid to the top. A separate button opens VideoFolderList and ignores repeated taps,
 * and the drawer icon's activated state follows toggleAlbumDrawer.
 */
package video.crop.trim.videocrop.easyphotos.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import listener.DoubleClickGuard;
import listener.SingleDrawerListener;

import adapter.AlbumAdapter;
import adapter.PhotoAdapter;
import adapter.SelectedPhotoAdapter;

import album.AlbumManager;

import albumitem.AlbumItem;

import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.cropcut.CropVid;
import video.crop.trim.videocrop.cropcut.CutVid;
import video.crop.trim.videocrop.cropcut.VideoInfoLoader;
import video.crop.trim.videocrop.easyphotos.models.album.entity.Photo;
import video.crop.trim.videocrop.easyphotos.ui.widget.PressedTextView;
import video.crop.trim.videocrop.gallery.VideoFolderList;
import video.crop.trim.videocrop.home.SquareCropVideoActivity;

/**
 * Single-pick video browser. A tap opens an editor right away, chosen by editMode, and nothing is
 * kept selected between taps.
 */
public class PuzzleSingleActivity extends AppCompatActivity implements View.OnClickListener, AlbumAdapter.OnAlbumItemClickListener, PhotoAdapter.OnPhotoClickListener, SelectedPhotoAdapter.OnSelectedPhotoListener {

    /**
     * This screen keeps no selection strip, only the album list and the grid.
     */
    public RecyclerView albumRecyclerView, photosRecyclerView;
    public AlbumAdapter albumAdapter;
    public PhotoAdapter photoAdapter;
    public PressedTextView  albumTextView;

    public RelativeLayout albumRootView, selectorRoot;
    public AlbumManager albumManager;
    /**
     * Cleared and refilled in place, never reassigned, so the instance given to photoAdapter stays
     * the one that changes.
     */
    public ArrayList<Photo> photos = new ArrayList<>();
    public ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public AnimatorSet hideAnimator, showAnimator;
    /**
     * Mirrors the drawer state through setActivated: true while opening, false while closing.
     */
    public ImageView galleryDrawer;
    /**
     * Boxed Integer compared against int literals in onPhotoClick. The comparison unboxes it, so a
     * null value would throw there.
     */
    public static Integer editMode = 1;

    public final void toggleAlbumDrawer(boolean open) {
        // Both sets are built together on the first call, with the drawer distance read once from
        // selectorRoot.getTop(). They are reused after that, and the hide set alone carries the
        // SingleDrawerListener.
        if (showAnimator == null) {
            ObjectAnimator animatorHide = ObjectAnimator.ofFloat(albumRecyclerView, "translationY", 0, selectorRoot.getTop()).setDuration(200);
            ObjectAnimator animatorHide2 = ObjectAnimator.ofFloat(albumRootView, "alpha", 1f, 0f);
            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new SingleDrawerListener(this));
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(animatorHide).with(animatorHide2);

            ObjectAnimator animatorShow = ObjectAnimator.ofFloat(albumRecyclerView, "translationY", selectorRoot.getTop(), 0).setDuration(300);
            ObjectAnimator animatorShow2 = ObjectAnimator.ofFloat(albumRootView, "alpha", 0f, 1f);
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(animatorShow).with(animatorShow2);
        }
        if (open) {
            // Visibility is set before the fade-in starts so the animation can be seen. Closing
            // leaves visibility untouched here.
            albumRootView.setVisibility(View.VISIBLE);
            showAnimator.start();

            galleryDrawer.setActivated(true);
        } else {
            hideAnimator.start();
            galleryDrawer.setActivated(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_puzzle_single);

        Log.e("==run", "==");
        ConstraintLayout rootView = findViewById(R.id.main_constraint);
        albumManager = AlbumManager.getInstance();
        // With no albums the activity finishes before any view is looked up, so albumRootView
        // stays null. onBackPressed checks for that.
        if (albumManager == null || albumManager.getAlbumItems().isEmpty()) {
            finish();
            return;
        }



        findViewById(R.id.btn_back).setOnClickListener(this);
        albumTextView = findViewById(R.id.tv_album_items);
        // Album 0 is the starting album, matching the grid contents loaded below.
        albumTextView.setText(albumManager.getAlbumItems().get(0).name);
        selectorRoot = findViewById(R.id.m_selector_root);

        albumTextView.setOnClickListener(this);
        albumRootView = findViewById(R.id.root_view_album_items);
        albumRootView.setOnClickListener(this);
        findViewById(R.id.gallery_drawer).setOnClickListener(this);
        albumRecyclerView = findViewById(R.id.rv_album_items);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        List<AlbumItem> albumItems = new ArrayList<>(albumManager.getAlbumItems());
        albumAdapter = new AlbumAdapter(this, albumItems, this);
        albumRecyclerView.setLayoutManager(linearLayoutManager);
        albumRecyclerView.setAdapter(albumAdapter);

        photosRecyclerView = findViewById(R.id.rv_photos);
        ((SimpleItemAnimator) photosRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        photos.addAll(albumManager.getPhotos(0));
        photoAdapter = new PhotoAdapter(this, photos, this);
        int photoSpanCount = getResources().getInteger(R.integer.photos_columns_easy_photos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, photoSpanCount);
        photosRecyclerView.setLayoutManager(gridLayoutManager);
        photosRecyclerView.setAdapter(photoAdapter);

        // This is the same gallery_drawer view whose click toggles the drawer. toggleAlbumDrawer
        // calls setActivated on this field, so it must be assigned before any toggle.
        galleryDrawer = findViewById(R.id.gallery_drawer);
        Button btnOpenVideoGallery = findViewById(R.id.btn_gallery);
        btnOpenVideoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // When DoubleClickGuard reports a double tap for this key, the tap is ignored, so
                // a quick second tap does not start VideoFolderList twice.
                if (DoubleClickGuard.isDoubleClick("PuzzleSingleActivity")) {
                    return;
                }
                Intent galleryIntent = new Intent(PuzzleSingleActivity.this, VideoFolderList.class);
                startActivity(galleryIntent);

            }
        });


    }







    @Override
    public final void onResume() {
        super.onResume();
        Log.e("OnResume Call", "");


    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onSelectedPhotoRemove(int position) {
        selectedPhotos.remove(position);
        // This screen has no selected-photo list to refresh.
        throw new NullPointerException();
    }

    @Override
    public final void onAlbumItemClick(int position) {
        Log.e("==Album Clicked", "");
        Log.e("==Album Name ", ""+ albumManager.getAlbumItems().get(position).photos);
        Log.e("==Album item Count", "="+ albumManager.getAlbumItems().get(position).photos.size());
        // Only the grid changes. The list is refilled from the tapped index, then the drawer
        // closes and the title shows that album's name.
        photos.clear();
        photos.addAll(albumManager.getPhotos(position));
        photoAdapter.notifyDataSetChanged();
        photosRecyclerView.scrollToPosition(0);
        toggleAlbumDrawer(false);
        albumTextView.setText(albumManager.getAlbumItems().get(position).name);
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is not
        // visible.
        if (albumRootView != null && albumRootView.getVisibility() == View.VISIBLE) {
            toggleAlbumDrawer(false);
            return;
        }
        super.onBackPressed();
    }


    @Override
    public final void onPhotoClick(int position) {

        // The path feeds both the rotation lookup and the "videoPath" extra. The uri is only
        // logged.
        String pathString = photos.get(position).path;

        Uri uri = photos.get(position).uri;
        Log.e("clicked Photo", "=="+pathString);
        Log.e("clicked Photo", "=="+uri);

        // Dispatch on the static mode: 2 opens CutVid, 3 opens SquareCropVideoActivity, and 1 or
        // any other value, such as 0 or 4, opens CropVid. Each branch sends the same two extras.
        if (editMode == 1){

            // The rotation is read from the file before the editor starts, so the editor receives
            // it as the "rotation" extra rather than loading it itself.
            int videoRotation = VideoInfoLoader.loadInfo(pathString).rotation;
            startActivity(new Intent(this, CropVid.class)
                    .putExtra("videoPath", pathString)
                    .putExtra("rotation", videoRotation));

        }else if (editMode == 2){

            int videoRotation = VideoInfoLoader.loadInfo(pathString).rotation;
            startActivity(new Intent(this, CutVid.class)
                    .putExtra("videoPath", pathString)
                    .putExtra("rotation", videoRotation));

        }else if (editMode == 3){

            int videoRotation = VideoInfoLoader.loadInfo(pathString).rotation;
            startActivity(new Intent(this, SquareCropVideoActivity.class)
                    .putExtra("videoPath", pathString)
                    .putExtra("rotation", videoRotation));

        } else {

            int videoRotation = VideoInfoLoader.loadInfo(pathString).rotation;
            startActivity(new Intent(this, CropVid.class)
                    .putExtra("videoPath", pathString)
                    .putExtra("rotation", videoRotation));

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_album_items || id == R.id.gallery_drawer) {
            // Opens the drawer only from GONE. Any other state closes it, and the drawer icon's
            // activated state follows.
            toggleAlbumDrawer(View.GONE == albumRootView.getVisibility());
        } else if (id == R.id.root_view_album_items) {
            toggleAlbumDrawer(false);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "");
       // Only RESULT_OK results are handled. Code 15 passes data on to this activity's caller and
       // finishes, and code 13 reloads the grid.
       if (resultCode == RESULT_OK ) {
            Log.e("RESULT_OK", "");
            if (requestCode == 15) {
                setResult(RESULT_OK, data);
                finish();
            }else if (requestCode == 13){

                // The result must carry extras with this key. A null data or extras, or a missing
                // key, throws before the grid changes.
                int previewAlbumIndex  = (int) data.getExtras().get("keyOfPreviewAlbumItemIndex");

                Log.e("InSide", ""+previewAlbumIndex);
                photos.clear();
                // Refills the grid from the returned album index and scrolls it to the top. The
                // album title text and the drawer are left as they were.
                photos.addAll(albumManager.getPhotos(previewAlbumIndex));
                photoAdapter.notifyDataSetChanged();
                photosRecyclerView.scrollToPosition(0);
            }
        }

    }


}
