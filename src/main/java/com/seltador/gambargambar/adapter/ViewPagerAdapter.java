/*
 * Supplies the pages of a ViewPager, building one zoomable TouchImage per GridWallpaper and
 * decoding its picture from the app's assets. instantiateItem adds the view to the container and
 * returns that same view as the page key, so isViewFromObject compares by identity and destroyItem
 * removes the key as a view.
 */
package com.seltador.gambargambar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.seltador.gambargambar.model.GridWallpaper;
import com.seltador.gambargambar.utils.TouchImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    /**
     * Replaced by each instantiateItem call, so after paging it refers only to the most recently
     * built page.
     */
    TouchImage touchImage;
    LayoutInflater mLayoutInflater;
    private final List<GridWallpaper> images;

    public ViewPagerAdapter(Context context, List<GridWallpaper> images, TouchImage touchImage) {
        this.context = context;
        this.images = images;
        this.touchImage = touchImage;
        // Used only to reach a Context when pages are built.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        Context context = mLayoutInflater.getContext();

        touchImage = new TouchImage(container.getContext());

        //get assets of background
        InputStream ims = null;
        try {
            // The name is a path inside the assets folder, such as "CAT3/7.jpg" as
            // ViewPagerActivity builds it.
            ims = context.getAssets().open(images.get(position).getImage());
        } catch (IOException e) {
            e.printStackTrace();
        }
// load image as Drawable
        Drawable d = Drawable.createFromStream(ims, null);
        // setting the image in the zoomable view
        touchImage.setImageDrawable(d);

        // Adding the View

        container.addView(touchImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return touchImage;
}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the earlier
        // addView.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
