/*
 * Network response carrying a single payload of type T, which is exposed read-only through
 * getResponse.
 */
package com.cynelix.core.loaders;

import pl.wppiotrek.network.BaseNetworkResponse;

public class SingleQueryResponse<T> extends BaseNetworkResponse {


    private T response;

    public SingleQueryResponse() {
    }

    public T getResponse() {
        return response;
    }
}
