/*
 * Checks what the preview shows: the tapped wallpaper's big image and its opening pan, next and
 * previous wrapping around, how often the full-screen ad comes from the server config, and
 * recovery after a failed load. Images are compared by colour. colorOf reads the first pixel of
 * the big image the server serves, and shownColor samples the middle of the drawn image view, so a
 * test waits until the two match. Each setSetting change is followed by useServerConfig before the
 * app is expected to act on it.
 */
package com.cynelix.wallpapers3d.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.stubserver.ContentServer;
import com.cynelix.wallpapers3d.R;
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;

import org.junit.Test;

import java.util.List;

public class PreviewTest extends PreviewHarness {

    @Test
    public void tapOnThumbnailShowsItsBigImagePannedToItsFramePointAndBackLeaves() throws Exception {
        Intent intent = tapOnNewList(0);
        WallpaperEntry tapped = SelectedWallpaperManipulator.getSelectedWallpaper(intent);
        // The colour is read from the server before opening, so the preview's async load can be
        // checked against it.
        int color = colorOf(tapped.getItemId());
        WallpaperPreviewActivityKotlin preview = open(intent);
        HorizontalScrollView scroll = preview.findViewById(R.id.horizontal_scroll_view);
        View image = preview.findViewById(R.id.my_image_view);

        assertTrue(waitFor(() -> shownColor(preview) == color));
        assertEquals(View.GONE, preview.findViewById(R.id.progressContainer).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.btnTryAgain).getVisibility());
        // The big picture is 1600x900: the image keeps that ratio at the screen's height and starts panned so that its
        // frame point (kadr, % of the width) is in the middle of the screen.
        assertEquals(1600f / 900, image.getWidth() / (float) image.getHeight(), 0.01);
        // The pan is applied after layout, so the test waits for it to start before measuring.
        assertTrue(waitFor(() -> scroll.getScrollX() != 0));
        // With integer division: an image 1600 px wide with kadr 60 and a scroll view 720 px wide
        // gives 1600*60/100 - 720/2 = 600, within 3 px.
        assertEquals(image.getWidth() * tapped.getKadr() / 100 - scroll.getWidth() / 2, scroll.getScrollX(), 3);

        preview.findViewById(R.id.btn_back).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void nextAndPreviousWrapAroundAndAreShownPerScrollingFlag() throws Exception {
        Intent intent = tapOnNewList(0);
        // The ids list carried by the Intent; its first and last entries are the ends the
        // wrap-around must join.
        List<WallpaperEntry> all = WallpapersIdsManipulator.getWallpaperIds(intent);
        int first = colorOf(all.get(0).getItemId()), last = colorOf(all.get(all.size() - 1).getItemId());
        WallpaperPreviewActivityKotlin preview = open(intent);
        assertTrue(waitFor(() -> shownColor(preview) == first));
        assertTrue(shown(preview, R.id.btnNext) && shown(preview, R.id.btnPrevious));

        preview.findViewById(R.id.btnPrevious).performClick();
        assertTrue("previous on the first shows the last", waitFor(() -> shownColor(preview) == last));
        preview.findViewById(R.id.btnNext).performClick();
        assertTrue("next on the last shows the first", waitFor(() -> shownColor(preview) == first));

        // With przewijanie_prawo_lewo set to nie, a preview opened afterwards hides both arrows.
        server.setSetting("przewijanie_prawo_lewo", "nie");
        useServerConfig();
        WallpaperPreviewActivityKotlin noScrolling = open(intent);
        assertEquals(View.GONE, noScrolling.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, noScrolling.findViewById(R.id.btnPrevious).getVisibility());
    }

    @Test
    public void fullScreenAdIsAskedForOnEveryNthPreviewPerConfigAndNeverForZero() throws Exception {
        server.setSetting("reklama_full_ilosc", "3");
        server.setSetting("reklama_full_opcja_przerwa_sekund", "1");
        WallpaperPreviewActivityKotlin preview = open(tapOnNewList(0));
        // The servers are pinged 3 s after the configuration answer, whose ad break was applied with it.
        assertTrue(waitFor(() -> server.requests().contains("/s1/")));
        AdsTimeProvider ads = AppComponentKt.getAppComponent().getAdsTimeProvider();

        // With a count of 3 and a 1 s break, previews 1, 2, 4 and 5 leave shouldBeShown true and
        // previews 3 and 6 make it false; idle(1100) outlasts the break, so each round starts with
        // it over.
        for (int shown = 1; shown <= 6; shown++) {
            preview.findViewById(R.id.btnNext).performClick();
            // An ad asked for just now leaves the 1 s break running; otherwise the break is over.
            assertEquals("ad on preview " + shown, shown % 3 == 0, !ads.shouldBeShown());
            idle(1100);
        }

        // A count of 0 asks for no ad, on NEXT or PREV.
        server.setSetting("reklama_full_ilosc", "0");
        useServerConfig();
        for (int button : new int[]{R.id.btnNext, R.id.btnPrevious, R.id.btnNext}) {
            preview.findViewById(button).performClick();
            assertTrue(ads.shouldBeShown());
            idle(1100);
        }
    }

    @Test
    public void tryAgainReloadsTheImageAfterAFailure() throws Exception {
        Intent intent = tapOnNewList(0);
        int color = colorOf(selected(intent));
        // The server stops before the preview opens, so its first image load fails.
        server.stop();
        WallpaperPreviewActivityKotlin preview = open(intent);
        assertTrue(waitFor(() -> shown(preview, R.id.btnTryAgain)));
        assertTrue(shown(preview, R.id.error_message));
        assertEquals(View.GONE, preview.findViewById(R.id.progressContainer).getVisibility());

        // Restarted on the same port, so the retry reaches the address the preview already uses.
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
        preview.findViewById(R.id.btnTryAgain).performClick();
        // The try-again button hides as soon as it is tapped, before the reload finishes.
        assertEquals(View.GONE, preview.findViewById(R.id.btnTryAgain).getVisibility());
        assertTrue(waitFor(() -> shownColor(preview) == color));
        assertEquals(View.GONE, preview.findViewById(R.id.error_message).getVisibility());
    }
}
