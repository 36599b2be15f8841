/*
 * Checks that the server configuration answer is parsed into typed options and that what
 * ServerInstance saves on the device reads back the same through the two extractors. Each test
 * sets or reads the test server's settings, loads its answer with useServerConfig, then compares
 * every getter of the answer with the saved copy.
 */
package com.cynelix.core.statics.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cynelix.AppHarness;
import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.models.AddressesConfig;
import com.cynelix.core.models.ApplicationConfig;
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class ConfigStoreTest extends AppHarness {

    @Test
    public void serverFlagsAndAdWordsAreParsedThenSavedAndReadBack() throws Exception {
        // The yes flags are given in different letter cases, so the parse must ignore case; "nie"
        // is the no value.
        server.setSetting("reklama_lista", "TAK");
        server.setSetting("reklama_podglad", "Tak");
        server.setSetting("przewijanie_prawo_lewo", "nie");
        server.setSetting("reklama_full_ilosc", "7");
        // "przed" must map to BEFORE and "po" to AFTER; the set-wallpaper option is not set here,
        // so it is expected to come out OFF.
        server.setSetting("reklama_full_pobierz", "przed");
        server.setSetting("reklama_full_share", "po");
        server.setSetting("adres_wejdz", "{BASE}wejdz.php?x=1");
        server.setSetting("adres_wyjdz", "{BASE}wyjdz.php?x=1");
        server.setSetting("przekieruj", "market://details?id=app");
        ServersResponse config = useServerConfig(); // ServerInstance saves it

        assertTrue(config.adsOnList());
        assertTrue(config.adsOnPreview());
        assertFalse(config.isScrollingLeftRight());
        assertEquals(7, config.adsOnPreviewCount());
        assertEquals(AdAvailableOption.BEFORE, config.adsOnDownload());
        assertEquals(AdAvailableOption.AFTER, config.adsOnShare());
        assertEquals(AdAvailableOption.OFF, config.adsOnSetWallpaper());

        ApplicationConfig saved = new ApplicationConfigExtractor().from(RuntimeEnvironment.getApplication());
        // Each getter is applied to both objects, so a field that is sent but not saved, or read
        // back under another key, fails on its own values.
        List<Function<ApplicationConfig, Object>> values = Arrays.asList(ApplicationConfig::adsOnList,
                ApplicationConfig::adsOnPreview, ApplicationConfig::isScrollingLeftRight, ApplicationConfig::adsOnPreviewCount,
                ApplicationConfig::adsOnDownload, ApplicationConfig::adsOnShare, ApplicationConfig::adsOnSetWallpaper,
                ApplicationConfig::getAddressOnEnter, ApplicationConfig::getAddressOnExit, ApplicationConfig::getRedirectUrl,
                ApplicationConfig::getReklama_full_opcja_pokaz, ApplicationConfig::getReklama_full_opcja_przerwa_sekund);
        for (Function<ApplicationConfig, Object> value : values)
            assertEquals(value.apply(config), value.apply(saved));
    }

    @Test
    public void addressesAreSavedAndReadBackAndSearchDefaultsKeepTheirOwnTemplates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Read before any configuration is saved, so these are the built-in defaults; the search
        // addresses keep their placeholders for the query and the language.
        AddressesConfig fresh = new AddressesConfigExtractor().from(context);
        assertTrue(fresh.getSearchUrl().contains("szukaj=[SZUKAJ]"));
        assertTrue(fresh.getSearchHintsUrl().contains("wyszukiwarka-podpowiedzi-[JEZYK]"));

        AddressesConfig sent = useServerConfig().getDefaultServer(); // ServerInstance saves it
        AddressesConfig saved = new AddressesConfigExtractor().from(context);
        // Includes the two search addresses, so saving must not drop them back to the defaults
        // checked above.
        List<Function<AddressesConfig, String>> values = Arrays.asList(AddressesConfig::getAddress,
                AddressesConfig::getItemsList, AddressesConfig::getList, AddressesConfig::getBig,
                AddressesConfig::getShare_address, AddressesConfig::getSet_address, AddressesConfig::getDownload,
                AddressesConfig::getInfo, AddressesConfig::getCatIcoUrl, AddressesConfig::getCatBackgroundUrl,
                AddressesConfig::getSearchUrl, AddressesConfig::getSearchHintsUrl);
        for (Function<AddressesConfig, String> value : values)
            assertEquals(value.apply(sent), value.apply(saved));
    }
}
