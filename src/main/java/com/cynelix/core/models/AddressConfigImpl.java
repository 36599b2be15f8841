/*
 * Mutable holder for the server address settings: each AddressesConfig getter returns a private
 * field that only its matching setter writes, with no validation and only Java's defaults (0 for
 * the two ints, null for the strings). ServerInstance reads these strings as URL templates and
 * substitutes [ID] or [ID_KAT] tokens into them, so a string left null makes the matching lookup
 * throw NullPointerException.
 */
package com.cynelix.core.models;

public class AddressConfigImpl implements AddressesConfig {
    private int pingMin;
    private int pingPlus;
    /**
     * Template for thumbnail URLs; ServerInstance.getThumbAddress replaces every [ID] in it with
     * the wallpaper id.
     */
    private String list;
    /**
     * Template for preview URLs, filled by ServerInstance.getPreviewAddress with the same [ID]
     * substitution.
     */
    private String big;
    private String address;
    private String download;
    private String set_address;
    private String share_address;
    private String itemsList;
    private String info;
    /**
     * Field names differ from getter names here: catIconUrl is returned by getCatIcoUrl and
     * catBackgroundAddress by getCatBackgroundUrl, so a rename must keep setter, field and getter
     * in step.
     */
    private String catIconUrl;
    private String catBackgroundAddress;
    private String searchUrl;
    private String searchHintsUrl;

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
    public String getCatBackgroundUrl() {
        return catBackgroundAddress;
    }

    @Override
    public String getCatIcoUrl() {
        return catIconUrl;
    }

    @Override
    public String getSearchUrl() {
        return searchUrl;
    }

    @Override
    public String getSearchHintsUrl() {
        return searchHintsUrl;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setItemsList(String itemsList) {
        this.itemsList = itemsList;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setPingMin(int pingMin) {
        this.pingMin = pingMin;
    }

    public void setPingPlus(int pingPlus) {
        this.pingPlus = pingPlus;
    }

    public void setSet_address(String set_address) {
        this.set_address = set_address;
    }

    public void setShare_address(String share_address) {
        this.share_address = share_address;
    }

    /**
     * Writes the value getCatIcoUrl returns; the setter name follows the field, not the getter.
     */
    public void setCatIconUrl(String catIconUrl) {
        this.catIconUrl = catIconUrl;
    }

    /**
     * Backs getCatBackgroundUrl despite the different name.
     */
    public void setCatBackgroundAddress(String catBackgroundAddress) {
        this.catBackgroundAddress = catBackgroundAddress;
    }

    public void setSearchHintsUrl(String searchHintsUrl) {
        this.searchHintsUrl = searchHintsUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}
