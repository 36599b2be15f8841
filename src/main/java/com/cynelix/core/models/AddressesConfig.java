/*
 * Read-only view of the server URL templates and ping settings that ServerInstance turns into
 * concrete addresses; AddressConfigImpl is the mutable implementation.
 */
package com.cynelix.core.models;

public interface AddressesConfig {
    int getPingMin();

    int getPingPlus();

    String getList();

    String getBig();

    String getAddress();

    String getDownload();

    String getSet_address();

    String getShare_address();

    String getItemsList();

    String getInfo();

    String getCatIcoUrl();

    String getCatBackgroundUrl();

    String getSearchUrl();

    String getSearchHintsUrl();
}
