// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.dagger;

import dagger.internal.Factory;
import pl.wppiotrek.network.retrofit.HttpClientProvider;

public final class NetworkModule_GetHttpClientFactory implements Factory<HttpClientProvider> {

    private final NetworkModule module;

    public NetworkModule_GetHttpClientFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public HttpClientProvider get() {
        return module.getHttpClient();
    }

    public static NetworkModule_GetHttpClientFactory create(NetworkModule module) {
        return new NetworkModule_GetHttpClientFactory(module);
    }
}
