/*
 * Immutable pair of a server address and a ping value; ServerInstance.setPings keeps a list of
 * these, and nothing here sorts, rounds or checks the number.
 */
package com.cynelix.core.models;

import com.cynelix.core.loaders.server.ServersResponse;

public class ServerPing {
    private final ServersResponse.ServerAddress server;
    private final double ping;

    public ServerPing(ServersResponse.ServerAddress server, double ping) {
        this.server = server;
        this.ping = ping;
    }

    public double getPing() {
        return ping;
    }

    public ServersResponse.ServerAddress getServer() {
        return server;
    }
}
