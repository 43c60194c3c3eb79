/*
 * Shows the images of one category in a three-column grid and opens the chosen image in
 * ViewPagerActivity, with a banner and occasional interstitial ads placed around those clicks.
 * onCreate unwraps the category that MainActivity sent under "category" and builds one
 * GridWallpaper per image. When consent allows ads, it also starts the ads SDK, loads a banner and
 * preloads an interstitial. onItemClick shares the click counter and the current interstitial with
 * the load and full-screen callbacks, which clear the ad and load a new one after it is used.
 */
package com.seltador.gambargambar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;
import com.seltador.gambargambar.R;
import com.seltador.gambargambar.adapter.GridWallpaperAdapter;
import com.seltador.gambargambar.model.CategoryWallpaper;
import com.seltador.gambargambar.model.GridWallpaper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class GridImageActivity extends AppCompatActivity implements GridWallpaperAdapter.OnItemClickListener {
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Becomes true as soon as loadBanner has sent its request; onItemClick reads it to decide
     * whether the first click only reveals the banner.
     */
    private boolean adLoaded = false;
    int categoryId;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show;
     * onItemClick counts clicks only while this is set.
     */
    private InterstitialAd mInterstitialAd;
    private final List<GridWallpaper> items = new ArrayList<>();
    int totalImages;
    /**
     * Counted clicks since the last interstitial; when this reaches maxClick, the ad is shown
     * instead of opening the image at once.
     */
    private int clickCount = 0;
    private int maxClick = 5;
    /**
     * True until the first click after a banner request, which is spent on making the banner
     * visible.
     */
    private boolean shouldShowAd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_image);
        // Ads are requested only with the consent gathered by MainActivity
        boolean canRequestAds = UserMessagingPlatform.getConsentInformation(this).canRequestAds();
        if (canRequestAds) {
            MobileAds.initialize(this, initializationStatus -> {
            });
        }
        this.adContainerView = findViewById(R.id.ad_view_container);
        if (canRequestAds) {
            loadInterstitialAd();
        }
        // Expects the Parceler-wrapped CategoryWallpaper that MainActivity put under "category";
        // its id and image count drive generateData.
        CategoryWallpaper categoryWallpaper = Parcels.unwrap(getIntent().getParcelableExtra("category"));
        this.categoryId = categoryWallpaper.getId();
        this.totalImages = categoryWallpaper.getTotalImage();
        setTitle(categoryWallpaper.getTitle());
        GridWallpaperAdapter gridWallpaperAdapter = new GridWallpaperAdapter(this.items, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(gridWallpaperAdapter);
        if (canRequestAds) {
            loadBanner();
        }
        // Fills the same items list the adapter was built with, before the grid is first laid out.
        generateData();
    }

    /**
     * Creates one entry per image, numbered from 1 so the paths match the file names. With
     * categoryId 3 and totalImages 25, i = 0 gives number 1, title "Gambar 1" and path
     * "CAT3/1.jpg", and i = 24 gives "CAT3/25.jpg". A count of 0 leaves the grid empty.
     */
    private void generateData() {
        for (int i = 0; i < this.totalImages; i++) {
            int imageNumber = i + 1;
            String num = String.valueOf(imageNumber);
            this.items.add(new GridWallpaper(imageNumber, this.totalImages, this.categoryId, "Gambar " + num, "CAT" + this.categoryId + "/" + num + ".jpg"));
        }
    }

    /**
     * Called from onCreate before layout, so getAdSize usually falls back to the screen width; any
     * earlier child of the container is removed so only this banner stays.
     */
    private void loadBanner() {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.admob_banner_id));
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(this.adView);
        AdSize adSize = getAdSize();
        this.adView.setAdSize(adSize);
        this.adView.loadAd(new AdRequest.Builder().build());
        this.adLoaded = true;
    }

    /**
     * Converts the available width from pixels to dp for an anchored adaptive banner. The
     * container reports width 0 until it is laid out, so the screen width is used then; for
     * example, 1080 px at density 2.75 gives 392 dp, because the int cast drops the fraction.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = this.adContainerView.getWidth();
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
    }

    /**
     * Chooses one of three outcomes. The first click after a banner request only makes the banner
     * visible and opens nothing. Later clicks made while an interstitial is loaded are counted:
     * with maxClick 5, counted clicks one to four open the image at once, and the fifth shows the
     * ad and opens the image only after the ad is dismissed or fails to show. With no interstitial
     * loaded, or a null item, openDetail is called directly without counting.
     */
    @Override
    public void onItemClick(final GridWallpaper item) {
        if (this.shouldShowAd && this.adLoaded) {
            this.adView.setVisibility(View.VISIBLE);
            this.shouldShowAd = false;
        } else if (item != null && this.mInterstitialAd != null) {
            this.clickCount++;
            if (this.clickCount >= this.maxClick) {
                this.mInterstitialAd.show(this);
                // The callback captures the clicked item, so that item's detail screen opens when
                // the ad closes or cannot be shown.
                this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial is shown once, so the reference is dropped and a fresh
                        // one is requested for the next cycle.
                        GridImageActivity.this.mInterstitialAd = null;
                        GridImageActivity.this.openDetail(item);
                        GridImageActivity.this.clickCount = 0;
                        GridImageActivity.this.maxClick = 5;
                        GridImageActivity.this.loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The item still opens when the ad cannot be displayed, so the click still
                        // leads somewhere.
                        GridImageActivity.this.mInterstitialAd = null;
                        GridImageActivity.this.clickCount = 0;
                        GridImageActivity.this.openDetail(item);
                    }
                });
                // Reset right away, so any clicks made while the ad is up start a new count.
                this.clickCount = 0;
                this.maxClick = 5;
                return;
            }
            openDetail(item);
        } else {
            openDetail(item);
        }
    }

    /**
     * Loading is asynchronous: mInterstitialAd stays null until onAdLoaded runs, so clicks before
     * then open images directly.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                GridImageActivity.this.mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                GridImageActivity.this.mInterstitialAd = interstitialAd;
            }
        });
    }

    /**
     * ViewPagerActivity receives the item under the key "grid", wrapped with Parceler.
     */
    private void openDetail(GridWallpaper gridWallpaper) {
        Intent intent = new Intent(this, ViewPagerActivity.class);
        intent.putExtra("grid", Parcels.wrap(gridWallpaper));
        startActivity(intent);
    }

    /**
     * Pause, resume and destroy are passed on to the banner; adView stays null when consent never
     * allowed ads, hence the null checks.
     */
    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
