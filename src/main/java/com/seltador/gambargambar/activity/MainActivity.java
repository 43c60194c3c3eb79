/*
 * Gathers ad consent through the User Messaging Platform, starts the Mobile Ads SDK and a banner
 * once consent allows, and lists the categories from Model; tapping one opens GridImageActivity.
 * Ads can be allowed by a stored earlier answer, checked right after the update is requested, or
 * after the form callback finishes. Both paths go through initializeMobileAdsSdk, which acts only
 * on its first call.
 */
package com.seltador.gambargambar.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.seltador.gambargambar.Model;
import com.seltador.gambargambar.R;
import com.seltador.gambargambar.adapter.MainWallpaperAdapter;
import com.seltador.gambargambar.model.CategoryWallpaper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.parceler.Parcels;

public class MainActivity extends AppCompatActivity implements MainWallpaperAdapter.OnItemClickListener {
    private FrameLayout adContainerView;
    private AdView adView;
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.adContainerView = findViewById(R.id.ad_view_container);
        // These debug settings make the listed device be treated as located in the EEA, so the
        // consent form applies to it.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).addTestDeviceHashedId("D4CE8310C76B3314124CB5D496127B39").build();
        ConsentRequestParameters requestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).setConsentDebugSettings(debugSettings).build();
        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Stored consent is wiped only while testing, so that the form shows on every launch
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            this.consentInformation.reset();
        }
        // The update runs asynchronously. On success the form is loaded and shown only when
        // consent is required, and ads start if the result permits them; a failed update is only
        // logged.
        this.consentInformation.requestConsentInfoUpdate(this, requestParameters,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
                    // A form error is logged but does not skip the check below, since a consent
                    // state saved earlier may still allow ads.
                    if (formError != null) {
                        Log.w("MainActivity", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    }
                    if (this.consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                }),
                formError -> Log.w("MainActivity", String.format("%s: %s", formError.getErrorCode(), formError.getMessage())));
        // Checked without waiting for the update, so consent stored in an earlier session starts
        // ads immediately; the flag in initializeMobileAdsSdk turns a second call from the
        // callback into a no-op.
        if (this.consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
        // Marks the same device id as a test device for ad requests.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("D4CE8310C76B3314124CB5D496127B39")).build());
        // Categories come from Model and do not depend on consent, so the list appears even when
        // no ads are allowed.
        MainWallpaperAdapter mainWallpaperAdapter = new MainWallpaperAdapter(Model.loadModel(), this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mainWallpaperAdapter);
    }

    private void initializeMobileAdsSdk() {
        // getAndSet lets only the first caller through, so the SDK starts and the banner loads
        // once even though two paths can call this.
        if (!this.isMobileAdsInitializeCalled.getAndSet(true)) {
            MobileAds.initialize(this);
            // Load the banner once the container has been laid out so its width is known
            this.adContainerView.post(this::loadBanner);
        }
    }

    /**
     * Passes the category wrapped with Parceler under the key "category", which is where
     * GridImageActivity unwraps it.
     */
    @Override
    public void onItemClick(CategoryWallpaper categoryWallpaper) {
        Intent intent = new Intent(this, GridImageActivity.class);
        intent.putExtra("category", Parcels.wrap(categoryWallpaper));
        startActivity(intent);
    }

    /**
     * Replaces whatever the container held with a new banner sized by getAdSize.
     */
    private void loadBanner() {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.admob_banner_id));
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(this.adView);
        AdSize adSize = getAdSize();
        this.adView.setAdSize(adSize);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Divides the container width by the screen density to get dp, falling back to the screen
     * width while the container width is still 0; for example, 720 px at density 2.0 gives a 360
     * dp banner.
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
}
