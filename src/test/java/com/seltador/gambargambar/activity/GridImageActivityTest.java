/*
 * Robolectric tests of the category grid, opened on the second category of Model.loadModel(). With
 * consent gathered by a launch of MainActivity first, the first thumbnail tap is expected to start
 * nothing. A later tap should open ViewPagerActivity with the tapped GridWallpaper, a banner and
 * the decoded image. Without consent, no ad view is added, and the first tap opens the viewer at
 * once.
 */
package com.seltador.gambargambar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.seltador.gambargambar.Model;
import com.seltador.gambargambar.R;
import com.seltador.gambargambar.model.GridWallpaper;
import com.seltador.gambargambar.utils.TouchImage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GridImageActivityTest {

    @Before
    public void startPicasso() {
        // Picasso's provider has to exist before any thumbnail loads. It is registered here under
        // the same authority that MainActivityTest uses.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.seltador.gambargambar.com.squareup.picasso");
    }

    /**
     * Index 1 is the second category, so its wallpapers live under CAT2/. It is sent
     * Parceler-wrapped under "category", and visible() attaches the window so the grid lays out
     * and its view holders exist.
     */
    private static GridImageActivity openCategory2() {
        Intent categoryIntent = new Intent(RuntimeEnvironment.getApplication(), GridImageActivity.class)
                .putExtra("category", Parcels.wrap(Model.loadModel().get(1)));
        return Robolectric.buildActivity(GridImageActivity.class, categoryIntent).setup().visible().get();
    }

    /**
     * Idling the main looper first lets anything the activity posted to it run before the
     * container's children are read.
     */
    private static FrameLayout adContainer(Activity activity) {
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.ad_view_container);
    }

    @Test
    public void firstTapRevealsTheBannerAndALaterTapOpensTheWallpaper() {
        // This launch must come first. The consent answer it stores is what lets the grid treat
        // the first tap as revealing the banner.
        Robolectric.buildActivity(MainActivity.class).setup(); // the launcher gathers the consent
        GridImageActivity grid = openCategory2();
        RecyclerView thumbnails = grid.findViewById(R.id.recycler_view);

        // Position 0 is the first thumbnail. With consent, this tap is expected to start no
        // activity.
        thumbnails.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());

        // Position 4 is the fifth thumbnail of category index 1, hence CAT2/5.jpg in the extra.
        thumbnails.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent viewerIntent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), viewerIntent.getComponent().getClassName());
        assertEquals("CAT2/5.jpg", ((GridWallpaper) Parcels.unwrap(viewerIntent.getParcelableExtra("grid"))).getImage());

        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class, viewerIntent).setup().visible().get();
        // The viewer is expected to show an empty title, not the wallpaper's.
        assertEquals("", viewer.getTitle().toString());
        assertTrue(adContainer(viewer).getChildAt(0) instanceof AdView);
        // The pager's first child is taken as the page of the opened wallpaper.
        TouchImage image = (TouchImage) ((ViewPager) viewer.findViewById(R.id.view_pager)).getChildAt(0);
        Drawable drawable = image.getDrawable();
        assertEquals(360, drawable.getIntrinsicWidth()); // the size of the asset CAT2/5.jpg
        assertEquals(640, drawable.getIntrinsicHeight());
    }

    @Test
    public void withoutConsentNoAdIsRequestedAndTheFirstTapOpensTheWallpaper() {
        // No MainActivity runs first here, so the test's fresh application holds no stored
        // consent.
        GridImageActivity grid = openCategory2();
        assertEquals(0, adContainer(grid).getChildCount());
        ((RecyclerView) grid.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewerIntent = shadowOf(grid).getNextStartedActivity();
        assertNotNull(viewerIntent);
        // The viewer opened without consent should add no ad view either.
        assertEquals(0, adContainer(Robolectric.buildActivity(ViewPagerActivity.class, viewerIntent).setup().visible().get()).getChildCount());
    }
}
