/*
 * Checks the info button. It shows the dialog fragment tagged
 * ShowWallpaperInfoAction.INFO_DIALOG_TAG, whose WebView loads info.php from the stub server and
 * hides its progress bar once the page finishes. The dialog sends links out of the app: web links
 * to a browser and mail links to a send chooser. The test fetches the same page itself to read the
 * wallpaper number and the first two href links, then calls the WebView's client callbacks by
 * hand.
 */
package com.cynelix.wallpapers3d.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.cynelix.wallpapers3d.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallpaperInfoTest extends PreviewHarness {

    @Test
    public void infoButtonShowsThatWallpapersPageWhoseLinksLeaveToTheBrowserOrMail() throws Exception {
        Intent intent = tapOnNewList(0);
        int id = selected(intent);
        WallpaperPreviewActivityKotlin preview = open(intent);
        preview.findViewById(R.id.btn_info).performClick();
        // The short idle lets the fragment transaction run so that the dialog exists.
        idle(100);

        DialogFragment dialog = (DialogFragment) preview.getSupportFragmentManager()
                .findFragmentByTag("ShowWallpaperInfoAction.INFO_DIALOG_TAG");
        assertTrue(dialog.getDialog().isShowing());
        WebView web = dialog.getDialog().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseAddress() + "info.php"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The trailing < makes sure the number is whole, so wallpaper 1 cannot match a page for
        // 12.
        assertTrue(page, page.contains("Wallpaper #" + id + "<"));
        View progress = dialog.getDialog().findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The progress bar hides only after onPageFinished is called.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());

        List<String> links = new ArrayList<>();
        // Links are collected in page order; the first is taken as the web link and the second as
        // the mail link.
        for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page); m.find(); ) links.add(m.group(1));
        String link = links.get(0), mail = links.get(1);
        assertTrue(link.startsWith("http") && mail.startsWith("mailto:"));
        // A browser is registered for this exact VIEW intent so that it resolves and the app
        // starts it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(preview.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);

        // Returning true means the client took the link itself rather than letting the WebView
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());

        // A mailto link is turned into an ACTION_SEND wrapped in a chooser, with the address as
        // the first EXTRA_EMAIL entry.
        assertTrue(client.shouldOverrideUrlLoading(web, mail));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("wallpapers@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
