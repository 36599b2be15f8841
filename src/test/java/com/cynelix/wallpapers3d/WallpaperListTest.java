/*
 * Checks the main screen's wallpaper lists against the content server. The NEW and BEST tabs must
 * each fill with twelve entries in the server's order, and the list banner must stay hidden. A
 * refresh must ask for the list again, while a stopped server must yield a short error toast and
 * an empty list. The JSON parser must drop ids that fail to parse and ids without a matching
 * frame. listRequests counts list fetches so the refresh can be told apart from the first load.
 */
package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cynelix.AppHarness;
import com.cynelix.core.loaders.wallpaperList.WallpapersResponse;
import com.cynelix.core.models.EListType;
import com.cynelix.core.models.WallpaperEntry;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

public class WallpaperListTest extends AppHarness {

    /**
     * Counts every request to the list page whatever its query, so the count taken before a
     * refresh can be compared with later ones.
     */
    private long listRequests() {
        return server.requests().stream().filter(r -> r.startsWith("/lista-tapety-0.html")).count();
    }

    @Test
    public void listTabsShowServerListsHideBannerPerConfigAndSwipeReloads() throws Exception {
        useServerConfig();
        MainActivity activity = startMain();
        RecyclerView news = inList(activity, EListType.NEW, R.id.gridView);
        RecyclerView best = inList(activity, EListType.BEST, R.id.gridView);
        assertTrue(waitFor(() -> shows(news, 12) && shows(best, 12)));

        Intent preview = tap(news, 1);
        // Tapping item 1 passes all twelve NEW ids in list order and marks 12, the id at position
        // 1, as selected.
        assertEquals(Arrays.asList(9, 12, 5, 3, 8, 11, 6, 10, 2, 4, 7, 1), ids(preview));
        assertEquals(12, selected(preview));
        assertEquals(Arrays.asList(5, 9, 3, 11, 7, 1, 8, 4, 12, 2, 10, 6), ids(tap(best, 0)));
        // The stand-in's config has no list banner (reklama_lista = nie).
        assertEquals(View.GONE, inList(activity, EListType.NEW, R.id.adView).getVisibility());

        SwipeRefreshLayout swipe = inList(activity, EListType.NEW, R.id.swipeContainer);
        long before = listRequests();
        // Calling the listener read from the private mListener field triggers the same reload a
        // swipe would, without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner shows at once. The wait then needs a new list request, the spinner gone and
        // the list full again.
        assertTrue(swipe.isRefreshing());
        assertTrue(waitFor(() -> listRequests() > before && !swipe.isRefreshing() && shows(news, 12)));
    }

    @Test
    public void listShowsConnectionErrorToastWhenServerIsDown() throws Exception {
        useServerConfig();
        // Stopping the server before startMain makes both the config request and the list request
        // fail.
        server.stop();
        MainActivity activity = startMain();
        String message = activity.getString(R.string.connection_error_message);
        // The same text comes as a long toast when server.php fails; the list's toast is the short one.
        assertTrue(waitFor(() -> ShadowToast.showedToast(message) && shadowOf(activity.getApplication())
                .getShownToasts().stream().anyMatch(t -> t.getDuration() == Toast.LENGTH_SHORT)));
        RecyclerView news = inList(activity, EListType.NEW, R.id.gridView);
        // Nothing is listed after the failure, and after 300 ms of idling the spinner must not be
        // left running.
        assertEquals(0, news.getAdapter().getItemCount());
        idle(300);
        assertFalse(((SwipeRefreshLayout) inList(activity, EListType.NEW, R.id.swipeContainer)).isRefreshing());
    }

    @Test
    public void listStringsSkipUnparsableIdsAndUnpairedFrames() {
        // Ids pair with frames by position. 5 pairs with 10; x is dropped together with its frame
        // 20; 7 pairs with 30; and 8 has no fourth frame, so it is dropped. Empty strings give an
        // empty list.
        WallpapersResponse response = new Gson().fromJson("{\"Lista_new\":\"5,x,7,8\",\"kadr_new\":\"10,20,30\","
                + "\"Lista_like\":\"\",\"kadr_like\":\"\"}", WallpapersResponse.class);
        assertEquals(Arrays.asList(new WallpaperEntry(5, 10), new WallpaperEntry(7, 30)), response.getNews());
        assertTrue(response.getBest().isEmpty());
    }
}
