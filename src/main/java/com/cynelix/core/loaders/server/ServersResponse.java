/*
 * Gson model of the server configuration reply, which also serves as the app's ServerConfig and
 * address provider. Most settings arrive as strings and are converted only when a getter is
 * called, so a malformed value throws at that point rather than during parsing. Yes/no flags are
 * compared with the literal "tak", and ad options go through AdAvailableOption.get. The nested
 * ServerAddress holds one server's base and image URLs plus its ping bounds, and it is used both
 * for the server list and for the default server.
 */
package com.cynelix.core.loaders.server;

import com.cynelix.core.models.AddressesConfig;
import com.cynelix.core.models.ServerConfig;
import com.cynelix.core.ping.BaseResponse;
import com.google.gson.annotations.SerializedName;
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;

import java.util.List;

public class ServersResponse extends BaseResponse implements ServerConfig, ServerAddressesProvider {

    @SerializedName("date")
    public String date;

    @SerializedName("connect")
    public String connect;

    @SerializedName("servers")
    public List<ServerAddress> serverAddressList;

    @SerializedName("reklama_lista")
    private String adsOnList;

    @SerializedName("reklama_podglad")
    private String adsOnPreview;

    @SerializedName("reklama_full_ilosc")
    private String adsFullCounter;

    @SerializedName("reklama_full_ustaw")
    private String adsOnSet;

    @SerializedName("reklama_full_pobierz")
    private String adsOnDownload;

    @SerializedName("reklama_full_share")
    private String adsOnShare;

    @SerializedName("domyslny_server")
    public ServerAddress defaultServer;

    @SerializedName("przekierowanie_301")
    private String redirect301;

    @SerializedName("adres_wejdz")
    private String addressOnEnter;

    @SerializedName("adres_wyjdz")
    private String addressOnExit;

    @SerializedName("przekieruj")
    private String redirectUrl;

    @SerializedName("przewijanie_prawo_lewo")
    private String scrollLeftRight;

    @SerializedName("reklama_full_opcja_przerwa_sekund")
    private String reklama_full_opcja_przerwa_sekund;

    @SerializedName("reklama_full_opcja_pokaz")
    private String reklama_full_opcja_pokaz;

    @Override
    public boolean isScrollingLeftRight() {
        // The match is case-sensitive, unlike adsOnList and adsOnPreview, which lower-case first;
        // if the field is missing from the reply it stays null and this call throws
        // NullPointerException.
        return scrollLeftRight.equals("tak");
    }

    @Override
    public AdAvailableOption adsOnDownload() {
        return AdAvailableOption.get(adsOnDownload);
    }

    @Override
    public AdAvailableOption adsOnShare() {
        return AdAvailableOption.get(adsOnShare);
    }

    @Override
    public AdAvailableOption adsOnSetWallpaper() {
        return AdAvailableOption.get(adsOnSet);
    }

    @Override
    public int adsOnPreviewCount() {
        // Reads reklama_full_ilosc, not the preview flag, and throws NumberFormatException unless
        // the value is a plain integer: "3" gives 3, but "3 " fails.
        return Integer.parseInt(adsFullCounter);
    }

    @Override
    public boolean adsOnList() {
        // Lower-casing makes "TAK" and "Tak" count as true; any other value gives false.
        return adsOnList.toLowerCase().equals("tak");
    }

    @Override
    public boolean adsOnPreview() {
        return adsOnPreview.toLowerCase().equals("tak");
    }

    @Override
    public List<ServersResponse.ServerAddress> getServers() {
        // Returns the deserialized list itself, which is null if the reply had no servers entry.
        return serverAddressList;
    }

    @Override
    public ServerAddress getServerDefault() {
        // Narrows the interface's AddressesConfig return type to ServerAddress; getDefaultServer
        // returns the same object.
        return defaultServer;
    }


    @Override
    public AddressesConfig getDefaultServer() {
        return defaultServer;
    }

    @Override
    public String getAddressOnEnter() {
        return addressOnEnter;
    }

    @Override
    public String getAddressOnExit() {
        return addressOnExit;
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public String getReklama_full_opcja_przerwa_sekund() {
        return reklama_full_opcja_przerwa_sekund;
    }

    @Override
    public String getReklama_full_opcja_pokaz() {
        return reklama_full_opcja_pokaz;
    }

    /**
     * One server entry, whose fields are exposed through the AddressesConfig getters below.
     */
    public static class ServerAddress implements AddressesConfig {

        @SerializedName("adres")
        private String address;

        @SerializedName("img_duze")
        public String big;

        @SerializedName("img_pobierz")
        public String download;

        @SerializedName("img_info")
        public String info;

        @SerializedName("lista")
        public String itemsList;

        @SerializedName("img_lista")
        public String list;

        @SerializedName("ping+")
        public int pingPlus;

        @SerializedName("pring<")
        public int pingMin;

        @SerializedName("img_ustaw_na_ekranie")
        public String set_address;

        @SerializedName("img_share")
        public String share_address;

        @SerializedName("cat_ico")
        public String catIcoUrl;

        @SerializedName("cat_background")
        public String catBackgroundUrl;

        @SerializedName("adres_szukaj")
        public String searchUrl;

        @SerializedName("adres_szukaj_tips")
        public String searchHintsUrl;

        /**
         * Gson uses this no-argument constructor when it builds entries from JSON.
         */
        public ServerAddress() {
        }

        /**
         * Manual construction sets only the address and the ping bounds, so every URL field stays
         * null.
         */
        public ServerAddress(String address, int pingPlus, int pingMin) {
            this.address = address;
            this.pingPlus = pingPlus;
            this.pingMin = pingMin;
        }

        public ServerAddress(String adres) {
            this.address = adres;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public String getBig() {
            return big;
        }

        @Override
        public String getDownload() {
            return download;
        }

        @Override
        public String getInfo() {
            return info;
        }

        @Override
        public String getItemsList() {
            return itemsList;
        }

        @Override
        public String getList() {
            return list;
        }

        @Override
        public int getPingMin() {
            return pingMin;
        }

        @Override
        public int getPingPlus() {
            return pingPlus;
        }

        @Override
        public String getSet_address() {
            return set_address;
        }

        @Override
        public String getShare_address() {
            return share_address;
        }

        @Override
        public String getCatIcoUrl() {
            return catIcoUrl;
        }

        @Override
        public String getCatBackgroundUrl() {
            return catBackgroundUrl;
        }

        @Override
        public String getSearchUrl() {
            return searchUrl;
        }

        @Override
        public String getSearchHintsUrl() {
            return searchHintsUrl;
        }
    }
}
