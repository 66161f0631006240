/*
 * Turns a list of AlbumItem into RecyclerView rows built from item_album. Each holder looks up its
 * three views once and wires a tap that calls the listener with the row's current position.
 * onBindViewHolder then fills those views from the album at that position and loads the cover
 * through Glide. The list is held by reference, so whoever changes it must notify the adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import albumitem.AlbumItem;
import video.crop.trim.videocrop.R;

/**
 * One row per album: the first photo as cover, the name and the photo count. A tap reports the
 * row's position.
 */
public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    public final Context context;
    public final List<AlbumItem> albumItems;
    public final OnAlbumItemClickListener listener;

    public AlbumAdapter(Context context, List<AlbumItem> albumItems, OnAlbumItemClickListener listener) {
        this.context = context;
        this.albumItems = albumItems;
        this.listener = listener;
    }

    public interface OnAlbumItemClickListener {
        void onAlbumItemClick(int position);
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;
        public final TextView count;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_album_cover);
            name = itemView.findViewById(R.id.tv_album_name);
            count = itemView.findViewById(R.id.tv_album_count);
            // getBindingAdapterPosition is read at tap time, so a recycled holder reports the row
            // it shows now, not the row it was created for.
            itemView.setOnClickListener(v -> listener.onAlbumItemClick(getBindingAdapterPosition()));
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        AlbumItem albumItem = albumItems.get(position);
        // This needs a non-empty album; AlbumManager only creates an album as it adds a photo to
        // it.
        Glide.with(context).load(albumItem.photos.get(0).path).into(holder.cover);
        holder.name.setText(albumItem.name);
        holder.count.setText(String.valueOf(albumItem.photos.size()));
    }

    @Override
    public int getItemCount() {
        return albumItems.size();
    }
}
