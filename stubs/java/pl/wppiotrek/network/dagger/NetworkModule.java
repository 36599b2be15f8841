// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.dagger;

import androidx.annotation.Nullable;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import pl.wppiotrek.network.retrofit.HttpClientProvider;
import pl.wppiotrek.network.retrofit.RetrofitBuilder;

/**
 * Provides the shared HTTP client and the Retrofit builder. The base address, the flag and the
 * extra argument are accepted as the app passes them; the app hands each query its address
 * itself (RetrofitBuilder.getForCustomUrl), so none of them changes what is provided.
 */
@Module
public class NetworkModule {

    public NetworkModule(String baseUrl, boolean flag, @Nullable Object extra) {
    }

    @Provides
    @Singleton
    public HttpClientProvider getHttpClient() {
        return new HttpClientProvider(new OkHttpClient());
    }

    @Provides
    @Singleton
    public RetrofitBuilder getRetrofitBuilder(HttpClientProvider httpClientProvider) {
        return new RetrofitBuilder(httpClientProvider);
    }
}
