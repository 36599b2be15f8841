/*
 * Base for the app's server queries. Each subclass supplies its service interface and callback.
 * The Retrofit instance comes either from the shared HttpClient at the current base address or
 * from a builder the caller passes in.
 */
package com.cynelix.core.loaders;

import com.cynelix.core.statics.BaseAppContext;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.ServerQuery;

import retrofit2.Retrofit;

public abstract class WallpapersBaseQuery<P, R, S> extends ServerQuery<P, R, S> {


    public WallpapersBaseQuery(Class<S> serviceClass,
                               ActionCallback<R, NetworkFailure> callback) {
        // HttpClient is asked on every construction, so a query created after the base address
        // changes targets the new server.
        super(BaseAppContext.getHttpClient().getBaseAddressBuilder(), serviceClass, callback);
    }

    public WallpapersBaseQuery(Class<S> serviceClass,
                               ActionCallback<R, NetworkFailure> callback, Retrofit.Builder addressBuilder) {
        // A fresh Retrofit is built from the given builder, so this query can target an address
        // other than the default one.
        super(addressBuilder.build(), serviceClass, callback);
    }
}
