/*
 * Runs the preview's download and share buttons end to end against the stub content server, then
 * checks the saved files, the intents started and the statistics requests. Each test reaches the
 * preview through tapOnNewList and open, presses a button, answers the permission request with
 * grantPermissionRequest, and polls with waitFor for the visible outcome. MediaProvider is
 * registered under MediaStore.AUTHORITY and records the paths sent to its scan_file call, so the
 * download test can check that the saved file went to scanning. Each statistics check polls
 * server.count until it rises, idles, then asserts exactly 1, so a duplicate request fails the
 * test.
 */
package com.cynelix.wallpapers3d.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.stubserver.ContentServer;
import com.cynelix.wallpapers3d.R;
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;
import com.wppiotrek.wallpaper_support.files.FileManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadShareTest extends PreviewHarness {

    /** The device's media provider, as far as the media scanner asks it: it keeps the paths it was asked to scan. */
    public static class MediaProvider extends ContentProvider {
        /**
         * A CopyOnWriteArrayList lets the test thread read the list inside waitFor while call
         * appends to it, with no locking.
         */
        final List<String> scanned = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only scan_file records its argument, but every method name still gets a result
            // Bundle.
            if ("scan_file".equals(method)) scanned.add(arg);
            Bundle result = new Bundle();
            result.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + scanned.size()));
            return result;
        }

        /**
         * The other provider operations are not needed by the scan and answer with true, null or
         * 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Goes through the app component, so the test resolves file locations with the FileManager
     * that the app is given.
     */
    private static FileManager files() {
        return AppComponentKt.getAppComponent().getFileManager();
    }

    @Test
    public void downloadSavesTheFileHasItScannedAndOffersTheGalleryWithStatisticsOnce() throws Exception {
        Intent intent = tapOnNewList(0);
        int id = selected(intent);
        // Registered before the activity opens, so the scan request from the download reaches this
        // instance.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        WallpaperPreviewActivityKotlin preview = open(intent);
        View screen = preview.getWindow().getDecorView();

        // The download button sits in the set-wallpaper submenu, so the submenu is opened first.
        preview.findViewById(R.id.btnSetWallpaper).performClick();
        assertTrue(shown(preview, R.id.btn_menu_download));
        // A download that fails hands nothing on and leaves no file behind, so the next one downloads again.
        File file = files().getDownloadedWallpaperFile(String.valueOf(id));
        // The first image load's progress has to be gone first, so the progress check below
        // reflects the download alone.
        assertTrue(waitFor(() -> !shown(preview, R.id.progressContainer)));
        // With the server stopped, the next download fails.
        server.stop();
        preview.findViewById(R.id.btn_menu_download).performClick();
        grantPermissionRequest(preview);
        assertTrue(shown(preview, R.id.progressContainer));
        assertTrue(waitFor(() -> !shown(preview, R.id.progressContainer)));
        idle(200);
        assertNull(findText(screen, preview.getString(R.string.download_open_message)));
        assertFalse(file.exists());
        // Restarted on the same port, so the address the app already uses reaches it again.
        server = ContentServer.start(ContentServer.DEFAULT_PORT);

        preview.findViewById(R.id.btn_menu_download).performClick();
        grantPermissionRequest(preview);

        // The download_open_message text appearing is the sign that the download succeeded.
        assertTrue(waitFor(() -> findText(screen, preview.getString(R.string.download_open_message)) != null));
        byte[] saved = Files.readAllBytes(file.toPath());
        // The saved file is the full image, 1920 px wide, and not a thumbnail.
        assertEquals(1920, BitmapFactory.decodeByteArray(saved, 0, saved.length).getWidth());
        // The path is made absolute and normalized before the comparison, so a relative or
        // non-normalized form of the same file still matches.
        assertTrue(waitFor(() -> media.scanned.contains(file.getAbsoluteFile().toPath().normalize().toString())));
        // Statistics only once the download is done (the AFTER state), not on the way in.
        assertTrue(waitFor(() -> server.count("pobierz", id) > 0));
        // The pause gives a second statistics request time to arrive, if the app sent one, before
        // the count must be exactly 1.
        idle(200);
        assertEquals(1, server.count("pobierz", id));

        findText(screen, preview.getString(R.string.download_open_action)).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        assertEquals("image/*", gallery.getType());
    }

    @Test
    public void downloadWithTheAdBeforeAsksForTheAdFirstAndThenDownloads() throws Exception {
        // With reklama_full_pobierz set to przed, the download button goes through the ad step
        // before the download starts.
        server.setSetting("reklama_full_pobierz", "przed");
        Intent intent = tapOnNewList(0);
        int id = selected(intent);
        WallpaperPreviewActivityKotlin preview = open(intent);
        // When shouldBeShown is false right after the click, an ad was just asked for and its
        // break is running.
        AdsTimeProvider ads = AppComponentKt.getAppComponent().getAdsTimeProvider();

        preview.findViewById(R.id.btn_menu_download).performClick();
        grantPermissionRequest(preview);
        assertFalse("the ad is asked for at once", ads.shouldBeShown());
        // The ad never fills, so the download goes on after it.
        assertTrue(waitFor(() -> findText(preview.getWindow().getDecorView(),
                preview.getString(R.string.download_open_message)) != null));
        File file = files().getDownloadedWallpaperFile(String.valueOf(id));
        assertTrue(file.length() > 0);
        assertTrue(waitFor(() -> server.count("pobierz", id) > 0));
        idle(200);
        assertEquals(1, server.count("pobierz", id));

        // Within the break that this ad started, the next download asks for none and starts at once.
        assertTrue(waitFor(() -> !shown(preview, R.id.progressContainer)));
        // Deleting the file makes the length check below depend on a new write by the second
        // download.
        assertTrue(file.delete());
        preview.findViewById(R.id.btn_menu_download).performClick();
        grantPermissionRequest(preview);
        // The progress shows at once, which shows that this download did not wait for an ad.
        assertTrue(shown(preview, R.id.progressContainer));
        assertTrue(waitFor(() -> file.length() > 0));
    }

    @Test
    public void shareOffersTheDownloadedFileWithTheDescriptionAndCountsOnlyAfterTheShare() throws Exception {
        Intent intent = tapOnNewList(0);
        int id = selected(intent);
        WallpaperPreviewActivityKotlin preview = open(intent);

        preview.findViewById(R.id.btnShare).performClick();
        grantPermissionRequest(preview);
        // nextStartedForResult skips any other intents started for a result until it reaches the
        // chooser.
        ShadowActivity.IntentForResult chooser = nextStartedForResult(preview, Intent.ACTION_CHOOSER);
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the app name followed by the Play Store link for this package.
        assertEquals(preview.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id="
                + preview.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served under the authority packageName + ".provider", not as a raw file
        // path.
        assertEquals(preview.getPackageName() + ".provider", stream.getAuthority());
        // The shared image is fetched from /img/share/<id>.png, a different path from the
        // download.
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/img/share/" + id + ".png")));
        File shared = files().getShareFile(String.valueOf(id));
        // The stream's last path segment is the name of the share file, which ties the offered URI
        // to that file.
        assertEquals(shared.getName(), stream.getLastPathSegment());
        byte[] offered = Files.readAllBytes(shared.toPath());
        assertEquals(1920, BitmapFactory.decodeByteArray(offered, 0, offered.length).getWidth());
        idle(200);
        // Nothing is counted while the chooser is still open.
        assertEquals("no statistics before the share ends", 0, server.count("udostepnij", id));

        // Delivering RESULT_OK for the chooser is what triggers the udostepnij count.
        shadowOf(preview).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> server.count("udostepnij", id) > 0));
        idle(200);
        assertEquals(1, server.count("udostepnij", id));
    }
}
