package com.seltador.gambargambar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

@RunWith(RobolectricTestRunner.class)
public class GridImageActivityTest {

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.seltador.gambargambar.com.squareup.picasso");
    }

    @Test
    public void firstTapRevealsTheBannerAndALaterTapOpensTheWallpaper() {
        Intent categoryIntent = new Intent(RuntimeEnvironment.getApplication(), GridImageActivity.class)
                .putExtra("category", Parcels.wrap(Model.loadModel().get(1)));
        GridImageActivity grid = Robolectric.buildActivity(GridImageActivity.class, categoryIntent).setup().visible().get();
        RecyclerView thumbnails = grid.findViewById(R.id.recycler_view);

        thumbnails.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());

        thumbnails.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent viewerIntent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), viewerIntent.getComponent().getClassName());
        assertEquals("CAT2/5.jpg", ((GridWallpaper) Parcels.unwrap(viewerIntent.getParcelableExtra("grid"))).getImage());

        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class, viewerIntent).setup().visible().get();
        assertEquals("", viewer.getTitle().toString());
        TouchImage image = (TouchImage) ((ViewPager) viewer.findViewById(R.id.view_pager)).getChildAt(0);
        Drawable drawable = image.getDrawable();
        assertEquals(360, drawable.getIntrinsicWidth()); // the size of the asset CAT2/5.jpg
        assertEquals(640, drawable.getIntrinsicHeight());
    }
}
