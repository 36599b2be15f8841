/*
 * Chooses a server by ping on an AsyncTask. doInBackground pings each address from the provider
 * with PingHelper and picks one, then onPostExecute hands the choice to the callback on the main
 * thread. A null provider yields a null result. The package-private constructor accepts an
 * injected PingHelper, while the public one builds a helper with an empty message listener.
 */
package com.cynelix.core.loaders.ping;

import android.os.AsyncTask;

import com.cynelix.core.loaders.server.ServerAddressesProvider;
import com.cynelix.core.loaders.server.ServersResponse.ServerAddress;
import com.wppiotrek.operators.callbacks.ResponseCallback;

import java.util.List;

import pl.wppiotrek.network.ping.PingHelper;

public class PingQuery extends AsyncTask<ServerAddressesProvider, Void, ServerAddress> {
    
    private final ResponseCallback<ServerAddress> callback;
    private final PingHelper helper;
    
    PingQuery(ResponseCallback<ServerAddress> callback, PingHelper helper) {
        this.callback = callback;
        this.helper = helper;
    }
    
    public PingQuery(ResponseCallback<ServerAddress> callback) {
        this(callback, new PingHelper(message -> {
        }));
        
    }
    
    
    @Override
    protected void onPostExecute(ServerAddress serverAddress) {
        super.onPostExecute(serverAddress);
        callback.onResponse(serverAddress);
    }
    
    @Override
    protected ServerAddress doInBackground(ServerAddressesProvider... params) {
        ServerAddressesProvider param = params[0];
        if (param != null) {
            // A ping to google.pl runs before the server list is checked, and its result is
            // discarded.
            helper.getServerPing("google.pl");
            
            return getBestPingServer(param.getServers());
            
        }
        return null;
    }
    
    /**
     * Picks the first server if it answers within 100 ms; otherwise stops at the server
     * before the first one whose ping is more than 150 ms above its predecessor's.
     */
    public ServerAddress getBestPingServer(List<ServerAddress> servers) {
        ServerAddress bestPingServer = null;
        Double previousElement = Double.MAX_VALUE;
        ServerAddress prevServerAddress = null;
        for (ServerAddress serverAddress : servers) {
            Double serverPing = helper.getServerPing(serverAddress.getAddress());
            // Example with pings of 120, 200 and 400 ms. 120 is not under 100, so the loop moves
            // on. 200 is not above 120+150. 400 is above 200+150, so the second server wins. If
            // the first ping were 80, the first server would win at once.
            if (prevServerAddress == null && serverPing < 100) {
                bestPingServer = serverAddress;
                break;
            }
            if (prevServerAddress != null && previousElement + 150 < serverPing) {
                bestPingServer = prevServerAddress;
                
                break;
            }
            previousElement = serverPing;
            prevServerAddress = serverAddress;
        }
        // When no rule fires, the last server pinged is returned; an empty list returns null.
        return bestPingServer == null ? prevServerAddress : bestPingServer;
    }
}
