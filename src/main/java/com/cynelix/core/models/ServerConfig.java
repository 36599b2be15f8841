/*
 * Application config that also supplies the default server's address templates.
 */
package com.cynelix.core.models;

public interface ServerConfig extends ApplicationConfig {
    AddressesConfig getDefaultServer();
}
