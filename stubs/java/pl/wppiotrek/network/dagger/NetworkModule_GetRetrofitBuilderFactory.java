// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import pl.wppiotrek.network.retrofit.HttpClientProvider;
import pl.wppiotrek.network.retrofit.RetrofitBuilder;

public final class NetworkModule_GetRetrofitBuilderFactory implements Factory<RetrofitBuilder> {

    private final NetworkModule module;
    private final Provider<HttpClientProvider> httpClientProvider;

    public NetworkModule_GetRetrofitBuilderFactory(NetworkModule module, Provider<HttpClientProvider> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public RetrofitBuilder get() {
        // In this stub get() passes the module's result on unchecked, unlike Dagger's generated
        // factories, which throw when a non-@Nullable @Provides method returns null.
        return module.getRetrofitBuilder(httpClientProvider.get());
    }

    public static NetworkModule_GetRetrofitBuilderFactory create(NetworkModule module,
                                                                 Provider<HttpClientProvider> httpClientProvider) {
        return new NetworkModule_GetRetrofitBuilderFactory(module, httpClientProvider);
    }
}
