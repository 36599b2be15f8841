/*
 * Fetches the server configuration through ServersService by turning a ServerRequest into the
 * query parameters of server.php. The Retrofit service is built with a Gson converter against
 * ServerInstance's base address each time a query is constructed, so a changed address only
 * affects queries created afterwards.
 */
package com.cynelix.core.loaders.server;

import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.ServerQuery;
import pl.wppiotrek.network.retrofit.RestServiceCreator;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServersQuery extends ServerQuery<ServerRequest, ServersResponse, ServersService> {

    public ServersQuery(ActionCallback<ServersResponse, NetworkFailure> callback) {
        super(RestServiceCreator.create(ServerInstance.getInstance().getBaseServerAddress()).setConverter(GsonConverterFactory.create()).build(),
                ServersService.class, callback);
    }

    @Override
    protected Call<ServersResponse> getServiceCall(ServersService service, ServerRequest param) {
        // Language and device id are read from BaseAppContext when the call is made, not carried
        // in the request.
        return service.getServers(param.getX(), param.getY(), param.getPPI(), BaseAppContext.getLanguage(), BaseAppContext.getDeviceUuid());
    }
}
