/*
 * Checks the hidden way into the admin screen and what it shows. The main screen starts with an
 * empty ping list and waits until both servers have been pinged. Four plain taps on the title must
 * open nothing, while a long press followed by taps opens AdminActivity, which is then built from
 * that intent and read field by field.
 */
package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cynelix.AppHarness;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class AdminTest extends AppHarness {

    @Test
    public void longPressThenTapsOnTheTitleOpenTheAdminScreenWithConfigServerIdAndPings() {
        server.setSetting("przewijanie_prawo_lewo", "nie");
        ServerInstance.getInstance().setPings(new ArrayList<>());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two pings, one for the base address and one for its s1/ path, as the ping text below
        // lists them.
        assertTrue(waitFor(() -> ServerInstance.getInstance().getServerPings().size() == 2));

        TextView title = activity.findViewById(R.id.toolbar_title);
        for (int i = 0; i < 4; i++) title.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        title.performLongClick();
        for (int i = 0; i < 4; i++) title.performClick(); // the first is the long press's own release
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), intent.getComponent().getClassName());

        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        String base = server.baseAddress();
        assertEquals("false", text(admin, R.id.tvScrolling));
        // Neither value is set in this test, so both come from the test server's default answer.
        assertEquals("5", text(admin, R.id.tvAdsOnPreviewCount));
        assertEquals("po", text(admin, R.id.tvAdsOnDownload));
        assertEquals(base, text(admin, R.id.tvServer));
        assertEquals(BaseAppContext.getDeviceUuid(), text(admin, R.id.tvGID));
        String pings = text(admin, R.id.tvPings);
        // Each ping is numbered from 1, then its server address, a new line, two tabs and the
        // measured ping.
        assertTrue(pings, pings.startsWith("1) " + base + "\n\t\tping: "));
        assertTrue(pings, pings.contains("2) " + base + "s1/\n\t\tping: "));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
