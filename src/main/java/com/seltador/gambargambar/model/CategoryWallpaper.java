/*
 * Parcelable value for one wallpaper category: its id, cover image path, title and image count.
 * Parceler generates its Parcel form so it can travel in an Intent extra.
 */
package com.seltador.gambargambar.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class CategoryWallpaper {
    int id;
    String image;
    String title;
    int totalImage;

    /**
     * Parceler rebuilds unwrapped instances through this constructor and matches its parameters to
     * the fields by name.
     */
    @ParcelConstructor
    public CategoryWallpaper(int id, String image, String title, int totalImage) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.totalImage = totalImage;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
