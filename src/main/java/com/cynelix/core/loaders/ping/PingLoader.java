package com.cynelix.core.loaders.ping;

import com.cynelix.core.loaders.server.ServerAddressesProvider;
import com.cynelix.core.loaders.server.ServersResponse.ServerAddress;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.loaders.Loader;

/**
 * Starts a ping round over the given servers; the supplied callback hears when it has ended.
 */
public class PingLoader implements Loader<Void, ServerAddressesProvider> {
    
    
    @Override
    public void load(ResponseCallback<Void> callback, ServerAddressesProvider param) {
        new PingQuery(new ResponseCallback<ServerAddress>() {
            @Override
            public void onResponse(ServerAddress serverAddress) {
                callback.onResponse(null);
            }
        }).execute(param);
        
    }
}
