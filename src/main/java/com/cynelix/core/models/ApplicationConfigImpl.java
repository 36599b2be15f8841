/*
 * Mutable bean behind ApplicationConfig: every getter returns a private field written only by its
 * matching setter, with no validation. An instance that is built but never filled reports false
 * for the flags, 0 for the preview count, and null for the ad options and strings. Callers that
 * read adsOnDownload, adsOnShare or adsOnSetWallpaper must therefore handle a null option when the
 * setter was skipped.
 */
package com.cynelix.core.models;

import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;

public class ApplicationConfigImpl implements ApplicationConfig {
    private boolean adsOnList;
    private boolean adsOnPreview;
    /**
     * Plain int with no bounds check; a negative value is stored and returned as given.
     */
    private int adsOnPreviewCount;
    private AdAvailableOption adsOnDownload;
    private AdAvailableOption adsOnShare;
    private AdAvailableOption adsOnSetWallpaper;
    /**
     * The field keeps the is prefix while its setter is named setScrollingLeftRight; the setter
     * assigns without this., which works only because the parameter name differs from the field.
     */
    private boolean isScrollingLeftRight;
    private String addressOnEnter;
    private String addressOnExit;
    private String redirectUrl;
    /**
     * Both reklama_full values are held as strings; nothing here parses or checks them, so any
     * text that is set is returned unchanged.
     */
    private String reklama_full_opcja_przerwa_sekund;
    private String reklama_full_opcja_pokaz;

    @Override
    public boolean isScrollingLeftRight() {
        return isScrollingLeftRight;
    }

    @Override
    public AdAvailableOption adsOnDownload() {
        return adsOnDownload;
    }

    @Override
    public AdAvailableOption adsOnShare() {
        return adsOnShare;
    }

    @Override
    public AdAvailableOption adsOnSetWallpaper() {
        return adsOnSetWallpaper;
    }

    @Override
    public int adsOnPreviewCount() {
        return adsOnPreviewCount;
    }

    @Override
    public boolean adsOnList() {
        return adsOnList;
    }

    @Override
    public boolean adsOnPreview() {
        return adsOnPreview;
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

    public void setAddressOnEnter(String addressOnEnter) {
        this.addressOnEnter = addressOnEnter;
    }
    public void setAddressOnExit(String addressOnExit) {
        this.addressOnExit = addressOnExit;
    }
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
    /**
     * Stores the option reference as given; null is accepted and is later returned by
     * adsOnDownload.
     */
    public void setAdsOnDownload(AdAvailableOption adsOnDownload) {
        this.adsOnDownload = adsOnDownload;
    }
    public void setAdsOnList(boolean adsOnList) {
        this.adsOnList = adsOnList;
    }
    public void setAdsOnPreview(boolean adsOnPreview) {
        this.adsOnPreview = adsOnPreview;
    }
    public void setAdsOnPreviewCount(int adsOnPreviewCount) {
        this.adsOnPreviewCount = adsOnPreviewCount;
    }
    public void setAdsOnSetWallpaper(AdAvailableOption adsOnSetWallpaper) {
        this.adsOnSetWallpaper = adsOnSetWallpaper;
    }
    public void setAdsOnShare(AdAvailableOption adsOnShare) {
        this.adsOnShare = adsOnShare;
    }
    public void setScrollingLeftRight(boolean scrollingLeftRight) {
        isScrollingLeftRight = scrollingLeftRight;
    }

    public void setReklama_full_opcja_przerwa_sekund(String reklama_full_opcja_przerwa_sekund) {
        this.reklama_full_opcja_przerwa_sekund = reklama_full_opcja_przerwa_sekund;
    }

    public void setReklama_full_opcja_pokaz(String reklama_full_opcja_pokaz) {
        this.reklama_full_opcja_pokaz = reklama_full_opcja_pokaz;
    }
}
