/*
 * Chooses a server by pinging every address in a servers response on an AsyncTask. doInBackground
 * adds each server's pingPlus weight to its measured ping and keeps the lowest weighted result. It
 * stops early when a server beats its own positive pingMin. onPostExecute returns the chosen
 * address and the collected pings on the main thread. There the constructor's callback stores the
 * pings in the ServerInstance singleton and then passes the address on.
 */
package com.cynelix.wallpapers3d.actions;

import android.os.AsyncTask;
import android.util.Pair;

import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.models.AddressesConfig;
import com.cynelix.core.models.ServerPing;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import pl.wppiotrek.network.ping.PingHelper;

class BestServerAction implements ParametrizedAction<ServersResponse> {
    private final PingTask pingTask;

    BestServerAction(ResponseCallback<AddressesConfig> callback) {
        // The pings are stored before the caller gets the address, so the caller's callback
        // already sees the new ping list.
        pingTask = new PingTask(pair -> {
            ServerInstance.getInstance().setPings(pair.second);
            callback.onResponse(pair.first);
        });
    }

    @Override
    public void execute(ServersResponse config) {
        // A null or empty server list becomes an empty array, and doInBackground then reports a
        // null address. An AsyncTask can run only once, so a second execute on the same instance
        // throws.
        pingTask.execute(
                config.getServers() != null && config.getServers().size() > 0
                ? config.getServers().toArray(new ServersResponse.ServerAddress[config.getServers().size()])
                : new ServersResponse.ServerAddress[0]
        );
    }

    private static class PingTask extends AsyncTask<ServersResponse.ServerAddress, Void, Pair<ServersResponse.ServerAddress, List<ServerPing>>> {
        private final ResponseCallback<Pair<ServersResponse.ServerAddress, List<ServerPing>>> callback;
        private final PingHelper helper;

        PingTask(ResponseCallback<Pair<ServersResponse.ServerAddress, List<ServerPing>>> callback) {
            this.callback = callback;
            helper = new PingHelper(logData -> {});
        }

        @Override
        protected void onPostExecute(Pair<ServersResponse.ServerAddress, List<ServerPing>> result) {
            callback.onResponse(result);
        }

        @Override
        protected Pair<ServersResponse.ServerAddress, List<ServerPing>> doInBackground(ServersResponse.ServerAddress... servers) {
            // A single server is chosen without any network call, and the stored ping list is then
            // empty.
            if(servers.length == 1)
                return new Pair<>(servers[0], new ArrayList<>());

            double minServerPing = Double.MAX_VALUE;
            ServersResponse.ServerAddress currentBest = null;

            List<ServerPing> pings = new ArrayList<>();
            // A fixed host is pinged before the loop, and its result is not kept.
            PingHelper.getServerPing("http://google.com");

            for(ServersResponse.ServerAddress address : servers) {
                Double ping = PingHelper.getServerPing(address.getAddress());
                ServerPing serverPing = new ServerPing(address, ping);
                pings.add(serverPing);
                // Example: a raw ping of 80 with pingPlus 30 weighs 110, so it loses to a server
                // at 100 with pingPlus 0.
                double pingWithWeight = serverPing.getPing() + address.getPingPlus();
                if(pingWithWeight < minServerPing) {
                    currentBest = address;
                    minServerPing = pingWithWeight;
                }

                // a server under its own minimum ping threshold is taken at once
                if(address.getPingMin() > 0 && pingWithWeight < address.getPingMin()) {
                    return new Pair<>(address, pings);
                }
            }

            return new Pair<>(currentBest, pings);
        }
    }
}
