/*
 * RecyclerView adapter that shows its bitmap list as a strip of fixed-size ImageView cells, one
 * cell per bitmap. Cells are built in code. Each cell's width lets ten fit across the screen after
 * the horizontal margins are removed, and its height comes from thumbHeightDp. clearBitmaps
 * recycles and drops every bitmap, then refreshes the list.
 */
package video.crop.trim.videocrop.cropcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import video.crop.trim.videocrop.R;

public final class FrameAdapter extends RecyclerView.Adapter {

    public final Context context;

    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Cell height in dp, converted to pixels when each cell is created, so a change affects only
     * cells created afterwards.
     */
    public int thumbHeightDp = 60;

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public FrameViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public FrameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FrameViewHolder) holder).imageView.setImageBitmap(this.bitmaps.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = this.context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // For example, a 1080 px screen with a 16 px margin gives (1080 - 32) / 10 = 104 px per
        // cell; integer division drops the remainder.
        int cellWidth = (this.context.getResources().getDisplayMetrics().widthPixels - (pad * 2)) / 10;
        DisplayMetrics metrics = parent.getContext().getResources().getDisplayMetrics();
        // Rounded dp-to-px conversion: 60 dp at density 2.625 gives 157.5 + 0.5, truncated to 158.
        int cellHeight = (int) ((((float) this.thumbHeightDp) * metrics.density) + 0.5f);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new FrameViewHolder(imageView);
    }

    public final void clearBitmaps() {
        for (Bitmap bitmap : this.bitmaps) {
            // Already-recycled bitmaps are skipped. Recycled bitmaps can no longer be drawn, so
            // the list is cleared and the view refreshed in the same call.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        this.bitmaps.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.bitmaps.size();
    }

}
