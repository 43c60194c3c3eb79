/*
 * Builds the fixed category list for the main screen: ten categories of 25 images each, numbered
 * from 1.
 */
package com.seltador.gambargambar;

import com.seltador.gambargambar.model.CategoryWallpaper;

import java.util.ArrayList;
import java.util.List;

public class Model {
    private static final int JUMLAH_GAMBAR_TIAP_KATEGORI = 25;
    private static final int JUMLAH_KATEGORI = 10;

    public static List<CategoryWallpaper> loadModel() {
        List<CategoryWallpaper> categories = new ArrayList<>();
        for (int i = 1; i <= JUMLAH_KATEGORI; i++) {
            // For i = 3 this gives id 3, cover "CAT3/1.jpg" and title "WALLPAPER 3".
            categories.add(new CategoryWallpaper(i, "CAT" + i + "/1.jpg", "WALLPAPER " + i, JUMLAH_GAMBAR_TIAP_KATEGORI));
        }
        return categories;
    }
}
