/*
 * Checks an application restart and a launcher start of the main screen. The device id must stay
 * the same across a second onCreate. Wallpaper 3's share file must be deleted while its downloaded
 * file is kept. The main screen must show four tabs, with the pager opened on the second one, the
 * NEW tab.
 */
package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cynelix.AppHarness;
import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.core.statics.BaseAppContext;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class StartTest extends AppHarness {

    @Test
    public void launcherOpensMainScreenOnNewAndKeepsDeviceIdAndClearsOldFiles() throws Exception {
        BaseAppContext app = (BaseAppContext) RuntimeEnvironment.getApplication();
        String deviceId = BaseAppContext.getDeviceUuid();
        // The device id is 32 characters long; this is checked before the restart compares it.
        assertEquals(32, deviceId.length());
        File share = AppComponentKt.getAppComponent().getFileManager().getShareFile("3");
        File download = AppComponentKt.getAppComponent().getFileManager().getDownloadedWallpaperFile("3");
        // createNewFile returns false for a file that already exists, so this assertion also makes
        // sure neither file was left over before the restart.
        assertTrue(share.createNewFile() && download.createNewFile());

        // Runs the application's startup a second time on the same storage and preferences.
        app.onCreate();

        assertEquals(deviceId, BaseAppContext.getDeviceUuid());
        assertFalse(share.exists());
        assertTrue(download.exists());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.id_tabs);
        assertEquals(4, tabs.getTabCount());
        // Tab 0 may carry either an icon or text. Either one is accepted, as long as one is
        // present.
        assertNotNull(tabs.getTabAt(0).getIcon() != null ? tabs.getTabAt(0).getIcon() : tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_new), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.tab_best), tabs.getTabAt(2).getText().toString());
        assertEquals(activity.getString(R.string.tab_top_download), tabs.getTabAt(3).getText().toString());
        // Index 1 is the NEW tab, so the screen opens there and not on tab 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }
}
