/*
 * Tests the set-wallpaper submenu: setting the home and lock wallpapers through WallpaperManager,
 * handing the set-as file to the system chooser, the submenu's show and hide animations, and how
 * many times the crop helper appears. openPreview either takes the NEW list's Intent or builds one
 * for wallpaper 5 with WallpapersIdsManipulator and SelectedWallpaperManipulator, then waits until
 * the image is loaded and laid out. choose opens the submenu, taps an option and grants the
 * permission. wallpaperAfterToast waits for the wallpaper_changed toast and then resets it, so the
 * next call waits for a new toast.
 */
package com.cynelix.wallpapers3d.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;


import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.wallpapers3d.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Jobs 12-14: set as wallpaper (home, lock), set via the system, the submenu and the crop helper. */
public class SetWallpaperTest extends PreviewHarness {
    /**
     * The five buttons that the submenu shows and hides together; ll_menu is checked on its own,
     * since it hides while they show.
     */
    private static final int[] SUBMENU = {R.id.btn_menu_close, R.id.btn_menu_download, R.id.btn_menu_set_lock, R.id.btn_menu_kadr, R.id.btn_menu_onclick};

    /** The preview of wallpaper 5 (frame 60) from the Intent the list builds for it, once its image is shown. */
    private WallpaperPreviewActivityKotlin openPreview(Intent intent) {
        WallpaperPreviewActivityKotlin activity = open(intent);
        // A laid-out width is needed, because the pan and crop arithmetic in the tests divides by
        // the image view's width.
        assertTrue(waitFor(() -> !shown(activity, R.id.progressContainer) && activity.findViewById(R.id.my_image_view).getWidth() > 0));
        return activity;
    }

    private WallpaperPreviewActivityKotlin openPreview() {
        WallpaperEntry entry = new WallpaperEntry(5, 60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivityKotlin.class);
        // The preview reads both the id list and the selected entry from the Intent, so both
        // manipulators write into it; entry 4 keeps the list longer than one.
        new WallpapersIdsManipulator(Arrays.asList(new WallpaperEntry(4, 20), entry)).manipulate(intent);
        new SelectedWallpaperManipulator(entry).manipulate(intent);
        return openPreview(intent);
    }

    /** Opens the submenu, taps the option and grants the storage permission it asks for. */
    private static void choose(Activity activity, int button) {
        activity.findViewById(R.id.btnSetWallpaper).performClick();
        activity.findViewById(button).performClick();
        grantPermissionRequest(activity);
    }

    private static Bitmap wallpaperAfterToast(Activity activity, int which) {
        assertTrue(waitFor(() -> activity.getString(R.string.wallpaper_changed).equals(ShadowToast.getTextOfLatestToast())));
        // Without the reset, a later call would match this toast at once.
        ShadowToast.reset();
        return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(which);
    }

