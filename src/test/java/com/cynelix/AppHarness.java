package com.cynelix;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.loaders.wallpaperList.WallpapersLoader;
import com.cynelix.core.models.EListType;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.stubserver.ContentServer;
import com.cynelix.wallpapers3d.MainActivity;
import com.cynelix.wallpapers3d.WallpaperListFragment;
import com.cynelix.wallpapers3d.preview.SelectedWallpaperManipulator;
import com.cynelix.wallpapers3d.preview.WallpaperPreviewActivityKotlin;
import com.cynelix.wallpapers3d.preview.WallpapersIdsManipulator;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the content-server stand-in for each test and runs the main looper while the app's threads work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Always the same port, so stopServer must free it after each test before the next test
        // binds it again.
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
        // FileProvider keeps its roots in a static cache, while each test has its own app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection has to open it. Clearing the cache makes
        // FileProvider read its roots again for this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's own saved configuration set to the stand-in's current answer, as after an earlier start. */
    protected ServersResponse useServerConfig() throws Exception {
        try (InputStreamReader reader = new InputStreamReader(new URL(server.baseAddress() + "server.php").openStream())) {
            ServersResponse config = new Gson().fromJson(reader, ServersResponse.class);
            // setServerConfig also saves the config, so later reads of the store see this answer.
            ServerInstance.getInstance().setServerConfig(config);
            return config;
        }
    }

    /** Runs the main looper (and its fake clock) until the condition holds; false after 15 s of real time. */
    protected static boolean waitFor(BooleanSupplier condition) {
        // The deadline is in real time because the looper's clock is fake. Each round moves it 50
        // ms, then sleeps 20 ms so the app's background threads get to run.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // Checked only after idling, so even a condition that already holds costs one 50 ms
            // step.
            if (condition.getAsBoolean()) return true;
            sleep(20);
        }
        return false;
    }

    /** Lets the app's clock and threads run for the given fake time. */
    protected static void idle(long millis) {
        // Moves in 50 ms steps, rounding up. For example, idle(200) takes 4 steps and idle(120)
        // takes 3 steps, 150 ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep(5);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag. The unchecked
            // exception means callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also needs the view and all its ancestors to be visible.
        return view != null && view.isShown();
    }

    /** The launcher start on category 0 with no list cached from another test. */
    protected static MainActivity startMain() {
        // The category id and the loader's response are static and outlive a test, so both are
        // reset before the activity is built.
        BaseAppContext.getCategoryId().setValue(0);
        WallpapersLoader.getInstance().clearResponse();
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * Searches depth first through child managers too, because list fragments can sit inside other
     * fragments. == is enough because enum constants are single instances.
     */
    private static Fragment listFragment(FragmentManager manager, EListType type) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof WallpaperListFragment
                    && f.getArguments().getSerializable("WallpaperListFragment.ARG_LIST_TYPE") == type) return f;
            Fragment child = listFragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    protected static <T extends View> T inList(FragmentActivity activity, EListType type, int id) {
        // Throws if no list of that type has been added yet.
        return listFragment(activity.getSupportFragmentManager(), type).requireView().findViewById(id);
    }

    /** True once the grid holds that many thumbnails and shows the first (or holds none). */
    protected static boolean shows(RecyclerView grid, int count) {
        // A view holder at position 0 shows that layout has run, not only that the adapter holds
        // the items.
        return grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                && (count == 0 || grid.findViewHolderForAdapterPosition(0) != null);
    }

    /** Taps the thumbnail and returns the started preview Intent. */
    protected static Intent tap(RecyclerView grid, int position) {
        // The position must already be laid out, or the view holder is null.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity consumes the intent, so a second call returns the one after it,
        // or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivityKotlin.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static List<Integer> ids(Intent preview) {
        List<Integer> ids = new ArrayList<>();
        for (WallpaperEntry entry : WallpapersIdsManipulator.getWallpaperIds(preview)) ids.add(entry.getItemId());
        return ids;
    }

    protected static int selected(Intent preview) {
        return SelectedWallpaperManipulator.getSelectedWallpaper(preview).getItemId();
    }
}
