package com.cynelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.stubserver.ContentServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the content-server stand-in for each test and runs the main looper while the app's threads work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
        // FileProvider keeps its roots in a static cache, while each test has its own app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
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
            ServerInstance.getInstance().setServerConfig(config);
            return config;
        }
    }

    /** Runs the main looper (and its fake clock) until the condition holds; false after 15 s of real time. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            sleep(20);
        }
        return false;
    }

    /** Lets the app's clock and threads run for the given fake time. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep(5);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
