/*
 * Parcelable value for one wallpaper: its id, an image total, the id of its category, a title and
 * an asset path such as CAT2/5.jpg. The tests read it from the "grid" extra of the Intent that
 * opens the viewer.
 */
package com.seltador.gambargambar.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class GridWallpaper {
    int id;
    int totalImage;
    int categoryId;
    String title;
    String image;

    /**
     * Parceler rebuilds instances through this constructor. Its argument order differs from
     * CategoryWallpaper's, so check the order when building one by hand.
     */
    @ParcelConstructor
    public GridWallpaper(int id, int totalImage, int categoryId, String title, String image) {
        this.id = id;
        this.totalImage = totalImage;
        this.categoryId = categoryId;
        this.title = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }
}
