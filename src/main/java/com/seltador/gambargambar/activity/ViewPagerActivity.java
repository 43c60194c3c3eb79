package com.seltador.gambargambar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.UserMessagingPlatform;
import com.seltador.gambargambar.R;
import com.seltador.gambargambar.adapter.ViewPagerAdapter;
import com.seltador.gambargambar.model.GridWallpaper;
import com.seltador.gambargambar.utils.TouchImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

/**
 * Shows one wallpaper passed in the "grid" extra and lets the user download, share or set it. All
 * three save what the pager is currently drawing, not the asset file itself.
 */
public class ViewPagerActivity extends AppCompatActivity {

    private final List<GridWallpaper> items = new ArrayList<>();
    ViewPager mViewPager;
    TouchImage mTouchImageView;
    File appDirectory;

    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        //UseStrictMode
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty builder installs a VM policy with no checks enabled, and it replaces any VM
        // policy set before it.
        StrictMode.setVmPolicy(builder.build());

        // Initialize the Mobile Ads SDK with a banner ad.
        boolean canRequestAds = UserMessagingPlatform.getConsentInformation(this).canRequestAds();
        // The SDK is initialized only once consent allows ad requests. The banner below uses the
        // same flag.
        if (canRequestAds) {
            MobileAds.initialize(this, initializationStatus -> {
            });
        }

        // Ad requests from the listed device ID are served as test ads.
        List<String> testDevices = Collections.singletonList(
                "CE07ABEE7D3F380B559810A5AF97E5E1");
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Load the banner once the container is laid out
        adContainerView = findViewById(R.id.ad_view_container);
        if (canRequestAds) {
            // Posting defers the load until the container has been laid out, so getAdSize can read
            // a real width.
            adContainerView.post(this::loadBanner);
        }

        //Create directory (in PICTURES) for app if not exist
        appDirectory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            // If the directory is missing and cannot be made, later saves into it fail and report
            // their own toast.
            if (!appDirectory.exists() && !appDirectory.mkdirs()) {
                Toast.makeText(this, "Failed to create directory", Toast.LENGTH_SHORT).show();
            }

        // Get data from the intent
        GridWallpaper gridWallpaper = Parcels.unwrap(getIntent().getParcelableExtra("grid"));

        //Add data to viewpager
        items.add(new GridWallpaper(gridWallpaper.getId(), gridWallpaper.getTotalImage(), gridWallpaper.getCategoryId(),"Gambar "+gridWallpaper.getId(),"CAT"+gridWallpaper.getCategoryId()+"/"+gridWallpaper.getId()+".jpg"));

        // Create viewpager and attach adapter
        mViewPager = findViewById(R.id.view_pager);
        // The adapter creates a new TouchImage for each page and overwrites the one passed in, so
        // this argument does not affect what is shown.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this, items, mTouchImageView);
        mViewPager.setAdapter(pagerAdapter);

        //Set current item. This triggers the viewpager to display the selected image
        mViewPager.setCurrentItem(gridWallpaper.getId()-1);

