// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.retrofit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client the Retrofit instances share.
 */
public class HttpClientProvider {

    private final OkHttpClient httpClient;

    public HttpClientProvider(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
