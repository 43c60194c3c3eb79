/*
 * Robolectric tests of the full-screen viewer. Pinching the TouchImage should zoom in from its
 * fitted size but never below it. Set As, Share and Download each save the wallpaper into
 * Pictures/Cute Giraffe Wallpaper under a fake external storage and pass it on as a FileProvider
 * content URI. The shared copies are expected gone after the looper advances 20 seconds, while a
 * download is kept. When the folder cannot be made, both opening the viewer and each button should
 * toast a failure and start nothing.
 */
package com.seltador.gambargambar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seltador.gambargambar.R;
import com.seltador.gambargambar.model.GridWallpaper;
import com.seltador.gambargambar.utils.TouchImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    // One folder for every test: FileProvider keeps its roots across tests, and on a device both lie in one storage
    private static final Path STORAGE = Paths.get("target", "external-storage").toAbsolutePath();
    /**
     * This must match the FileProvider authority the app declares, because press() checks every
     * URI against it.
     */
    private static final String AUTHORITY = "com.seltador.gambargambar.fileprovider";

    /**
     * Pictures/Cute Giraffe Wallpaper under STORAGE, recomputed before each test. press() looks up
     * saved files here.
     */
    private File appDirectory;

    @Before
    public void setUpStorage() {
        // Both the storage root and the public directory point at STORAGE, so the
        // getExternalStoragePublicDirectory call below resolves inside it.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Giraffe Wallpaper");
        // Files left by earlier tests, such as a kept download, are deleted so each test starts
        // empty. listFiles returns null when the folder does not exist yet, which the loop guard
        // handles.
        File[] left = appDirectory.listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
    }

    /**
     * Builds the wallpaper with id imageNumber, a total of 25 and asset
     * CAT<categoryId>/<imageNumber>.jpg; for example (4, 8) gives CAT4/8.jpg and title "Gambar 8".
     */
    private static ViewPagerActivity openViewer(int categoryId, int imageNumber) {
        GridWallpaper wallpaper = new GridWallpaper(imageNumber, 25, categoryId, "Gambar " + imageNumber, "CAT" + categoryId + "/" + imageNumber + ".jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class).putExtra("grid", Parcels.wrap(wallpaper));
        return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().visible().get();
    }

    // Presses the button, checks the chooser or viewer it starts, and returns the saved file
    private File press(ViewPagerActivity viewer, String text, String action, String wrappedAction) {
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText matches button text as a case-insensitive substring, and the first
        // match is the one clicked.
        viewer.getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(action, started.getAction());
        // A chooser nests the real intent under EXTRA_INTENT. Download starts ACTION_VIEW
        // directly, which callers mark with a null wrappedAction.
        Intent intent = wrappedAction == null ? started : started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(wrappedAction == null ? action : wrappedAction, intent.getAction());
        // ACTION_SEND carries the image in EXTRA_STREAM, while ATTACH_DATA and VIEW carry it as
        // the intent's data.
        Uri uri = Intent.ACTION_SEND.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_STREAM) : intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        // The URI's last segment is taken as the saved file's name in appDirectory. The file must
        // be non-empty and decode as a bitmap.
        File file = new File(appDirectory, uri.getLastPathSegment());
        assertTrue(file.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        return file;
    }

    /**
     * TouchImage only ever scales uniformly, so the matrix's x scale is the zoom applied to the
     * drawable.
     */
    private static float scaleOf(TouchImage image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Places pointer 0 at x - spread and any other pointer at x + spread on the same row, so two
     * fingers with spread 150 are 300 px apart. The remaining obtain arguments are zero state,
     * unit precision and no source or flags.
     */
    private static MotionEvent touch(int action, int pointers, float x, float y, float spread, long time) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - spread : x + spread;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // Two fingers on the image, moving from one distance apart to another
    private static void pinch(TouchImage image, float fromSpread, float toSpread) {
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        // The order is first finger down, second finger down, moves, second finger up, last finger
        // up. ScaleGestureDetector only reports scaling while two pointers are down.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, x, y, fromSpread, 0));
        // Setting pointer index 1 in the action bits marks the second finger as the one going
        // down.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, fromSpread, 10));
        // Ten moves, 20 ms apart, step the spread linearly: 150 to 100 gives 145, 140, and so on
        // down to 100.
        for (int step = 1; step <= 10; step++) {
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2, x, y, fromSpread + (toSpread - fromSpread) * step / 10, 10 + step * 20));
        }
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, toSpread, 300));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, x, y, toSpread, 310));
    }

    @Test
    public void pinchZoomsTheWallpaperFromItsFittedSize() {
        // The pager's first child is taken as the page of CAT4/8.jpg, measured right after opening
        // at its fitted scale.
        TouchImage image = (TouchImage) ((ViewPager) openViewer(4, 8).findViewById(R.id.view_pager)).getChildAt(0);
        float fitted = scaleOf(image);

        // Pinching in would go below the fitted size. TouchImage clamps zoom at 1 and refits, so
        // the scale must equal the fitted one.
        pinch(image, 150, 100);
        assertEquals(fitted, scaleOf(image), 0.0001f);

        // Spreading the fingers zooms past the fitted size, up to at most three times it.
        pinch(image, 100, 150);
        assertTrue(scaleOf(image) > fitted);
    }

    @Test
    public void setAsOffersTheSavedImageAndDeletesItLater() {
        // Set As should open a chooser wrapping ACTION_ATTACH_DATA for the saved copy of
        // CAT1/3.jpg.
        File file = press(openViewer(1, 3), "Set As", Intent.ACTION_CHOOSER, Intent.ACTION_ATTACH_DATA);
        // Advancing the main looper 20 seconds lets any delayed deletion run before the file is
        // checked.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(file.exists());
    }

    @Test
    public void shareSendsTheSavedImageAndDeletesItLater() {
        // Share should open a chooser wrapping ACTION_SEND, with the image as the stream.
        File file = press(openViewer(2, 9), "Share", Intent.ACTION_CHOOSER, Intent.ACTION_SEND);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(file.exists());
    }

    @Test
    public void downloadKeepsTheSavedImage() {
        // Download starts ACTION_VIEW directly. Its file is expected to survive the same 20
        // seconds that remove the shared copies.
        File file = press(openViewer(5, 25), "Download", Intent.ACTION_VIEW, null);
        assertEquals("Image Downloaded", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(file.exists());
    }

    @Test
    public void saysSoWhenTheFolderCannotBeMadeOrTheImageSaved() throws IOException {
        // Pictures/<app_name> is a link to a path inside a plain file, where no folder can be made
        Path unwritable = STORAGE.resolve("unwritable");
        // Creates unwritable/Pictures and computes where the link to the app folder goes.
        Path link = Files.createDirectories(unwritable.resolve(Environment.DIRECTORY_PICTURES)).resolve("Cute Giraffe Wallpaper");
        Files.write(unwritable.resolve("plain-file"), new byte[0]);
        // A link left by an earlier run is deleted first, since createSymbolicLink fails when the
        // path already exists.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, unwritable.resolve("plain-file").resolve("folder"));
        // Only the public directory moves here. The storage root still points at STORAGE.
        ShadowEnvironment.setExternalStoragePublicDirectory(unwritable);
        ViewPagerActivity viewer = openViewer(1, 1);
        // Opening the viewer is expected to report that the folder could not be made.
        assertEquals("Failed to create directory", ShadowToast.getTextOfLatestToast());
        // Every button should then start nothing and toast that saving failed.
        for (String text : new String[]{"Set As", "Share", "Download"}) {
            ArrayList<View> buttons = new ArrayList<>();
            viewer.getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
            buttons.get(0).performClick();
            assertNull(shadowOf(viewer).getNextStartedActivity());
            assertEquals("Failed to save image", ShadowToast.getTextOfLatestToast());
        }
    }
}
