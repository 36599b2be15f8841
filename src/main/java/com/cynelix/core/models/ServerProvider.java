/*
 * Turns wallpaper and category ids into URLs and exposes the fixed addresses; ServerInstance
 * implements it by substituting the id into a template from its current AddressesConfig.
 */
package com.cynelix.core.models;

public interface ServerProvider {
    String getItemsList(int categoryId);
    String getInfo(int id);
    String getAddress();
    String getThumbAddress(int id);
    String getPreviewAddress(int id);
    String getDownloadAddress(int id);
    String getSetAddress(int id);
    String getShareAddress(int id);
    String getCategoryIconAddress(int categoryId);
    String getCategoryBackgroundAddress(int categoryId);
    String getSearchAddress();
    String getSearchHintAddress();
}