        //Set the title of action bar
        setTitle("");
    }

    //Method to set image as wallpaper
    public void setImageAs(View view) {
        // saveBackground has already shown a toast when it returns null, so nothing more is
        // reported here.
        final String pathImage = saveBackground(); //save the image and get its path
        if (pathImage == null) {
            return; //the image was not saved
        }
        setAs(pathImage);
    }

    //Method to share image (wallpaper) to other apps
    public void shareImages(View view) {
        final String pathImage = saveBackground(); //save the image and get its path
        if (pathImage == null) {
            return; //the image was not saved
        }
        share(pathImage);
    }

    //Method to download image in PICTURES/app directory
    public void downloadImage(View view) {
        String pathImage = saveBackground(); //save the image and get its path
        if (pathImage == null) {
            return; //the image was not saved
        }
        File file = new File(pathImage); //get the file
        // The authority must match the FileProvider declared for the app. getUriForFile throws if
        // the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this,
                "com.seltador.gambargambar.fileprovider", file); // create a uri to access the file
        Intent intent = new Intent(Intent.ACTION_VIEW); //start intent
        intent.setDataAndType(uri, "image/*"); // Specifies the intent data and MIME type
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Read uri permissions without writing
        startActivity(intent); //start activity
        // Unlike share and set-as, no deletion is scheduled here, so the downloaded file stays in
        // the app directory.
        Toast.makeText(ViewPagerActivity.this, "Image Downloaded",Toast.LENGTH_SHORT).show();
    }

    //Method to set the imge as wallpaper
    private void setAs(String name) {
        File file = new File(name); //file of the saved image
        // The receiving app has 20 seconds (20000 ms) to read the file. After that the URI points
        // to a deleted file.
        scheduleFileDeletion(file); //schedule the file to be deleted after 20sec
        //create a uri to access the file
        Uri uri = FileProvider.getUriForFile(this,
                "com.seltador.gambargambar.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA); //new intent
        intent.setDataAndType(uri, "image/*"); //set data type
        // saveBackground writes PNG data, which this extra declares to the receiving app.
        intent.putExtra("mimeType", "image/png"); //set mimetype
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //selected data uri can be read, but not written
        startActivity(Intent.createChooser(intent, "Set Image as")); //start activity to open selected image
    }

    //Method to share image (wallpaper)
    private void share(String name) {
        File file = new File(name); //file of the saved image
        scheduleFileDeletion(file); //schedule the file to be deleted after 20sec
        //create a uri to access the file
        Uri uri = FileProvider.getUriForFile(this,
                "com.seltador.gambargambar.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND); //new intent
        // Same PNG type as the data written by saveBackground.
        intent.setType("image/png"); //set datatype
        intent.putExtra(Intent.EXTRA_STREAM, uri); //attach the uri of the image
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //selected data uri can be read, but not written
        startActivity(Intent.createChooser(intent, "Share Image")); //begin share sequence
    }

    //Method to delete image after share or set as
    private void scheduleFileDeletion(final File file) {
        // The Handler uses the calling thread's looper, which is the main thread for these click
        // handlers. The posted task keeps the activity referenced until it runs.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (file.exists()) {
                boolean deleted = file.delete();
                if (!deleted) {
                    Toast.makeText(ViewPagerActivity.this, "Failed to delete file", Toast.LENGTH_SHORT).show();
                }
            }
        }, 20000);
    }

    //Method to save image and update the gallery; returns null if the image could not be saved
    public String saveBackground() {
        // This captures the pager at its on-screen size, including the current zoom and pan,
        // rather than the asset's own resolution.
        mViewPager.invalidate(); //refreshes the screen
        mViewPager.setDrawingCacheEnabled(true); //enable the drawing cache
        mViewPager.buildDrawingCache(); //build the drawing cache
        Bitmap bitmap = Bitmap.createBitmap(mViewPager.getDrawingCache()); //store bitmap
        // A millisecond timestamp keeps names distinct between saves. Two saves in the same
        // millisecond would write the same file.
        String bitmapName = "Save_Image_" + System.currentTimeMillis() + ".jpeg"; //name of the bitmap
        File file = new File(appDirectory, bitmapName); //creates a file
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file); //create outputstream
            // PNG is lossless, so the quality value 100 has no effect. compress returns false if
            // the write did not succeed.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream); //create png
            fileOutputStream.flush(); //flush the stream
            fileOutputStream.close(); //close the stream
            // The stream is already closed here, so the file can be deleted in the catch block.
            if (!compressed) {
                throw new IOException("Failed to write " + file); //e.g. the storage is full
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partial file keeps a broken image out of the gallery.
            file.delete(); //remove what was written of the image
            Toast.makeText(this, "Failed to save image", Toast.LENGTH_SHORT).show();
            return null;
        }
        //updates gallery when new image is saved
        MediaScannerConnection.scanFile(this,
                new String[]{file.getAbsolutePath()}, null, null);
        // The scan runs asynchronously, so the path is returned before the gallery may have
        // indexed the file.
        return file.getAbsolutePath();//return the absolute path of file
    }

    //Method to load banner ads
    private void loadBanner() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        // Clearing first keeps repeated loads from stacking banners in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size and unit ID must be set before loadAd is called.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float density = displayMetrics.density;
        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392 dp after
        // truncation.
        int initialAdWidth = (int) (displayMetrics.widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = initialAdWidth;
        // The width is 0 before layout, in which case the full screen width is used instead.
        if (adContainerView.getWidth() != 0) {
            adWidth = (int) (adContainerView.getWidth() / density);
        }
        // The banner height is chosen by the SDK for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
