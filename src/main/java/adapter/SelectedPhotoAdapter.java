/*
 * Feeds the strip of chosen photos. Rows come from item_selected_photo, each holder forwards taps
 * to onSelectedPhotoRemove with the thumbnail's current position, and binding loads the photo path
 * into its ImageView with Glide. The adapter removes nothing itself: the listener has to take the
 * photo out of selectedPhotos, the same list object that was passed in, and then notify the
 * adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import video.crop.trim.videocrop.R;
import video.crop.trim.videocrop.easyphotos.models.album.entity.Photo;

/**
 * The selected photos as a strip of small thumbnails. A tap reports the thumbnail's position,
 * for removal.
 */
public final class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.SelectedViewHolder> {
    public final Context context;
    /**
     * This is the caller's list, stored as passed, so the strip shows whatever the list holds at
     * the next notify.
     */
    public final List<Photo> selectedPhotos;
    public final OnSelectedPhotoListener listener;

    public SelectedPhotoAdapter(Context context, List<Photo> selectedPhotos, OnSelectedPhotoListener listener) {
        this.context = context;
        this.selectedPhotos = selectedPhotos;
        this.listener = listener;
    }

    public interface OnSelectedPhotoListener {
        void onSelectedPhotoRemove(int position);
    }

    public final class SelectedViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_selected_photo);
            // The position is read at tap time, so after removals the remaining thumbnails still
            // report their current index.
            itemView.setOnClickListener(v -> listener.onSelectedPhotoRemove(getBindingAdapterPosition()));
        }
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        Glide.with(context).load(selectedPhotos.get(position).path).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return selectedPhotos.size();
    }
}
