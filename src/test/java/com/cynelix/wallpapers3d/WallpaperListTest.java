package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cynelix.AppHarness;
import com.cynelix.core.loaders.wallpaperList.WallpapersLoader;
import com.cynelix.core.loaders.wallpaperList.WallpapersResponse;
import com.cynelix.core.models.EListType;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.wallpapers3d.preview.SelectedWallpaperManipulator;
import com.cynelix.wallpapers3d.preview.WallpaperPreviewActivityKotlin;
import com.cynelix.wallpapers3d.preview.WallpapersIdsManipulator;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WallpaperListTest extends AppHarness {

    /** The launcher start on category 0 with no list cached from another test. */
    static MainActivity startMain() {
        BaseAppContext.getCategoryId().setValue(0);
        WallpapersLoader.getInstance().clearResponse();
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    static Fragment listFragment(FragmentManager manager, EListType type) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof WallpaperListFragment
                    && f.getArguments().getSerializable("WallpaperListFragment.ARG_LIST_TYPE") == type) return f;
            Fragment child = listFragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    static <T extends View> T inList(FragmentActivity activity, EListType type, int id) {
        return listFragment(activity.getSupportFragmentManager(), type).requireView().findViewById(id);
    }

    /** True once the grid holds that many thumbnails and shows the first (or holds none). */
    static boolean shows(RecyclerView grid, int count) {
        return grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                && (count == 0 || grid.findViewHolderForAdapterPosition(0) != null);
    }

    /** Taps the thumbnail and returns the started preview Intent. */
    static Intent tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivityKotlin.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static List<Integer> ids(Intent preview) {
        List<Integer> ids = new ArrayList<>();
        for (WallpaperEntry entry : WallpapersIdsManipulator.getWallpaperIds(preview)) ids.add(entry.getItemId());
        return ids;
    }

    static int selected(Intent preview) {
        return SelectedWallpaperManipulator.getSelectedWallpaper(preview).getItemId();
    }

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
        assertEquals(Arrays.asList(9, 12, 5, 3, 8, 11, 6, 10, 2, 4, 7, 1), ids(preview));
        assertEquals(12, selected(preview));
        assertEquals(Arrays.asList(5, 9, 3, 11, 7, 1, 8, 4, 12, 2, 10, 6), ids(tap(best, 0)));
        // The stand-in's config has no list banner (reklama_lista = nie).
        assertEquals(View.GONE, inList(activity, EListType.NEW, R.id.adView).getVisibility());

        SwipeRefreshLayout swipe = inList(activity, EListType.NEW, R.id.swipeContainer);
        long before = listRequests();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        assertTrue(waitFor(() -> listRequests() > before && !swipe.isRefreshing() && shows(news, 12)));
    }

    @Test
    public void listShowsConnectionErrorToastWhenServerIsDown() throws Exception {
        useServerConfig();
        server.stop();
        MainActivity activity = startMain();
        String message = activity.getString(R.string.connection_error_message);
        // The same text comes as a long toast when server.php fails; the list's toast is the short one.
        assertTrue(waitFor(() -> ShadowToast.showedToast(message) && shadowOf(activity.getApplication())
                .getShownToasts().stream().anyMatch(t -> t.getDuration() == Toast.LENGTH_SHORT)));
        RecyclerView news = inList(activity, EListType.NEW, R.id.gridView);
        assertEquals(0, news.getAdapter().getItemCount());
        idle(300);
        assertFalse(((SwipeRefreshLayout) inList(activity, EListType.NEW, R.id.swipeContainer)).isRefreshing());
    }

    @Test
    public void listStringsSkipUnparsableIdsAndUnpairedFrames() {
        WallpapersResponse response = new Gson().fromJson("{\"Lista_new\":\"5,x,7,8\",\"kadr_new\":\"10,20,30\","
                + "\"Lista_like\":\"\",\"kadr_like\":\"\"}", WallpapersResponse.class);
        assertEquals(Arrays.asList(new WallpaperEntry(5, 10), new WallpaperEntry(7, 30)), response.getNews());
        assertTrue(response.getBest().isEmpty());
    }
}
