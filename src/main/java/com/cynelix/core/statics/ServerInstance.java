/*
 * Lazily created singleton that holds the current ApplicationConfig and AddressesConfig and turns
 * address templates into concrete URLs. The constructor loads both configs through the extractors
 * from the app context, so BaseAppContext.onCreate must have set that context first.
 * setServerConfig later swaps the configs in memory and hands them to the save actions. Most
 * ServerProvider methods replace every [ID] or [ID_KAT] token in a template with the decimal id,
 * and a null template throws NullPointerException.
 */
package com.cynelix.core.statics;

import android.content.Context;

import com.cynelix.core.R;
import com.cynelix.core.models.AddressesConfig;
import com.cynelix.core.models.ApplicationConfig;
import com.cynelix.core.models.ServerConfig;
import com.cynelix.core.models.ServerPing;
import com.cynelix.core.models.ServerProvider;
import com.cynelix.core.statics.config.AddressesConfigExtractor;
import com.cynelix.core.statics.config.ApplicationConfigExtractor;
import com.cynelix.core.statics.config.SaveAddressesConfig;
import com.cynelix.core.statics.config.SaveApplicationConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerInstance implements ServerProvider {
    private static ServerInstance instance;

    /**
     * Starts as an empty list; setPings replaces the reference, and getServerPings returns that
     * same list, not a copy.
     */
    private List<ServerPing> pingResults = new ArrayList<>();
    private final String BASE_SERVER_ADDRESS;

    private ApplicationConfig applicationConfig;
    private AddressesConfig addressesConfig;

    private ServerInstance() {
        Context context = BaseAppContext.getContext();
        BASE_SERVER_ADDRESS = context.getString(R.string.server_address);

        applicationConfig = new ApplicationConfigExtractor().from(context);
        addressesConfig = new AddressesConfigExtractor().from(context);
    }

    public static ServerInstance getInstance() {
        if (instance == null) {
            instance = new ServerInstance();
        }

        return instance;
    }

    /**
     * A null config is ignored. Otherwise the same object becomes the new ApplicationConfig, since
     * ServerConfig extends it, and its default server replaces the addresses unless that server is
     * null.
     */
    public void setServerConfig(ServerConfig config) {
        if (config == null)
            return;

        applicationConfig = config;
        setServerAddress(config.getDefaultServer());

        new SaveApplicationConfig(BaseAppContext.getContext()).execute(config);
        new SaveAddressesConfig(BaseAppContext.getContext()).execute(config.getDefaultServer());
    }

    public void setServerAddress(AddressesConfig serverAddress) {
        if (serverAddress == null) return;

        this.addressesConfig = serverAddress;
    }

    public void setPings(List<ServerPing> pingResults) {
        this.pingResults = pingResults;
    }

    public List<ServerPing> getServerPings() {
        return pingResults;
    }

    public String getBaseServerAddress() {
        return BASE_SERVER_ADDRESS;
    }

    @Override
    public String getItemsList(int categoryId) {
        // Example: template ".../[ID_KAT]/list" with categoryId 12 becomes ".../12/list";
        // String.replace swaps every occurrence.
        return addressesConfig.getItemsList().replace("[ID_KAT]", String.valueOf(categoryId));
    }

    @Override
    public String getInfo(int id) {
        String lang = BaseAppContext.getLanguage();
        // [JEZYK] takes the device language from BaseAppContext.getLanguage, read again on each
        // call, and [ID] takes the wallpaper id.
        return addressesConfig.getInfo().replace("[JEZYK]", lang).replace("[ID]", String.valueOf(id));
    }

    @Override
    public String getAddress() {
        return addressesConfig.getAddress();
    }

    @Override
    public String getThumbAddress(int id) {
        return addressesConfig.getList().replace("[ID]", String.valueOf(id));
    }

    @Override
    public String getPreviewAddress(int id) {
        return addressesConfig.getBig().replace("[ID]", String.valueOf(id));
    }

    @Override
    public String getDownloadAddress(int id) {
        return addressesConfig.getDownload().replace("[ID]", String.valueOf(id));
    }

    @Override
    public String getSetAddress(int id) {
        return addressesConfig.getSet_address().replace("[ID]", String.valueOf(id));
    }

    @Override
    public String getShareAddress(int id) {
        return addressesConfig.getShare_address().replace("[ID]", String.valueOf(id));
    }

    @Override
    public String getCategoryIconAddress(int categoryId) {
        return addressesConfig.getCatIcoUrl().replace("[ID_KAT]", String.valueOf(categoryId));
    }

    @Override
    public String getCategoryBackgroundAddress(int categoryId) {
        return addressesConfig.getCatBackgroundUrl().replace("[ID_KAT]", String.valueOf(categoryId));
    }

    @Override
    public String getSearchAddress() {
        return addressesConfig.getSearchUrl();
    }

    @Override
    public String getSearchHintAddress() {
        return addressesConfig.getSearchHintsUrl();
    }

    public ApplicationConfig getApplicationConfig() {
        return applicationConfig;
    }
}
