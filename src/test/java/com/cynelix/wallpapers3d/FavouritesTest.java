/*
 * Drives the preview screen's heart button against the harness's content server. The tests check
 * that toggling the heart swaps its icon, sends one favourite request carrying the new state, and
 * changes what the favourites screen lists. Both tests start from the main screen's NEW list, tap
 * an item to get a preview intent, and build the preview activity from that intent. The favourites
 * screen is reached by clicking the main menu item and building the activity from the intent that
 * click started. Favourite state set through WallpaperFavoriteStateManager before the preview is
 * built shows up in the first icon drawn.
 */
package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cynelix.AppHarness;
import com.cynelix.core.WallpaperFavoriteStateManager;
import com.cynelix.core.models.EListType;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.wallpapers3d.preview.WallpaperPreviewActivityKotlin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FavouritesTest extends AppHarness {

    /**
     * Builds a fresh preview activity on each call, so calling it twice with the same intent shows
     * whether the state outlives the first screen.
     */
    private static ImageButton heart(Intent preview) {
        return Robolectric.buildActivity(WallpaperPreviewActivityKotlin.class, preview).setup().get()
                .findViewById(R.id.btnFavorite);
    }

    private static int icon(ImageButton heart) {
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    /**
     * Under Robolectric the menu click only records the started intent. The activity is then built
     * from that intent so its extras reach the favourites screen.
     */
    private static FavoritesActivity openFavourites(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_favourite);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
    }

    @Test
    public void heartMarksFavouriteAndFavouritesScreenListsIt() throws Exception {
        useServerConfig();
        MainActivity main = startMain();
        RecyclerView news = inList(main, EListType.NEW, R.id.gridView);
        assertTrue(waitFor(() -> shows(news, 12)));
        // Item 2 of the NEW list opens the preview for wallpaper 5, as the request check and the
        // selected-id check below rely on.
        ImageButton heart = heart(tap(news, 2));
        assertEquals(R.drawable.ic_favorite_no, icon(heart));

        heart.performClick();

        assertEquals(R.drawable.ic_favorite_yes, icon(heart));
        // The wait covers the request sent in the background. A count of exactly one also shows
        // that one click sends one request.
        assertTrue(waitFor(() -> server.count("ulubione", 5) == 1));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("akcja=ulubione&id=5&") && r.endsWith("stan=tak")));
        FavoritesActivity favourites = openFavourites(main);
        RecyclerView grid = inList(favourites, EListType.FAVOURITE, R.id.gridView);
        assertTrue(waitFor(() -> shows(grid, 1)));
        assertEquals(5, selected(tap(grid, 0)));
        // With one entry listed, the empty message must stay hidden.
        assertEquals(View.GONE, favourites.findViewById(R.id.empty_message).getVisibility());
    }

    @Test
    public void favouriteStaysAcrossScreensUntilUnmarkedThenListShowsEmptyMessage() throws Exception {
        useServerConfig();
        MainActivity main = startMain();
        RecyclerView news = inList(main, EListType.NEW, R.id.gridView);
        assertTrue(waitFor(() -> shows(news, 12)));
        Intent preview = tap(news, 0);
        // Marks wallpaper 9, the one the preview of item 0 shows, as favourite through the state
        // manager before the preview is built, so the heart starts filled.
        WallpaperFavoriteStateManager.setWallpaperFavouriteState(RuntimeEnvironment.getApplication(),
                () -> new WallpaperEntry(9, 55)).setValue(true);

        ImageButton heart = heart(preview);
        assertEquals(R.drawable.ic_favorite_yes, icon(heart));
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_no, icon(heart));
        assertTrue(waitFor(() -> server.count("ulubione", 9) == 1));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("id=9&") && r.endsWith("stan=nie")));
        // A new preview built from the same intent reads the stored state, so the unmarking
        // outlasted the first screen.
        assertEquals(R.drawable.ic_favorite_no, icon(heart(preview)));

        FavoritesActivity favourites = openFavourites(main);
        RecyclerView grid = inList(favourites, EListType.FAVOURITE, R.id.gridView);
        // The wait covers the favourites list loading asynchronously. With wallpaper 9 unmarked
        // nothing is left, so the empty message shows and the adapter holds zero items.
        assertTrue(waitFor(() -> favourites.findViewById(R.id.empty_message).isShown()));
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
