/*
 * Robolectric tests of the launcher screen. They cover the category list and its first row's text,
 * the banner, and a Picasso-loaded thumbnail. They also check how the consent update and the
 * stored consent decide whether a banner appears as the network goes on and off. Last, tapping a
 * category should open its grid with three columns and 25 thumbnails, each sending its own
 * wallpaper to the viewer.
 */
package com.seltador.gambargambar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.seltador.gambargambar.R;
import com.seltador.gambargambar.model.GridWallpaper;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startPicasso() {
        // The host creates the manifest's providers; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class, "com.seltador.gambargambar.com.squareup.picasso");
    }

    @Test
    public void showsTheCategoriesWithTheirThumbnails() throws InterruptedException {
        // visible() attaches the window so the list lays out and view holders exist for
        // findViewHolderForAdapterPosition.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Ten categories are expected. The first row should read WALLPAPER 1 with 25 Images.
        assertEquals(10, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("WALLPAPER 1", ((TextView) first.itemView.findViewById(R.id.item_title)).getText().toString());
        assertEquals("25 Images", ((TextView) first.itemView.findViewById(R.id.numberitems)).getText().toString());
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        ImageView thumbnail = first.itemView.findViewById(R.id.item_image);
        // Picasso decodes off the main thread and delivers the result through the main looper. The
        // loop gives it up to 50 rounds of a 20 ms sleep plus 250 ms of looper time before
        // asserting.
        for (int i = 0; i < 50 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertNotNull(thumbnail.getDrawable());
    }

    /**
     * Launches a fresh MainActivity and reports whether an AdView sits first in the ad container
     * once posted main-looper work has run.
     */
    private static boolean launchShowsBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView;
    }

    /**
     * ConsentInformation's update fails when there is no active connected network. On success it
     * stores canRequestAds in SharedPreferences, and a failure leaves the stored answer as it was.
     */
    @Test
    public void requestsAdsOnlyWithConsentAndKeepsTheConsentGiven() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // The default active network is kept so the test can bring the connection back later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null); // offline, the consent update fails
        // Offline with nothing stored, no banner is expected.
        assertFalse(launchShowsBanner());
        // The failed update is expected to be logged under the MainActivity tag.
        assertFalse(ShadowLog.getLogsForTag("MainActivity").isEmpty());
        network.setActiveNetworkInfo(online);
        // Online, the update succeeds and stores consent, so the banner appears.
        assertTrue(launchShowsBanner());
        network.setActiveNetworkInfo(null);
        // Offline again, the update fails, but the consent stored by the previous launch still
        // lets the banner show.
        assertTrue(launchShowsBanner());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingACategoryOpensItsGrid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 2 is the third category, so the grid should be titled WALLPAPER 3 and its
        // images live under CAT3/.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridImageActivity.class.getName(), intent.getComponent().getClassName());

        GridImageActivity grid = Robolectric.buildActivity(GridImageActivity.class, intent).setup().visible().get();
        assertEquals("WALLPAPER 3", grid.getTitle().toString());
        RecyclerView thumbnails = grid.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) thumbnails.getLayoutManager()).getSpanCount());
        // The cast to a ViewHolder-typed adapter is what needs the unchecked suppression. It lets
        // createViewHolder and bindViewHolder be called directly.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) thumbnails.getAdapter();
        assertEquals(25, adapter.getItemCount());
        thumbnails.findViewHolderForAdapterPosition(0).itemView.performClick(); // the first tap only reveals the banner
        // Fresh holders are bound for all 25 positions, because the list only has holders for the
        // rows it has laid out. Each click pops the next started Intent, so image i+1 must match,
        // for example i = 0 gives CAT3/1.jpg.
        for (int i = 0; i < 25; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(thumbnails, 0);
            adapter.bindViewHolder(holder, i);
            holder.itemView.performClick();
            GridWallpaper wallpaper = Parcels.unwrap(shadowOf(grid).getNextStartedActivity().getParcelableExtra("grid"));
            assertEquals("CAT3/" + (i + 1) + ".jpg", wallpaper.getImage());
        }
    }
}
