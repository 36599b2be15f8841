/*
 * Checks the server.php configuration step of startup and the choice of content server. The first
 * test restarts the content server with two server lines and lets MainActivity fetch and apply the
 * config. It then checks the query sent, the values the extractors read back, the ad pattern and
 * ad interval, and that a second server replaces the default a few seconds later. assertBest runs
 * BestServerAction directly on a hand-built ServersResponse. It checks the chosen address and how
 * many servers ServerInstance recorded as pinged.
 */
package com.cynelix.wallpapers3d.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.widget.Toast;

import com.cynelix.AppHarness;
import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.models.AddressesConfig;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.core.statics.config.AddressesConfigExtractor;
import com.cynelix.core.statics.config.ApplicationConfigExtractor;
import com.cynelix.stubserver.ContentServer;
import com.cynelix.wallpapers3d.MainActivity;
import com.cynelix.wallpapers3d.R;
import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider;
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class ServerConfigTest extends AppHarness {

    @Test
    public void startAsksConfigAppliesItAndThreeSecondsLaterTakesTheBestServer() throws Exception {
        // Server 0 (the default one) weighs 50 more than server 1, so server 1 is the best.
        server.stop();
        // Copies the default data without its server lines, so the two lines added below are the
        // only servers in the config.
        List<String> data = Files.readAllLines(Path.of(ContentServer.DEFAULT_DATA)).stream()
                .filter(line -> !line.startsWith("server|")).collect(Collectors.toList());
        data.addAll(Arrays.asList("server|50|0", "server|0|0"));
        Path file = Files.createTempFile("content", ".txt");
        Files.write(file, data);
        file.toFile().deleteOnExit();
        server = ContentServer.start(ContentServer.DEFAULT_PORT, file.toString());
        useServerConfig();
        // Gives a non-default value to wait on: the config counts as applied once scrolling reads
        // false.
        server.setSetting("przewijanie_prawo_lewo", "nie");
        String base = server.baseAddress();
        ServerInstance instance = ServerInstance.getInstance();
        // Clears earlier pings so the counts below reflect only this start.
        instance.setPings(new ArrayList<>());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(waitFor(() -> !instance.getApplicationConfig().isScrollingLeftRight()));
        assertEquals(base, instance.getAddress());
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        // The query carries screen width, height, ppi as density times 160, the language and the
        // device id. For example, density 1.5 gives ppi=240.
        assertTrue(server.requests().contains("/server.php?x=" + m.widthPixels + "&y=" + m.heightPixels
                + "&ppi=" + (int) (m.density * 160) + "&jezyk=en&gid=" + BaseAppContext.getDeviceUuid()));
        assertFalse(new ApplicationConfigExtractor().from(activity).isScrollingLeftRight());
        assertEquals(base + "img/duze/[ID].png", new AddressesConfigExtractor().from(activity).getBig());
        AdsPatternShowProvider pattern = AppComponentKt.getAppComponent().getAdsPatternProvider();
        StringBuilder shown = new StringBuilder();
        // Five calls in a row must read 10101, an ad on every other call starting with the first.
        for (int i = 0; i < 5; i++) shown.append(pattern.shouldBeShown() ? '1' : '0');
        assertEquals("10101", shown.toString());

        // At 2.5 s the address is still the default and nothing has been pinged. The switch waits
        // for the three-second mark.
        idle(2500);
        assertEquals(base, instance.getAddress());
        assertTrue(instance.getServerPings().isEmpty());
        assertTrue(waitFor(() -> (base + "s1/").equals(instance.getAddress())));
        // Both servers were pinged before the s1/ address replaced the default.
        assertEquals(2, instance.getServerPings().size());

        // The break between full-screen ads is the server's 60 s.
        AdsTimeProvider time = AppComponentKt.getAppComponent().getAdsTimeProvider();
        // The first check allows an ad. 30 s later it does not, and at 61 s, past the break, it
        // does again.
        assertTrue(time.shouldBeShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(time.shouldBeShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertTrue(time.shouldBeShown());
    }

    @Test
    public void configFailureShowsALongToast() {
        // With the server stopped before the activity starts, the config request fails.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        String text = BaseAppContext.getContext().getString(R.string.connection_error_message);
        assertTrue(waitFor(() -> ShadowToast.showedToast(text)));
        // The lists' failure toasts are short ones.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> toast.getDuration() == Toast.LENGTH_LONG));
    }

    @Test
    public void bestServerWeighsPingPlusTakesOneUnderItsMinimumAtOnceAndReturnsASingleOneUnpinged() {
        // Port 1 on localhost refuses connections, so the dead address never answers a ping.
        String fast = server.baseAddress(), dead = "http://127.0.0.1:1/";
        // fast carries 20000 of weight, so the dead server scores lower and is chosen after both
        // are pinged.
        assertBest(dead, 2, new ServersResponse.ServerAddress(fast, 20000, 0), new ServersResponse.ServerAddress(dead, 0, 0));
        // s2's ping comes in under its 6000 minimum, so it is taken at once and s3 is never
        // pinged; only dead and s2 count.
        assertBest(fast + "s2/", 2, new ServersResponse.ServerAddress(dead, 0, 0),
                new ServersResponse.ServerAddress(fast + "s2/", 5000, 6000), new ServersResponse.ServerAddress(fast + "s3/", 0, 0));
        // A lone server is returned with no ping at all.
        assertBest(dead, 0, new ServersResponse.ServerAddress(dead, 0, 0));
    }

    private void assertBest(String expected, int pinged, ServersResponse.ServerAddress... servers) {
        ServersResponse config = new ServersResponse();
        config.serverAddressList = Arrays.asList(servers);
        AtomicReference<AddressesConfig> best = new AtomicReference<>();
        // The chosen address arrives through the callback. The wait covers the pinging, which
        // finishes asynchronously.
        new BestServerAction(best::set).execute(config);
        assertTrue(waitFor(() -> best.get() != null));
        assertEquals(expected, best.get().getAddress());
        // The count falls back to 0 for the lone server after earlier runs recorded 2. Each run
        // therefore replaces the recorded pings rather than adding to them.
        assertEquals(pinged, ServerInstance.getInstance().getServerPings().size());
    }
}
