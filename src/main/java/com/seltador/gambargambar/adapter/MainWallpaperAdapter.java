/*
 * Lists CategoryWallpaper entries in a RecyclerView, each row showing a title, an image count and
 * a square thumbnail read from the app's assets, and reports a tapped row to a listener the caller
 * supplies. Holders are created from the row layout and filled by bind, which onBindViewHolder
 * calls with the item at that position.
 */
package com.seltador.gambargambar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.seltador.gambargambar.R;
import com.seltador.gambargambar.model.CategoryWallpaper;

import java.util.List;

public class MainWallpaperAdapter extends RecyclerView.Adapter<MainWallpaperAdapter.MyViewHolder> {

    /**
     * Held by reference, so getItemCount and onBindViewHolder read the caller's list as it
     * currently stands.
     */
    private final List<CategoryWallpaper> items;
    private final OnItemClickListener listener;

    public MainWallpaperAdapter(List<CategoryWallpaper> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CategoryWallpaper item);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, totalimage;
        ImageView thumbMain;

        /**
         * The three child views are looked up once per holder so bind can reuse them each time the
         * row is recycled.
         */
        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title);
            totalimage = view.findViewById(R.id.numberitems);
            thumbMain = view.findViewById(R.id.item_image);
        }

        public void bind(final CategoryWallpaper item, final OnItemClickListener listener) {
            // Replaced on each bind so a recycled row reports its current category, not an earlier
            // one.
            itemView.setOnClickListener(view -> listener.onItemClick(item));
            title.setText(item.getTitle());
            // %s takes the count whatever its type, so a total of 12 becomes "12 Images".
            totalimage.setText(String.format("%s Images", item.getTotalImage()));
            // The image path is relative to the assets folder, and the thumbnail is scaled to
            // cover 200 by 200 and then cropped to that square.
            Picasso.get().load("file:///android_asset/" + item.getImage()).resize(200, 200)
                    .centerCrop()
                    .into(thumbMain);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_linear, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
