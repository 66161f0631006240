/*
 * Lets the user collect photos from the albums held by the AlbumManager singleton, showing one
 * album at a time in a grid, a slide-in album list and a horizontal strip of picks. onCreate fills
 * the grid with album 0, and onAlbumItemClick refills the same photos list with another album and
 * closes the drawer through toggleAlbumDrawer. onPhotoClick appends to selectedPhotos and
 * onSelectedPhotoRemove drops from it; both then refresh the count text and the done button, which
 * is visible only while two or more photos are picked. The adapters are built over photos and
 * selectedPhotos, and every change to those lists is followed by a notify call.
 */
package video.crop.trim.videocrop.easyphotos.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import listener.SelectorDrawerListener;

import adapter.AlbumAdapter;
import adapter.PhotoAdapter;
import adapter.SelectedPhotoAdapter;

import album.AlbumManager;

import albumitem.AlbumItem;

import statusbar.StatusBarHelper;

import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.easyphotos.models.album.entity.Photo;
import video.crop.trim.videocrop.easyphotos.ui.widget.PressedTextView;

public class PuzzleSelectorActivity extends AppCompatActivity implements View.OnClickListener, AlbumAdapter.OnAlbumItemClickListener, PhotoAdapter.OnPhotoClickListener, SelectedPhotoAdapter.OnSelectedPhotoListener {

    public RecyclerView albumRecyclerView, photosRecyclerView, previewRecyclerView;
    public AlbumAdapter albumAdapter;
    public PhotoAdapter photoAdapter;
    public SelectedPhotoAdapter selectedPhotoAdapter;
    public PressedTextView doneText, albumTextView;
    public TextView messageText;
    public RelativeLayout albumRootView, selectorRoot;
    public AlbumManager albumManager;
    /**
     * Photos of the album currently shown in the grid. The list is cleared and refilled in place,
     * never reassigned, so the instance handed to photoAdapter stays the one that changes.
     */
    public ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Picks in tap order. onPhotoClick does not check for a photo that is already here, so tapping
     * one photo twice lists it twice.
     */
    public ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Both sets are null until the first toggleAlbumDrawer call builds them.
     */
    public AnimatorSet hideAnimator, showAnimator;

    /**
     * Builds both animator sets on the first call and reuses them after that. showAnimator being
     * null is the only signal that neither set exists, because the two are always created
     * together.
     */
    public final void toggleAlbumDrawer(boolean open) {
        if (showAnimator == null) {
            // selectorRoot.getTop() is read once, on the first toggle. For example, with a top of
            // 120 px, hiding slides the album list from 0 down to 120 over 200 ms while the
            // backdrop fades out, and showing runs the reverse over 300 ms.
            ObjectAnimator animatorHide = ObjectAnimator.ofFloat(albumRecyclerView, "translationY", 0, selectorRoot.getTop()).setDuration(200);
            ObjectAnimator animatorHide2 = ObjectAnimator.ofFloat(albumRootView, "alpha", 1f, 0f);
            hideAnimator = new AnimatorSet();
            // The listener is attached only to the hide set. The closing branch below never
            // changes visibility itself.
            hideAnimator.addListener(new SelectorDrawerListener(this));
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(animatorHide).with(animatorHide2);

            ObjectAnimator animatorShow = ObjectAnimator.ofFloat(albumRecyclerView, "translationY", selectorRoot.getTop(), 0).setDuration(300);
            ObjectAnimator animatorShow2 = ObjectAnimator.ofFloat(albumRootView, "alpha", 0f, 1f);
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(animatorShow).with(animatorShow2);
        }
        if (open) {
            // The view is made visible before the fade-in starts so the animation can be seen.
            // Opening is the only place here that sets it to VISIBLE.
            albumRootView.setVisibility(View.VISIBLE);
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_puzzle_selector_easy_photos);

        Log.e("==run", "==");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarColor = getWindow().getStatusBarColor();
            // A transparent status bar has no colour to test, so the easy_photos_status_bar
            // resource colour decides between light and dark icons instead.
            final boolean lightStatusBar = statusBarColor == Color.TRANSPARENT ? ColorUtils.isLightColor(ContextCompat.getColor(this, R.color.easy_photos_status_bar)) : ColorUtils.isLightColor(statusBarColor);
            if (lightStatusBar)
                StatusBarHelper.getInstance().applyLightStatusBar(this);
        }
        albumManager = AlbumManager.getInstance();
        // With no albums the activity finishes before any view is looked up, so every view field
        // stays null. The null check in onBackPressed covers this path.
        if (albumManager == null || albumManager.getAlbumItems().isEmpty()) {
            finish();
            return;
        }



