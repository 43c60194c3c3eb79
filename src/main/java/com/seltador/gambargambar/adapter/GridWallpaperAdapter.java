/*
 * Fills a RecyclerView with one thumbnail cell per GridWallpaper, loading each picture from the
 * app's assets and passing the tapped item to a listener the caller supplies. Holders are inflated
 * from the grid cell layout, and onBindViewHolder hands the item at that position and the shared
 * listener to the holder's bind method.
 */
package com.seltador.gambargambar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.seltador.gambargambar.R;
import com.seltador.gambargambar.model.GridWallpaper;

import java.util.List;

public class GridWallpaperAdapter extends RecyclerView.Adapter<GridWallpaperAdapter.MyViewHolder>{

    /**
     * Kept by reference, so the item count and bound positions follow whatever this list holds.
     */
    private final List<GridWallpaper> items;
    private final GridWallpaperAdapter.OnItemClickListener listener;

    public GridWallpaperAdapter(List<GridWallpaper> items, GridWallpaperAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(GridWallpaper item);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbMain;

        MyViewHolder(View view) {
            super(view);
            thumbMain = view.findViewById(R.id.thumbnail);
        }

        public void bind(final GridWallpaper item, final GridWallpaperAdapter.OnItemClickListener listener) {
            // Set again on every bind because a recycled holder would otherwise report the item it
            // showed before.
            itemView.setOnClickListener(view -> listener.onItemClick(item));
            // Picasso needs a target size before centerCrop, so each image is scaled to cover 236
            // by 314 and the overflow is trimmed.
            Picasso.get().load("file:///android_asset/" + item.getImage()).resize(236, 314)
                    .centerCrop()
                    .into(thumbMain);
        }
    }

    @Override
    public GridWallpaperAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_image, parent, false);

        return new GridWallpaperAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GridWallpaperAdapter.MyViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
