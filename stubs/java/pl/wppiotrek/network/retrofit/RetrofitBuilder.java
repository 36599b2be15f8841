// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.retrofit;

import kotlin.jvm.functions.Function1;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes a Retrofit for any base address, on the shared client with a Gson converter.
 */
public class RetrofitBuilder {

    private final HttpClientProvider httpClientProvider;

    public RetrofitBuilder(HttpClientProvider httpClientProvider) {
        this.httpClientProvider = httpClientProvider;
    }

    public Function1<String, Retrofit> getForCustomUrl() {
        return url -> new Retrofit.Builder()
                .baseUrl(url)
                .client(httpClientProvider.getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
