/*
 * Exposes the server address list and the default address; ServersResponse implements it.
 */
package com.cynelix.core.loaders.server;

import com.cynelix.core.models.AddressesConfig;

import java.util.List;

public interface ServerAddressesProvider {

    List<ServersResponse.ServerAddress> getServers();

    AddressesConfig getServerDefault();
}
