/*
 * Grid adapter over a list of Photo. Each cell is inflated from item_photo, and its holder finds
 * the ImageView once and sends taps to the listener with the cell's current position. Binding
 * loads that photo's path into the view through Glide. The list is held by reference, so whoever
 * changes it must call notify.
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
 * One thumbnail cell per photo. A tap reports the cell's position.
 */
public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public final Context context;
    public final List<Photo> photos;
    public final OnPhotoClickListener listener;

    public PhotoAdapter(Context context, List<Photo> photos, OnPhotoClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
            // The position is read when the tap happens, so recycled cells report the photo they
            // show now.
            itemView.setOnClickListener(v -> listener.onPhotoClick(getBindingAdapterPosition()));
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Glide loads asynchronously, and a new load into the same view replaces the earlier
        // request, so fast scrolling does not leave an old picture in a reused cell.
        Glide.with(context).load(photos.get(position).path).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