        findViewById(R.id.iv_back).setOnClickListener(this);
        albumTextView = findViewById(R.id.tv_album_items);
        // Album 0 is the starting album, matching the photos loaded into the grid below.
        albumTextView.setText(albumManager.getAlbumItems().get(0).name);
        selectorRoot = findViewById(R.id.m_selector_root);
        doneText = findViewById(R.id.tv_done);
        messageText = findViewById(R.id.tv_message);
        doneText.setOnClickListener(this);

        albumTextView.setOnClickListener(this);
        albumRootView = findViewById(R.id.root_view_album_items);
        albumRootView.setOnClickListener(this);
       findViewById(R.id.iv_album_items).setOnClickListener(this);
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

        previewRecyclerView = findViewById(R.id.rv_preview_selected_photos);
        LinearLayoutManager previewLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        selectedPhotoAdapter = new SelectedPhotoAdapter(this, selectedPhotos, this);
        previewRecyclerView.setLayoutManager(previewLayoutManager);
        previewRecyclerView.setAdapter(selectedPhotoAdapter);

        // Starts as " 0 Selected". doneText keeps whatever visibility the layout gives it until
        // the second pick.
        messageText.setText(" " + selectedPhotos.size() + " Selected");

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
        // Removes by index, using the overload that takes an int, so position must be a valid
        // index into selectedPhotos.
        selectedPhotos.remove(position);
        selectedPhotoAdapter.notifyDataSetChanged();
        doneText.setText(getString(R.string.selector_action_done_easy_photos, selectedPhotos.size()));
        messageText.setText(" " + selectedPhotos.size() + " Selected");
        // With two picks, removing one leaves 1, which hides done. INVISIBLE keeps the button's
        // space in the layout.
        if (selectedPhotos.size() < 2){
            doneText.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

    }



    @Override
    public final void onAlbumItemClick(int position) {
        // Switching albums replaces only the grid. selectedPhotos is kept, so picks from several
        // albums add up.
        photos.clear();
        photos.addAll(albumManager.getPhotos(position));
        photoAdapter.notifyDataSetChanged();
        // Returns to the top so the new album does not open at the old scroll offset.
        photosRecyclerView.scrollToPosition(0);
        toggleAlbumDrawer(false);
        albumTextView.setText(albumManager.getAlbumItems().get(position).name);
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open album drawer first and only leaves the screen when the drawer is not
        // visible.
        if (albumRootView != null && albumRootView.getVisibility() == View.VISIBLE) {
            toggleAlbumDrawer(false);
            return;
        }
        super.onBackPressed();
    }


    @Override
    public final void onPhotoClick(int position) {

// The count is checked before this tap's photo is added, so at most 100 are taken, the limit
// the hint reports.
if (selectedPhotos.size() >= 100) {
    Toast.makeText(getApplicationContext(), getString(R.string.selector_reach_max_image_hint_easy_photos, 100), Toast.LENGTH_SHORT).show();

    return;
}


        selectedPhotos.add(photos.get(position));
        selectedPhotoAdapter.notifyDataSetChanged();
        // Scrolls the strip to the newest pick, which is always the last index.
        previewRecyclerView.smoothScrollToPosition(selectedPhotos.size() - 1);

        doneText.setText(getString(R.string.selector_action_done_easy_photos, selectedPhotos.size()));
        messageText.setText(" " + selectedPhotos.size() + " Selected");
        // The first pick leaves the count at 1 and done hidden. The second pick brings the count
        // to 2 and shows the button.
        if (selectedPhotos.size() > 1) {
            doneText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_album_items || id == R.id.iv_album_items) {
            // Opens the drawer only from GONE. Any other state, including VISIBLE, closes it.
            toggleAlbumDrawer(View.GONE == albumRootView.getVisibility());
        } else if (id == R.id.root_view_album_items) {
            toggleAlbumDrawer(false);
        }else if (id == R.id.tv_done) {

            Log.e("==PHOTOS==", "="+selectedPhotos);
            Log.e("==PHOTOS==", "="+selectedPhotos.size());
            Log.e("==PHOTOS==", "="+selectedPhotos.get(0).uri);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 15 is handled. Its data is passed unchanged to this
        // activity's caller before the activity finishes.
        if (resultCode == RESULT_OK && requestCode == 15) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
