/*
 * Chooses a server from a list of measured pings, using the same weighting as the ping task: raw
 * ping plus the server's pingPlus. The first server whose weighted ping is below its own positive
 * pingMin is returned at once. Otherwise the lowest weighted server wins, and an empty list yields
 * null.
 */
package com.cynelix.wallpapers3d.actions;

import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.models.ServerPing;
import com.wppiotrek.operators.extractors.Extractor;

import java.util.List;

final class BestServerExtractor implements Extractor<List<ServerPing>, ServersResponse.ServerAddress> {
    @Override
    public ServersResponse.ServerAddress from(List<ServerPing> pings) {
        double bestResult = Double.MAX_VALUE;
        ServersResponse.ServerAddress currentBest = null;
        ServersResponse.ServerAddress markerServer = null;

        for(ServerPing ping : pings) {
            ServersResponse.ServerAddress serverAddress = ping.getServer();

            // Because the test is strict less-than, the earlier server in the list stays best on a
            // tie.
            if (ping.getPing() + serverAddress.getPingPlus() < bestResult) {
                bestResult = ping.getPing() + ping.getServer().getPingPlus();
                currentBest = serverAddress;
            }
            if (markerServer == null
                    && serverAddress.getPingMin() > 0
                    && ping.getPing() + ping.getServer().getPingPlus() < serverAddress.getPingMin()) {
                markerServer = serverAddress;
            }
            if (serverAddress.getPingMin() > 0 && ping.getPing() + ping.getServer().getPingPlus() < serverAddress.getPingMin()) {
                return serverAddress;
            }
        }

        return markerServer!= null ? markerServer : currentBest;
    }
}
