/*
 * Opens InfoActivity with a URL extra and checks that its web view loads that URL with JavaScript
 * enabled. The progress bar shows first and gives way to the web view once the WebViewClient
 * reports the page finished.
 */
package com.cynelix.wallpapers3d.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynelix.AppHarness;
import com.cynelix.wallpapers3d.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InfoActivityTest extends AppHarness {

    @Test
    public void showsThePageOfTheUrlExtraAndHidesProgressWhenLoaded() {
        String url = server.baseAddress() + "info.php?id=3&jezyk=en";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra(InfoActivity.URL, url);
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);

        // Robolectric does not fetch the page; the shadow only records the URL handed to the web
        // view.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shown(activity, R.id.progressBar));

        // the page loads as the web view reports it
        WebViewClient client = shadowOf(web).getWebViewClient();
        // No real page loads, so the client callbacks are driven by hand. While loading, the web
        // view stays hidden.
        client.onPageStarted(web, url, null);
        assertFalse(shown(activity, R.id.webView));
        client.onPageFinished(web, url);

        assertFalse(shown(activity, R.id.progressBar));
        assertTrue(shown(activity, R.id.webView));
    }
}
