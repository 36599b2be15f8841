/*
 * Checks what the main screen does on start and on back with the enter, exit and redirect
 * addresses of the server configuration. A redirect opens its address and finishes the screen. An
 * enter address shows the info dialog on start. An exit address shows it on back, with promos, a
 * rate button offered until used once, and buttons to leave or stay. The dialog is found by its
 * EXIT_DIALOG tag, and the filled address is read from its arguments.
 */
package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cynelix.AppHarness;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.wallpapers3d.enterExitDialogs.ExitInfoDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EnterExitTest extends AppHarness {
    private static final String URL = "ModernInfoDialog.URL"; // where ExitInfoDialog keeps the filled address

    @After
    public void clearAddresses() throws Exception {
        // ServerInstance outlives the test: leave it without enter / exit / redirect addresses.
        server.setSetting("adres_wejdz", "");
        server.setSetting("adres_wyjdz", "");
        server.setSetting("przekieruj", "");
        useServerConfig();
    }

    @Test
    public void redirectOpensTheUrlAndFinishesInsteadOfTheEnterDialog() {
        // Both a redirect and an enter address are set, and the redirect wins: no dialog fragment
        // is added.
        server.setSetting("przekieruj", "market://details?id=app");
        server.setSetting("adres_wejdz", "{BASE}wejdz.php?gid=[GID]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(waitFor(activity::isFinishing));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=app", opened.getDataString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EXIT_DIALOG"));
    }

    @Test
    public void enterAddressShowsTheDialogWithItsPlaceholdersFilled() {
        server.setSetting("adres_wejdz", "{BASE}wejdz.php?gid=[GID]&jezyk=[JEZYK]&licz=[LICZ]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ExitInfoDialog dialog = dialog(activity);
        // {BASE} becomes the server address, [GID] the device id, [JEZYK] the language en and
        // [LICZ] 0 before any exit; the enter address also gets "&typ=wejdz" appended.
        assertEquals(server.baseAddress() + "wejdz.php?gid=" + BaseAppContext.getDeviceUuid() + "&jezyk=en&licz=0&typ=wejdz",
                dialog.getArguments().getString(URL));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithAnExitAddressShowsThePromosAndExitLeaves() throws Exception {
        MainActivity activity = startWithExitAddress();
        activity.onBackPressed();

        AlertDialog alert = (AlertDialog) dialog(activity).getDialog();
        String gid = BaseAppContext.getDeviceUuid();
        // The first back counts as exit 1, so [LICZ] is 1, and no typ parameter is added to the
        // exit address.
        assertEquals(server.baseAddress() + "wyjdz.php?gid=" + gid + "&jezyk=en&licz=1",
                dialog(activity).getArguments().getString(URL));
        // The progress bar goes once the promo list from wyjdz2.php has loaded, with gid, licz and
        // jezyk sent in that order.
        assertTrue(waitFor(() -> alert.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertTrue(server.requests().contains("/wyjdz2.php?gid=" + gid + "&licz=1&jezyk=en"));
        int[] images = {R.id.img_1, R.id.img_2, R.id.img_3};
        for (int i = 0; i < 3; i++) { // the exit counter 1 rotates the promos to 2, 3, 4
            SimpleDraweeView image = alert.findViewById(images[i]);
            assertTrue(image.isShown());
            assertTrue(((PipelineDraweeController) image.getController()).isSameImageRequest(
                    Fresco.newDraweeControllerBuilder().setUri(server.baseAddress() + "img/promo/" + (i + 2) + ".png").build()));
        }
        // The middle image shows promo 3, so its tap opens that promo's store address.
        alert.findViewById(R.id.img_2).performClick();
        assertEquals("market://details?id=com.example.promo.three", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(activity.getString(R.string.exit_rate_app), alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The neutral button leaves the app.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void rateButtonIsOfferedUntilUsedOnce() throws Exception {
        MainActivity activity = startWithExitAddress();
        activity.onBackPressed();
        ((AlertDialog) dialog(activity).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The rate button dismisses the dialog and opens the app's store page.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("EXIT_DIALOG") == null));
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        AlertDialog alert = (AlertDialog) dialog(activity).getDialog();
        // The count carries over, 2 on the second back, and the rate button is not offered again.
        assertTrue(dialog(activity).getArguments().getString(URL).endsWith("&licz=2"));
        assertFalse(alert.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // The positive button closes only the dialog; the screen stays.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("EXIT_DIALOG") == null));
        assertFalse(activity.isFinishing());
    }

    /**
     * Saves the exit address first, then waits for the screen's own configuration request and runs
     * the looper a little more so it settles before back is pressed.
     */
    private MainActivity startWithExitAddress() throws Exception {
        server.setSetting("adres_wyjdz", "{BASE}wyjdz.php?gid=[GID]&jezyk=[JEZYK]&licz=[LICZ]");
        useServerConfig();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("/server.php"))));
        idle(200);
        return activity;
    }

    /**
     * Waits until the fragment under EXIT_DIALOG exists and its dialog is showing, and fails the
     * test if that has not happened within the harness's 15 s.
     */
    private static ExitInfoDialog dialog(MainActivity activity) {
        assertTrue(waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("EXIT_DIALOG");
            return f instanceof ExitInfoDialog && ((ExitInfoDialog) f).getDialog() != null && ((ExitInfoDialog) f).getDialog().isShowing();
        }));
        return (ExitInfoDialog) activity.getSupportFragmentManager().findFragmentByTag("EXIT_DIALOG");
    }
}