    @Test
    public void homeAndLockButtonsSetTheWallpaperWithToast() throws Exception {
        WallpaperPreviewActivityKotlin activity = openPreview(tapOnNewList(2)); // wallpaper 5

        choose(activity, R.id.btn_menu_onclick);
        Bitmap home = wallpaperAfterToast(activity, WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        // The home wallpaper is scaled to the display's real size, status and navigation bars
        // included.
        assertEquals(screen, new Point(home.getWidth(), home.getHeight()));
        assertEquals(0xff42a5f5, home.getPixel(home.getWidth() / 2, home.getHeight() / 2)); // wallpaper 5's colour
        assertFalse(shown(activity, R.id.progressContainer));

        // The bitmap for setting comes from /img/ustaw/5.png, a different path from the preview
        // image.
        assertTrue(server.requests().contains("/img/ustaw/5.png"));

        // the set-as file is reused as it stands: red grows by 1 every 8 px across its 1600 px
        int[] pixels = new int[1600 * 900];
        // i % 1600 is the x position in the row, so x = 800 has red 100 and x = 1599 has red 199.
        for (int i = 0; i < pixels.length; i++) pixels[i] = Color.rgb(i % 1600 / 8, 0, 0);
        Bitmap gradient = Bitmap.createBitmap(pixels, 1600, 900, Bitmap.Config.ARGB_8888);
        // Overwriting the set-as file means the lock wallpaper shows this gradient only if the app
        // reuses the file rather than fetching it again.
        File file = AppComponentKt.getAppComponent().getFileManager().getSetAsFile("5");
        try (FileOutputStream out = new FileOutputStream(file)) {
            gradient.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        idle(6000); // the opening pan is over
        View scroll = activity.findViewById(R.id.horizontal_scroll_view);
        int viewWidth = activity.findViewById(R.id.my_image_view).getWidth();
        // Centring the pan moves the crop well away from the image's left edge.
        scroll.scrollTo((viewWidth - scroll.getWidth()) / 2, 0);
        // Converts the scroll offset from view pixels to image pixels: a view 1280 px wide in a
        // scroll 720 px wide scrolls to 280, which is 280*1600/1280 = 350 image px, or red 43.
        int expectedLeft = Math.round(scroll.getScrollX() * 1600f / viewWidth);
        // A left edge above 100 gives red above 12, which cannot be confused with an uncropped
        // edge at red 0.
        assertTrue(expectedLeft > 100);

        choose(activity, R.id.btn_menu_set_lock);
        Bitmap lock = wallpaperAfterToast(activity, WallpaperManager.FLAG_LOCK);
        // The tolerance of 2 covers rounding between view pixels, image pixels and the 8 px steps.
        assertEquals(expectedLeft / 8, Color.red(lock.getPixel(0, lock.getHeight() / 2)), 2); // the crop follows the pan
    }

    @Test
    public void systemSetAsOffersTheFileThroughTheChooserAndCountsIt() throws Exception {
        // reklama_full_ustaw is set to po before the preview opens, so its ad comes after the
        // set-as action.
        server.setSetting("reklama_full_ustaw", "po");
        useServerConfig();
        WallpaperPreviewActivityKotlin activity = openPreview();

        choose(activity, R.id.btn_menu_kadr);
        ShadowActivity.IntentForResult started = nextStartedForResult(activity, Intent.ACTION_CHOOSER);
        Intent setAs = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/jpeg", setAs.getType());
        // The read grant lets the app that handles the chooser open the content URI.
        assertTrue((setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = setAs.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.cynelix.wallpapers3d.provider", uri.getAuthority());
        File file = AppComponentKt.getAppComponent().getFileManager().getSetAsFile("5");
        // Querying the URI must give the set-as file's name and size, as OpenableColumns define
        // them.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Nothing is counted while the chooser is still open; the RESULT_OK below triggers the
        // ustaw count.
        assertEquals(0, server.count("ustaw", 5));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> server.count("ustaw", 5) == 1));
    }

    @Test
    public void submenuShowsAndHidesWithAnimations() throws Exception {
        useServerConfig();
        WallpaperPreviewActivityKotlin activity = openPreview();

        activity.findViewById(R.id.btnSetWallpaper).performClick();
        // The crop helper shows the moment the submenu opens.
        assertTrue(shown(activity, R.id.ll_crop_helper));
        idle(1000);
        // After 1 s the animations are over: ll_menu is hidden and every submenu button is fully
        // opaque.
        assertFalse(shown(activity, R.id.ll_menu));
        for (int id : SUBMENU) {
            assertTrue(shown(activity, id));
            assertEquals(1f, activity.findViewById(id).getAlpha(), 0f);
        }
        idle(3000);
        // The crop helper hides by itself 3 s later, while the submenu stays open.
        assertFalse(shown(activity, R.id.ll_crop_helper));

        // Closing reverses it: after 1 s ll_menu is back at full alpha and none of the submenu
        // buttons are shown.
        activity.findViewById(R.id.btn_menu_close).performClick();
        idle(1000);
        assertTrue(shown(activity, R.id.ll_menu));
        assertEquals(1f, activity.findViewById(R.id.ll_menu).getAlpha(), 0f);
        for (int id : SUBMENU) assertFalse(shown(activity, id));
    }

    @Test
    public void cropHelperShowsAtMostThreeTimesAcrossStarts() throws Exception {
        useServerConfig();
        WallpaperPreviewActivityKotlin first = openPreview();
        // The first start shows the helper twice; closing the submenu hides the helper at once.
        for (int i = 0; i < 2; i++) {
            first.findViewById(R.id.btnSetWallpaper).performClick();
            assertTrue(shown(first, R.id.ll_crop_helper));
            first.findViewById(R.id.btn_menu_close).performClick();
            assertFalse(shown(first, R.id.ll_crop_helper));
            idle(1000);
        }

        ((BaseAppContext) RuntimeEnvironment.getApplication()).onCreate();
        // The third showing in all still appears after the new start, so the count survives it.
        WallpaperPreviewActivityKotlin second = openPreview();
        second.findViewById(R.id.btnSetWallpaper).performClick();
        assertTrue(shown(second, R.id.ll_crop_helper));
        second.findViewById(R.id.btn_menu_close).performClick();
        idle(1000);
        second.findViewById(R.id.btnSetWallpaper).performClick();
        // After three showings the helper stays hidden, though the submenu still opens.
        assertFalse(shown(second, R.id.ll_crop_helper));
        assertTrue(shown(second, R.id.btn_menu_close));
    }
}
