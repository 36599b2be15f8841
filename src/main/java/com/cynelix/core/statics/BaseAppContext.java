/*
 * Application subclass that sets up the app's libraries at start, then serves process-wide state
 * through static getters: context, HTTP client, Dagger component, device id and a shared category
 * holder. onCreate must run before any getter is used; until then every static field except the
 * category holder is null. The order inside onCreate matters because initDagger calls
 * ServerInstance, whose constructor reads getContext.
 */
package com.cynelix.core.statics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import com.activeandroid.ActiveAndroid;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.cynelix.core.R;
import com.cynelix.core.dagger.AppComponent;
import com.cynelix.core.dagger.DaggerAppComponent;
import com.cynelix.core.loaders.HttpClient;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import com.wppiotrek.android.dagger.DaggerProvider;
import com.wppiotrek.operators.values.ValueHolder;
import com.wppiotrek.wallpaper_support.ads.AdsUtils;
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule;

import java.util.Locale;
import java.util.UUID;

import pl.wppiotrek.network.dagger.NetworkModule;

public class BaseAppContext extends Application {
    /**
     * One holder starting at 0; getCategoryId hands this same object to every caller rather than a
     * copy of its value.
     */
    private static ValueHolder<Integer> CURRENT_APP_CATEGORY_ID = new ValueHolder<>(0);
    private static HttpClient httpClient;

    private static Context context;
    private static AppComponent daggerComponent;

    private static String deviceID;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because ServerInstance, built inside initDagger, reads this context in
        // its constructor.
        context = this;

        ActiveAndroid.initialize(this);

        httpClient = new HttpClient();

        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());

        AdsUtils.INSTANCE.initialize(this, getString(R.string.ads_unit_id));

        SharedPreferences prefs = context.getSharedPreferences("ApplicationConfig", MODE_PRIVATE);
        // A missing key returns null, which triggers generation below; after that the stored id is
        // reused on later launches.
        deviceID = prefs.getString("DEVICE_UUID", null);

        if (deviceID == null) {
            // A random UUID with its four hyphens removed leaves 32 hex characters. apply writes
            // it in the background, while deviceID already holds it for this run.
            deviceID = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("DEVICE_UUID", deviceID).apply();
        }

        initDagger();

        AppCenter.start(this, "YOUR_APP_CENTER_SECRET", Crashes.class);

        ClearOldFiles.INSTANCE.clear();
    }

    private void initDagger() {

        // Calling ServerInstance.getInstance here builds the singleton if nothing has done so yet,
        // and that needs the context set above.
        daggerComponent = DaggerAppComponent.builder()
                .netModule(new NetworkModule(ServerInstance.getInstance().getBaseServerAddress(), false, null))
                .fileModule(new FileManagerModule("WALLPAPERS_HQ"))
                .application(this)
                .build();

        DaggerProvider.INSTANCE.initComponent(daggerComponent);
    }

    public static String getDeviceUuid() {
        return deviceID;
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }

    public static ValueHolder<Integer> getCategoryId() {
        return CURRENT_APP_CATEGORY_ID;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Read from the default locale on every call, so a change of locale shows up in the next URL
     * that ServerInstance.getInfo builds.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static Pair<Integer, Integer> getDisplaySize() {

        int width = 0, height = 0;
        // From API 17, getRealSize gives the full display size in pixels; if the method is missing
        // at runtime, the error is swallowed and the pair stays (0, 0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getRealSize(size);
                width = size.x;
                height = size.y;
            } catch (NoSuchMethodError ignored) {
            }
        } else {
            // Before API 17, getMetrics is used instead; its size can leave out system decoration,
            // so the two branches need not agree on one device.
            DisplayMetrics displaymetrics = new DisplayMetrics();

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displaymetrics);

            width = displaymetrics.widthPixels;
            height = displaymetrics.heightPixels;
        }
        return new Pair<>(width, height);
    }

    public static AppComponent getDaggerComponent() {
        return daggerComponent;
    }
}
