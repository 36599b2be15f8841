/*
 * Builds the Retrofit instance for the current base server address, which is read from
 * ServerInstance on every call through the injected builder's custom-URL factory.
 */
package com.cynelix.core.loaders;

import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;

import retrofit2.Retrofit;

public class HttpClient {

    public HttpClient() {
    }


    public Retrofit getBaseAddressBuilder() {
        return BaseAppContext.getDaggerComponent().getRetrofitBuilder().getForCustomUrl().invoke(
                ServerInstance.getInstance().getBaseServerAddress());
    }
}
